/*
 * Lets a gesture detector claim a scroll only while the list is enabled and the drag is at least
 * as vertical as horizontal. A tie, such as 5 and 5, counts as vertical.
 */
package com.sina.book.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 只认竖直方向的滑动，横向滑动留给列表的子View
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ListView listView;

    public GestureListener(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return listView.isEnabled() && Math.abs(distanceY) >= Math.abs(distanceX);
    }
}
