/*
 * Receives the final vertical offset from InertialScroller once its scroll ends.
 */
package com.sina.book.ui.view;

/**
 * 数字滚动结束时的回调
 */
public interface CountListener {
    void onCountUpdate(int currentIndex);
}
