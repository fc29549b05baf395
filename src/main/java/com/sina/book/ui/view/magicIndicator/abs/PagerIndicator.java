/*
 * Defines what a navigator expects from its indicator: it first receives the laid-out title views,
 * then gets scroll progress for each page.
 */
package com.sina.book.ui.view.magicIndicator.abs;

import android.view.View;

import java.util.List;

/**
 * 标题下方随翻页移动的指示物
 */
public interface PagerIndicator {
    /** 标题布局完成后给出各标题View */
    void onTitlesLaidOut(List<View> titles);

    void onPageScrolled(int position, float positionOffset);
}
