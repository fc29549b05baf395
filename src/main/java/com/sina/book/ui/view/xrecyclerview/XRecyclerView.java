/*
 * Wraps the caller's adapter in a WrapAdapter that adds a refresh header, the header and foot
 * views, and an optional load-more footer around the caller's items. It forwards the caller's
 * change notices with positions shifted by headerCount. onTouchEvent grows the refresh header by
 * half of each downward drag at the top of the list, and starting a refresh on release past 50 dp
 * calls onRefresh. An idle scroll that shows the last row calls onLoadMore. The caller must end
 * each round with refreshComplete, loadMoreComplete, setNoMore or reset, because the isRefreshing
 * and isLoadingData flags block later rounds until cleared.
 */
package com.sina.book.ui.view.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持下拉刷新、上拉加载更多和头部View的RecyclerView。
 * 列表结构：刷新头（总在第 0 位）+ 头部View + 数据项 + 尾部View + [加载更多尾]
 */
public class XRecyclerView extends RecyclerView {
    /**
     * The caller's view types must avoid these values and the ranges that start at the two bases
     * and grow by the number of header or foot views.
     */
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;
    private static final int TYPE_HEADER_BASE = -20000;
    private static final int TYPE_FOOT_BASE = -30000;

    /**
     * Created with height 0, so it takes no space until a drag or refresh() sets a height. Its
     * layout height is its only open or closed state.
     */
    private final TextView mRefreshHeader;
    /**
     * Hidden until a load starts or setNoMore(true) shows the end text.
     */
    private final TextView mFootView;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();
    private View mEmptyView;
    private WrapAdapter mWrapAdapter;
    private AdapterDataObserver mDataObserver;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    /**
     * True from the onLoadMore call until a completion call; it blocks further loads.
     */
    private boolean isLoadingData;
    /**
     * While true, idle scrolls never load more.
     */
    private boolean isNoMore;
    /**
     * -1 means no previous Y; it is reset after each gesture ends.
     */
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mRefreshHeader = new TextView(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mFootView = new TextView(context);
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setPadding(0, pad, 0, pad);
        mFootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFootView.setVisibility(GONE);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        // The refresh row stays at position 0 either way; disabling only stops drags and refresh()
        // from opening it.
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling also drops the load-more row from the item count, so the whole list is
        // renotified.
        if (!enabled) mFootView.setVisibility(GONE);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // WrapAdapter reads this list on each call, and every caller item shifts down by one, so
        // the whole set is notified.
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    /** 加在数据项之后、加载更多之前 */
    public void addFootView(View view) {
        mFootViews.add(view);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    /** 代码触发刷新：显示刷新头并回调 onRefresh */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            // Opens the header straight to its full 50 dp with no drag. It does nothing without a
            // listener or with pull refresh disabled.
            setRefreshHeaderHeight(headerHeight());
            startRefresh();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
        setRefreshHeaderHeight(0);
        // Ending a refresh also clears no-more, so loading more works again for the new data.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        // If no-more is set, the "没有更多了" footer is left visible.
        if (!isNoMore) mFootView.setVisibility(GONE);
    }

    public void setNoMore(boolean noMore) {
        // Also clears isLoadingData, so calling this ends a load round without loadMoreComplete.
        isLoadingData = false;
        isNoMore = noMore;
        if (noMore) {
            mFootView.setText("没有更多了");
            mFootView.setVisibility(VISIBLE);
        } else {
            mFootView.setVisibility(GONE);
        }
    }

    /**
     * Leaves the view with no refresh, no load, no-more false, footer hidden and header closed.
     */
    public void reset() {
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null && mDataObserver != null) {
            // Detaches the observer from the previous caller adapter, so its later changes no
            // longer reach the new wrapper.
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
            mDataObserver = null;
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) {
            mDataObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    mWrapAdapter.notifyDataSetChanged();
                    checkEmpty();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Example: with two header views headerCount is 3, so caller position 0 is
                    // wrapper position 3.
                    mWrapAdapter.notifyItemRangeChanged(positionStart + mWrapAdapter.headerCount(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    mWrapAdapter.notifyItemRangeInserted(positionStart + mWrapAdapter.headerCount(), itemCount);
                    // Insert and remove notices re-check the empty view; range changes do not.
                    checkEmpty();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    mWrapAdapter.notifyItemRangeRemoved(positionStart + mWrapAdapter.headerCount(), itemCount);
                    checkEmpty();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are sent as a full change rather than shifted.
                    mWrapAdapter.notifyDataSetChanged();
                }
            };
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        checkEmpty();
    }

    /** 返回使用者设置的Adapter */
    @Override
    public Adapter getAdapter() {
        // Returns the caller's adapter, not the wrapper. Positions reported by RecyclerView itself
        // are still wrapper positions.
        return mWrapAdapter == null ? null : mWrapAdapter.adapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Replaces any span lookup already on the manager. Caller items always take
                    // one span; every header and footer row spans the full width.
                    return mWrapAdapter != null && mWrapAdapter.isInnerItem(position) ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last Y when the first event seen is not ACTION_DOWN, for example after the
        // down was taken elsewhere.
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The pull acts only when the list is at the top, a listener exists and no refresh
                // is running. It needs a downward move, or a header already open so an upward move
                // can shrink it.
                if (pullRefreshEnabled && mLoadingListener != null && !isRefreshing && !canScrollVertically(-1)
                        && (deltaY > 0 || mRefreshHeader.getHeight() > 0)) {
                    // The header grows by half the finger's travel and never goes below 0.
                    // Example: a 40 px drag adds 20 px.
                    int height = Math.max(0, mRefreshHeader.getLayoutParams().height + (int) (deltaY / 2));
                    setRefreshHeaderHeight(height);
                    mRefreshHeader.setText(height >= headerHeight() ? "释放立即刷新" : "下拉刷新");
                    // Skipping super keeps the list from scrolling while the header is open.
                    if (height > 0) return false;
                }
                break;
            // Any other action, such as up, cancel or a pointer change, ends the gesture.
            default:
                mLastY = -1;
                if (!isRefreshing && mRefreshHeader.getLayoutParams().height > 0) {
                    // Released at 50 dp or more, the header snaps to exactly 50 dp and refresh
                    // starts; below that it closes.
                    if (mRefreshHeader.getLayoutParams().height >= headerHeight()) {
                        setRefreshHeaderHeight(headerHeight());
                        startRefresh();
                    } else {
                        setRefreshHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Loading is checked only when scrolling stops and none of the blocking flags is set.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || isRefreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Needs a LinearLayoutManager, which includes GridLayoutManager; other managers never load
        // more.
        if (!(layoutManager instanceof LinearLayoutManager)) return;
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // The last wrapper row, the load-more footer when enabled, must be visible. There must
        // also be more rows than attached children, so a list that fits on screen never loads.
        // Example: 20 rows, 8 children, last visible 19 loads.
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // Set before the callback so another idle event cannot start a second load.
            isLoadingData = true;
            mFootView.setText("正在加载...");
            mFootView.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    /**
     * Callers check that the listener is non-null before calling this.
     */
    private void startRefresh() {
        isRefreshing = true;
        mRefreshHeader.setText("正在刷新...");
        mLoadingListener.onRefresh();
    }

    private int headerHeight() {
        // 50 dp in pixels is both the release threshold and the open height.
        return (int) (50 * getResources().getDisplayMetrics().density);
    }

    private void setRefreshHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        lp.height = height;
        // Setting the params again makes the header re-measure at its new height.
        mRefreshHeader.setLayoutParams(lp);
    }

    private void checkEmpty() {
        if (mEmptyView == null || mWrapAdapter == null) return;
        // Counts only the caller's items, so header and foot views alone still count as empty.
        // When empty the list itself is hidden, and the refresh header cannot be pulled.
        boolean empty = mWrapAdapter.adapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        /** 刷新头总在第 0 位（关掉下拉刷新时高 0），调用方的位置（getPosition 等）都从 1 数起 */
        int headerCount() {
            // Position 0 is the refresh row and positions 1 up to this count minus one are header
            // views, so caller items start here.
            return 1 + mHeaderViews.size();
        }

        boolean isInnerItem(int position) {
            return position >= headerCount() && position < headerCount() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The load-more row exists whenever loading more is enabled, even while its view is
            // gone.
            return headerCount() + adapter.getItemCount() + mFootViews.size() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Example with two header views, five items, one foot view and loading more on: 0 is
            // the refresh row, 1 and 2 are types -20000 and -19999, 3 to 7 use the caller's types,
            // 8 is -30000 and 9 is the footer.
            if (position == 0) return TYPE_REFRESH_HEADER;
            int header = position - 1;
            if (header < mHeaderViews.size()) return TYPE_HEADER_BASE + header;
            int inner = position - headerCount();
            if (inner < adapter.getItemCount()) return adapter.getItemViewType(inner);
            int foot = inner - adapter.getItemCount();
            if (foot < mFootViews.size()) return TYPE_FOOT_BASE + foot;
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            // Only caller items get stable ids; every other row reports NO_ID.
            return isInnerItem(position) ? adapter.getItemId(position - headerCount()) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each special row is a single View instance. It is removed from any old parent before
            // going into a new holder, since a View can have only one parent.
            if (viewType == TYPE_REFRESH_HEADER) return new SimpleViewHolder(detach(mRefreshHeader));
            if (viewType == TYPE_FOOTER) return new SimpleViewHolder(detach(mFootView));
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                return new SimpleViewHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER_BASE)));
            }
            if (viewType >= TYPE_FOOT_BASE && viewType < TYPE_FOOT_BASE + mFootViews.size()) {
                return new SimpleViewHolder(detach(mFootViews.get(viewType - TYPE_FOOT_BASE)));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Special rows are never bound; only caller items reach the caller's adapter, with the
            // header offset removed.
            if (isInnerItem(position)) adapter.onBindViewHolder(holder, position - headerCount());
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
            // Not recyclable, so these single-instance views never go to the pool and are never
            // reused at another position.
            setIsRecyclable(false);
        }
    }
}
