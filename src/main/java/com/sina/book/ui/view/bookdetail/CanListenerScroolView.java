/*
 * A ScrollView that reports each new vertical scroll offset to one optional listener.
 */
package com.sina.book.ui.view.bookdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动距离的ScrollView
 */
public class CanListenerScroolView extends ScrollView {
    private OnScrollListener onScrollListener;

    public CanListenerScroolView(Context context) {
        super(context);
    }

    public CanListenerScroolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes t, the new vertical offset in pixels; the horizontal and old values are dropped.
        if (onScrollListener != null) onScrollListener.onScroll(t);
    }
}
