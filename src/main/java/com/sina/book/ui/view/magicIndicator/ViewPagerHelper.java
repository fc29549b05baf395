/*
 * Connects a ViewPager to a MagicIndicator through a page change listener that forwards scroll and
 * selection events; changes in scroll state are ignored.
 */
package com.sina.book.ui.view.magicIndicator;

import android.support.v4.view.ViewPager;

/**
 * 把 ViewPager 的翻页事件传给 MagicIndicator
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Adds a listener rather than replacing one, so calling bind twice forwards each event
        // twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
