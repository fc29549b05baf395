/*
 * Flow layout: onMeasure breaks visible children into lines by the width available and keeps at
 * most maxLines lines. It records each kept line's children, width and height in three parallel
 * lists. onLayout reads those lists and places the lines top to bottom, aligned by horizontal
 * gravity. Children in dropped lines get an empty rectangle.
 */
package com.sina.book.ui.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局：子View依次排开，一行放不下换行，最多 maxLines 行，超出的不显示
 */
public class TagView extends ViewGroup {
    private int maxLines = Integer.MAX_VALUE;
    private int gravity = Gravity.LEFT;
    /**
     * Index i in all three lists describes the same line. They are rebuilt on each measure and
     * read by the layout that follows.
     */
    private final List<List<View>> lines = new ArrayList<>();
    private final List<Integer> lineWidths = new ArrayList<>();
    private final List<Integer> lineHeights = new ArrayList<>();

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Values of 0 or less leave no line, so the view measures to its padding alone.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width nothing wraps and every child goes on one line.
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        lines.clear();
        lineWidths.clear();
        lineHeights.clear();
        List<View> line = new ArrayList<>();
        int lineWidth = 0, lineHeight = 0, maxWidth = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child is measured against the full parent spec, not the space left on the
            // current line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child that is wider than available still gets a line of its own, because a new
            // line opens only when the current one is non-empty. Example: available 300 and widths
            // 120, 120, 100 give lines of 240 and 100.
            if (!line.isEmpty() && lineWidth + w > available) {
                lines.add(line);
                lineWidths.add(lineWidth);
                lineHeights.add(lineHeight);
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        if (!line.isEmpty()) {
            lines.add(line);
            lineWidths.add(lineWidth);
            lineHeights.add(lineHeight);
            maxWidth = Math.max(maxWidth, lineWidth);
            totalHeight += lineHeight;
        }
        // Extra lines are dropped from the end. Only their height comes off the total.
        while (lines.size() > maxLines) {
            int last = lines.size() - 1;
            totalHeight -= lineHeights.get(last);
            lines.remove(last);
            lineWidths.remove(last);
            lineHeights.remove(last);
        }
        // resolveSize clamps the wanted size to an exact or at-most parent spec.
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is first collapsed to an empty rectangle at 0,0. Children in dropped
            // lines, and gone ones, then take no visible space; only the kept lines are laid out
            // below.
            getChildAt(i).layout(0, 0, 0, 0);
        }
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            int left = getPaddingLeft();
            // Only RIGHT and CENTER_HORIZONTAL shift a line; any other horizontal gravity leaves
            // it at the left padding.
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.RIGHT) {
                left += width - lineWidths.get(i);
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                // Example: content width 300 and a 100 px line, centred, start 100 px in.
                left += (width - lineWidths.get(i)) / 2;
            }
            for (View child : lines.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                // Children sit at the top of their line plus their own top margin; they are not
                // centred vertically.
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Each line is as tall as its tallest child including margins.
            top += lineHeights.get(i);
        }
    }

    /**
     * These overrides make every child carry margin params, so the casts in measure and layout
     * always succeed.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
