/*
 * Row of equal-width text segments inside a rounded outline in the accent colour; setTabData
 * rebuilds them, and setCurrentTab gives the selected one a filled background and white text.
 */
package com.sina.book.ui.view.SegmentTablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分段选择栏：几个等宽的段，选中的段填充主色
 */
public class SegmentTabLayout extends LinearLayout {
    private static final int COLOR = Color.parseColor("#2396ff");

    private OnTabSelectListener listener;
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        // The stroke is one dp truncated to whole pixels, e.g. density 1.5 gives a 1 px line.
        border.setStroke((int) density, COLOR);
        border.setCornerRadius(4 * density);
        setBackground(border);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // Without a listener, a tap only selects. A tap on the current tab calls onTabReselect
            // and leaves the styling alone. Otherwise the tab is restyled before onTabSelect is
            // called.
            tab.setOnClickListener(v -> {
                if (listener == null) {
                    setCurrentTab(position);
                } else if (position == currentTab) {
                    listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the previous selection when it still fits: currentTab 4 with 3 titles becomes 2,
        // and an empty array gives 0 with nothing to style.
        setCurrentTab(Math.min(currentTab, Math.max(0, titles.length - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Fires no listener. Children are cast to TextView, so only views added by setTabData may be
     * present, and an out-of-range position leaves every tab unselected.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? Color.WHITE : COLOR);
            tab.setBackgroundColor(i == position ? COLOR : Color.TRANSPARENT);
        }
    }
}
