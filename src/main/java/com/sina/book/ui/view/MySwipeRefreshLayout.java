/*
 * Swipe-refresh layout that keeps its own refreshing flag, set only through startRefreshing and
 * stopRefreshing, and reports pull start, pull end and release from touch events.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 下拉刷新布局。下拉时回调 onPullStart，松手时 onPullEnd、onRelease（使用者可在此 startRefreshing）；
 * 下拉到位触发刷新而使用者尚未开始刷新时回调 onRefresh
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private OnRefreshListener listener;
    /**
     * Independent of the parent's spinner state; isRefreshing returns this flag alone.
     */
    private boolean refreshing;
    private boolean pulling;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRefreshListener {
        void onPullStart();

        void onPullEnd();

        void onRelease();

        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        // The parent's gesture refresh is routed here. Because onRelease runs before
        // super.onTouchEvent handles the UP, a startRefreshing called there sets the flag first,
        // and onRefresh is skipped.
        super.setOnRefreshListener(() -> {
            if (!refreshing && this.listener != null) this.listener.onRefresh();
            // 使用者没有开始刷新时收起转圈
            if (!refreshing) super.setRefreshing(false);
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null) {
            // The first MOVE of a gesture starts a pull; UP or CANCEL ends it, and only UP counts
            // as a release.
            if (ev.getAction() == MotionEvent.ACTION_MOVE && !pulling) {
                pulling = true;
                listener.onPullStart();
            } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && pulling) {
                pulling = false;
                listener.onPullEnd();
                if (ev.getAction() == MotionEvent.ACTION_UP) listener.onRelease();
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    public void startRefreshing() {
        refreshing = true;
        setRefreshing(true);
    }

    public void stopRefreshing() {
        refreshing = false;
        setRefreshing(false);
    }
}
