/*
 * A circular progress indicator: a dark full ring, a blue arc over it that starts at the top and
 * sweeps clockwise in proportion to progress out of max, and then an optional overlay drawable.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class CustomProgressBar extends View {

    private int max = 100;
    private int progress = 0;

    private final int strokeWidth = 2;
    private final RectF arcRect = new RectF();
    private final Paint paint = new Paint();

    private Drawable overlayDrawable;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();

        // In a view that is not square, the ring is drawn in the top-left square whose side is the
        // smaller dimension.
        if (width != height) {
            width = Math.min(width, height);
            height = width;
        }
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#2e2e2e"));
        canvas.drawColor(Color.TRANSPARENT);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

         //绘制底色圆圈
        arcRect.left = 1;
        arcRect.top = 1;
        arcRect.right = width - 1;
        arcRect.bottom = height - 1;
        canvas.drawArc(arcRect, -90, 360, false, paint);

         //绘制蓝色进度
        paint.setColor(Color.parseColor("#28b9ff"));
        // Example: progress 25 of max 100 gives 90 degrees, a quarter ring. The float cast avoids
        // integer division, which would give 0 for any progress below max; values are not clamped.
        float sweep = (float) progress / max * 360;
        canvas.drawArc(arcRect, -90, sweep, false, paint);

        if (overlayDrawable != null) {
            // The overlay is drawn with whatever bounds the caller set on the drawable.
            overlayDrawable.draw(canvas);
        }
    }

    public void setProgress(int progress){
        this.progress = progress;
        invalidate();
    }

    /**
     * Setting the drawable does not request a redraw; it appears on the next draw, such as after
     * setProgress.
     */
    public void setDrawable(Drawable drawable){
        this.overlayDrawable = drawable;
    }
}
