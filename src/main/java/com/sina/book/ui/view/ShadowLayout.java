/*
 * Draws a white rectangle with a soft drop shadow behind the children, inset by the padding so the
 * shadow spreads into the padding area. The paint is set up once in the constructor and reused on
 * each draw.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 内容四周带阴影的布局，阴影画在 padding 区域
 */
public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // FrameLayout skips onDraw by default; without this the shadow rect is never painted.
        setWillNotDraw(false);
        // A software layer lets the paint's shadow layer be drawn around a plain rectangle.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setColor(Color.WHITE);
        // Blur radius 4dp with a 1dp downward offset; at density 2 that is an 8px blur and a 2px
        // drop.
        shadowPaint.setShadowLayer(4 * density, 0, density, Color.parseColor("#33000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so the content covers the white rect and only
        // its shadow edge shows in the padding.
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRect(rect, shadowPaint);
        super.onDraw(canvas);
    }
}
