/*
 * Builds a row of titles and an indicator from a NavigatorAdapter and keeps them in step with a
 * pager whose callbacks the caller forwards to onPageScrolled and onPageSelected. setAdapter
 * builds the tree: a HorizontalScrollView holds a FrameLayout, which holds the title LinearLayout
 * with the indicator laid over it. The titles list and the selected index are shared by the pager
 * callbacks and onLayout. Call setAdjustMode before setAdapter, because the mode is read only
 * while the views are built.
 */
package com.sina.book.ui.view.magicIndicator.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sina.book.ui.view.magicIndicator.abs.NavigatorAdapter;
import com.sina.book.ui.view.magicIndicator.abs.PagerIndicator;
import com.sina.book.ui.view.magicIndicator.abs.PagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排标题加一个指示物。adjustMode 时标题平分宽度，否则可横向滚动，选中的标题滚到 scrollPivotX 处
 */
public class CommonNavigator extends FrameLayout {
    private NavigatorAdapter adapter;
    private boolean adjustMode;
    /**
     * Fraction of the scroll view's width at which the current title's centre is placed: 0.5
     * centres it, 0 puts it at the left edge.
     */
    private float scrollPivotX = 0.5f;
    private HorizontalScrollView scrollView;
    private PagerIndicator indicator;
    /**
     * Filled by setAdapter in adapter order. Each entry is cast to View and to PagerTitleView, so
     * every title the adapter returns must be both.
     */
    private final List<View> titles = new ArrayList<>();
    /**
     * Last page passed to onPageSelected. It is reapplied when the adapter is replaced and on
     * every layout.
     */
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * Calling this again throws away the old views and title list and rebuilds everything from the
     * new adapter.
     */
    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        titles.clear();
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        // In adjust mode, fillViewport stretches the content to the visible width, so the
        // zero-width, weight-1 titles split that width equally instead of scrolling.
        scrollView.setFillViewport(adjustMode);
        FrameLayout content = new FrameLayout(getContext());
        LinearLayout titleContainer = new LinearLayout(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titles.add(title);
        }
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        // A non-View indicator is not added to the tree but still gets every indicator callback.
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        scrollView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Recolours the new titles for the page that was selected before, which is 0 on first use.
        onPageSelected(selected);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            // The indicator gets the titles after every layout and is snapped to the selected page
            // at offset 0. A layout during a swipe therefore resets it until the next scroll
            // callback.
            indicator.onTitlesLaidOut(titles);
            indicator.onPageScrolled(selected, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Pager callbacks that arrive before setAdapter, or for an adapter with no titles, are
        // ignored.
        if (adapter == null || titles.isEmpty()) return;
        if (indicator != null) indicator.onPageScrolled(position, positionOffset);
        int count = titles.size();
        // Leave and enter are sent only while moving toward a real next title, so the last page
        // and a resting offset of 0 send neither.
        if (positionOffset > 0 && position + 1 < count) {
            ((PagerTitleView) titles.get(position)).onLeave(position, count, positionOffset);
            ((PagerTitleView) titles.get(position + 1)).onEnter(position + 1, count, positionOffset);
        }
        if (!adjustMode && position < count) {
            View title = titles.get(position);
            // Example: a title spanning 200..300 has centre 250; with a 400 px scroll view and
            // pivot 0.5 it scrolls to 250 - 200 = 50. The target follows the current position's
            // title only, not the offset.
            int center = (title.getLeft() + title.getRight()) / 2;
            scrollView.scrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
        }
    }

    public void onPageSelected(int position) {
        // The position is not range-checked; an index outside the titles deselects every title.
        selected = position;
        for (int i = 0; i < titles.size(); i++) {
            PagerTitleView title = (PagerTitleView) titles.get(i);
            if (i == position) {
                title.onSelected(i, titles.size());
            } else {
                title.onDeselected(i, titles.size());
            }
        }
    }
}
