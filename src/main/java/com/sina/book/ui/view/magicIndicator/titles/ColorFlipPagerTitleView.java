/*
 * Title that switches to the other colour at the halfway point of a swipe instead of blending.
 */
package com.sina.book.ui.view.magicIndicator.titles;

import android.content.Context;

/**
 * 滑动过半时颜色翻转的标题
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        // A leaving title keeps the selected colour below 0.5 and turns normal from 0.5 on;
        // onEnter mirrors this, so the two titles switch together.
        setTextColor(leavePercent >= 0.5f ? normalColor : selectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        setTextColor(enterPercent >= 0.5f ? selectedColor : normalColor);
    }
}
