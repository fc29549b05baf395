/*
 * Scroller that reports getFinalY to its CountListener once per startScroll, on the first
 * computeScrollOffset call that finds the scroll finished.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 竖直滚动计算器：按插值器推进偏移量，滚动结束时把最终偏移交给 CountListener
 */
public class InertialScroller extends Scroller {
    private final CountListener listener;
    /**
     * Armed by startScroll and cleared when reporting, so repeated computeScrollOffset calls after
     * the end notify only once; fling does not arm it.
     */
    private boolean running;

    public InertialScroller(Context context, Interpolator interpolator, CountListener listener) {
        super(context, interpolator);
        this.listener = listener;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, duration);
        running = true;
    }

    @Override
    public boolean computeScrollOffset() {
        boolean more = super.computeScrollOffset();
        if (running && isFinished()) {
            running = false;
            listener.onCountUpdate(getFinalY());
        }
        return more;
    }

    public int getCurrentOffset() {
        return getCurrY();
    }
}
