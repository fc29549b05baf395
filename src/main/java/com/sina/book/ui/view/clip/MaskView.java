/*
 * Draws the crop page overlay: darkens everything outside the crop frame and outlines the frame in
 * white. The frame comes from ClipImageView.clipFrame with this view's own size and type, so it
 * lines up with the image view only when both match.
 */
package com.sina.book.ui.view.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪页的遮罩：裁剪框外半透明变暗，框线为白色
 */
public class MaskView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type = 1;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // The frame stroke is 1dp wide.
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF frame = ClipImageView.clipFrame(type, getWidth(), getHeight());
        canvas.save();
        // DIFFERENCE limits the dark fill to the area outside the frame, leaving the framed area
        // clear.
        canvas.clipRect(frame, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#99000000"));
        // Restoring drops the clip so the stroke can be drawn on the frame border.
        canvas.restore();
        canvas.drawRect(frame, framePaint);
    }
}
