/*
 * Receives taps on a newly chosen segment, or on the one already selected.
 */
package com.sina.book.ui.view.SegmentTablayout;

/**
 * 分段选择栏的点击回调
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
