/*
 * Hosts one CommonNavigator that fills the view and forwards page scroll and selection events to
 * it. Events that arrive before setNavigator are dropped.
 */
package com.sina.book.ui.view.magicIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sina.book.ui.view.magicIndicator.commonnavigator.CommonNavigator;

/**
 * ViewPager 的标题指示栏，内容由 CommonNavigator 提供，翻页事件经 ViewPagerHelper 传入
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        // Removes any previous navigator so only one is hosted.
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }
}
