/*
 * Draws a rounded bar under the titles whose two ends follow a swipe separately. The navigator
 * hands over the title views with onTitlesLaidOut. Each onPageScrolled then finds the current and
 * next titles' edges, blends them with the start and end interpolators, stores the result in
 * lineRect and requests a redraw. onDraw only paints that rectangle.
 */
package com.sina.book.ui.view.magicIndicator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.sina.book.ui.view.magicIndicator.abs.PagerIndicator;

import java.util.List;

/**
 * 标题下方的圆角横线，翻页时左右两端分别按 start/end 插值器移动
 */
public class LinePagerIndicator extends View implements PagerIndicator {
    /** 与标题View同宽 */
    public static final int MODE_MATCH_EDGE = 0;
    /** 与标题文字同宽 */
    public static final int MODE_WRAP_CONTENT = 1;

    /**
     * Its colour is set through setColors. Until then the paint keeps its default colour.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Computed in onPageScrolled and drawn in onDraw. It stays empty, so nothing shows, until the
     * first scroll callback after titles arrive.
     */
    private final RectF lineRect = new RectF();
    private int mode = MODE_MATCH_EDGE;
    /**
     * Added to both ends, so a positive value widens the bar by twice its size and a negative one
     * narrows it.
     */
    private float xOffset;
    private float lineHeight;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<View> titles;

    public LinePagerIndicator(Context context) {
        super(context);
        // Default bar height is 3 dp converted to pixels.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColors(int color) {
        paint.setColor(color);
    }

    @Override
    public void onTitlesLaidOut(List<View> titles) {
        // Keeps the list it is given as is; later changes to that list are seen on the next
        // scroll.
        this.titles = titles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (titles == null || titles.isEmpty()) return;
        // Both indices are clamped to the last title, so on the last page current and next are the
        // same view and the bar stays put.
        float[] current = edges(titles.get(Math.min(position, titles.size() - 1)));
        float[] next = edges(titles.get(Math.min(position + 1, titles.size() - 1)));
        // Example with linear interpolators: current edges 0..100, next 120..200, offset 0.5 give
        // left 60 and right 150. Different start and end interpolators let one end lead, which
        // stretches the bar mid-swipe.
        float left = current[0] + (next[0] - current[0]) * startInterpolator.getInterpolation(positionOffset);
        float right = current[1] + (next[1] - current[1]) * endInterpolator.getInterpolation(positionOffset);
        // The bar takes the bottom lineHeight pixels of this view, which the navigator sizes to
        // fill its content.
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        invalidate();
    }

    private float[] edges(View title) {
        float left = title.getLeft();
        float right = title.getRight();
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            // Wrap-content width is the text measured with the title's own paint, centred in the
            // view; padding is ignored. Titles that are not TextViews keep full view width.
            float textWidth = text.getPaint().measureText(text.getText().toString());
            float center = (left + right) / 2;
            left = center - textWidth / 2;
            right = center + textWidth / 2;
        }
        return new float[]{left - xOffset, right + xOffset};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
