/*
 * Draws a horizontal progress bar with a percentage label that moves along with the progress. The
 * reached line runs from the left padding, then the text follows, then the unreached line fills
 * the rest. setMax and setProgress keep the values in range and trigger a redraw. onDraw derives
 * all positions from these values and the measured text width.
 */
package com.sina.book.widget.update.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的进度条：已完成部分、数字、未完成部分依次排开
 */
public class NumberProgressBar extends View {
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The sizes are scaled by the display density: 2-unit lines and 12-unit text.
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#2396ff"));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.parseColor("#cccccc"));
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#2396ff"));
        textPaint.setTextSize(12 * density);
    }

    public void setMax(int max) {
        // A max of 0 or less is ignored, so onDraw never divides by zero.
        if (max > 0) this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0 to max.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one line of text plus vertical padding. The width takes whatever the
        // parent offers.
        int height = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percentage, rounded down. For example, progress 37 of max 200 gives 3700 / 200 =
        // 18, shown as "18%".
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        // A quarter of the text width is left on each side of the label.
        float gap = textWidth / 4;
        // The track length leaves room for the label and both gaps, so at 100% the text ends at
        // the right padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        float centerY = getHeight() / 2f;
        // For example, with a width of 300, progress 50 and max 100, the reached line ends 150
        // past the left padding.
        float reachedEnd = getPaddingLeft() + width * progress / max;
        if (progress > 0) canvas.drawLine(getPaddingLeft(), centerY, reachedEnd, centerY, reachedPaint);
        // ascent is negative, so subtracting half of (descent + ascent) centres the text
        // vertically on centerY.
        canvas.drawText(text, reachedEnd + gap, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + 2 * gap + textWidth;
        // At or near 100% there is no room left, so the unreached line is skipped.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawLine(unreachedStart, centerY, getWidth() - getPaddingRight(), centerY, unreachedPaint);
        }
    }
}
