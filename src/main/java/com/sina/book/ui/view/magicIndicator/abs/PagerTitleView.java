/*
 * Defines the callbacks a navigator sends to each title: a select or deselect pass after each page
 * change, and leave or enter progress between two neighbouring titles during a swipe.
 */
package com.sina.book.ui.view.magicIndicator.abs;

/**
 * 指示器里的一个标题，随翻页被选中、取消选中，滑动时被离开、进入
 */
public interface PagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** 从此标题滑走，leavePercent 0..1 */
    void onLeave(int index, int totalCount, float leavePercent);

    /** 滑向此标题，enterPercent 0..1 */
    void onEnter(int index, int totalCount, float enterPercent);
}
