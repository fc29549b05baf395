/*
 * A ListView that adds a footer text and acts as its own scroll listener. Reaching the last item
 * or clicking the footer calls startLoadMore, and the mLoading flag keeps that to one onLoadMore
 * until stopLoadMore. Touch handling records the Y of a press that starts while the first row is
 * visible. When the finger lifts far enough below that point, it calls onRefresh. Both callbacks
 * go to the single LoadMoreListener.
 */
package com.sina.book.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可加载更多的列表：开启加载更多后，滑到底部或点击底部“加载更多”时调用 onLoadMore()，
 * 加载结束后由调用方 stopLoadMore()；开启下拉刷新后，在顶部下拉松手时调用 onRefresh()。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private LoadMoreListener mListener;
    private TextView mFooter;
    private boolean mPullLoadEnable;
    private boolean mPullRefreshEnable;
    private boolean mLoading;
    /**
     * -1 means no press started at the top; a down event inside the view has a Y of zero or more.
     */
    private float mDownY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(0, padding, 0, padding);
        mFooter.setVisibility(View.GONE);
        addFooterView(mFooter);
        // The call goes to super so the list itself becomes the scroll listener, which onScroll
        // below depends on.
        super.setOnScrollListener(this);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        // Changing the setting also clears a pending load and resets the footer text.
        mLoading = false;
        mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
        mFooter.setText("加载更多");
    }

    public void enablePullRefresh() {
        mPullRefreshEnable = true;
    }

    public void disablePullRefresh() {
        mPullRefreshEnable = false;
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("加载更多");
    }

    private void startLoadMore() {
        // mLoading blocks a second onLoadMore while one is pending. Only stopLoadMore or
        // setPullLoadEnable clear it.
        if (mPullLoadEnable && !mLoading && mListener != null) {
            mLoading = true;
            mFooter.setText("正在加载…");
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (view == mFooter) {
            startLoadMore();
        }
        return super.performItemClick(view, position, id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press that starts while the first row is visible can lead to a refresh.
                mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // The finger must move down more than a quarter of the view height, e.g. over 200
                // px on an 800 px list, and the first row must still be visible on release.
                if (mPullRefreshEnable && mDownY >= 0 && mListener != null && getFirstVisiblePosition() == 0
                        && ev.getY() - mDownY > getHeight() / 4) {
                    mListener.onRefresh();
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer counts in totalItemCount. Loading starts only when the last item is visible
        // and the items do not all fit on screen. For example, first 10, visible 5, total 15
        // triggers it, while a list that fits never does.
        if (visibleItemCount > 0 && visibleItemCount < totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
