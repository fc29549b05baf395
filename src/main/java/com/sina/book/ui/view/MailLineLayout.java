/*
 * LinearLayout that draws its background and, when enabled, a border of diagonal stripes in two
 * alternating colours around the content.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 分享图片的内容区：可设背景，并可在四周画红蓝相间的信封斜纹边
 */
public class MailLineLayout extends LinearLayout {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path stripe = new Path();
    private boolean showMailLine;

    public MailLineLayout(Context context) {
        this(context, null);
    }

    public MailLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this the stripes would never be drawn.
        setWillNotDraw(false);
    }

    /** mailLine：是否画信封边；background：内容背景 */
    public void setContentBackground(boolean mailLine, Drawable background) {
        showMailLine = mailLine;
        setBackground(background);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showMailLine) return;
        float density = getResources().getDisplayMetrics().density;
        float border = 6 * density;
        float step = 12 * density;
        canvas.save();
        // The DIFFERENCE clip leaves only the 6 dp frame between the outer edges and the inner
        // rectangle, so stripes appear only there.
        canvas.clipRect(border, border, getWidth() - border, getHeight() - border, Region.Op.DIFFERENCE);
        // Stripes start along the top edge and slant down-left by size, so with size = width +
        // height they reach every corner.
        int size = getWidth() + getHeight();
        // At density 2, a 300 by 200 px view has step 24 px and size 500, giving stripes i = 0 to
        // 20, with even ones in the first colour.
        for (int i = 0; i * step < size; i++) {
            linePaint.setColor(i % 2 == 0 ? Color.parseColor("#e94b3c") : Color.parseColor("#3c7ae9"));
            stripe.reset();
            stripe.moveTo(i * step, 0);
            stripe.lineTo(i * step + step, 0);
            stripe.lineTo(i * step + step - size, size);
            stripe.lineTo(i * step - size, size);
            stripe.close();
            canvas.drawPath(stripe, linePaint);
        }
        canvas.restore();
    }
}
