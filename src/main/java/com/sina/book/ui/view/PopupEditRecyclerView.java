/*
 * RecyclerView that, while intercept is set, takes every touch from its children and reports each
 * finger lift to its listener.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 分组弹窗里的书籍网格。编辑分组名时（setIntercept(true)）拦截点击，不传给书籍，只回调 listener 结束编辑
 */
public class PopupEditRecyclerView extends RecyclerView {
    private boolean intercept;
    private InterceptListener listener;

    public PopupEditRecyclerView(Context context) {
        super(context);
    }

    public PopupEditRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface InterceptListener {
        void onIntercept();
    }

    public void setListener(InterceptListener listener) {
        this.listener = listener;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting sends the gesture to this view's onTouchEvent and gives children a cancel,
        // so no book item gets clicked.
        return intercept || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (intercept) {
            // Every event is consumed, so the gesture stays here and scrolling is suppressed too;
            // the listener fires only on ACTION_UP, once per tap.
            if (e.getAction() == MotionEvent.ACTION_UP && listener != null) listener.onIntercept();
            return true;
        }
        return super.onTouchEvent(e);
    }
}
