/*
 * An XListView without fading edges that intercepts a touch only when XListView would intercept it
 * and a GestureDetector also accepts it.
 */
package com.sina.book.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class CustomListView extends XListView {

    private GestureDetector gestureDetector;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(new GestureListener(this));
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because of short-circuiting, the detector only sees events the superclass already chose
        // to intercept.
        return super.onInterceptTouchEvent(event) && gestureDetector.onTouchEvent(event);
    }

}
