/*
 * A ScrollView whose one child is a vertical layout holding caller content above a footer text.
 * Scrolling down until the bottom shows, or clicking the footer, calls onLoadMore once. It is not
 * called again until stopLoadMore clears mLoading. The listener's onRefresh is never called here.
 */
package com.sina.book.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 可加载更多的滚动视图：内容由 setView 放入，开启加载更多后，滚到底部或点击底部“加载更多”时
 * 调用 onLoadMore()，加载结束后由调用方 stopLoadMore()。
 */
public class XScrollView extends ScrollView {

    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXScrollViewListener mListener;
    private LinearLayout mLayout;
    private TextView mFooter;
    private boolean mPullLoadEnable;
    private boolean mLoading;

    public XScrollView(Context context) {
        this(context, null);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(0, padding, 0, padding);
        mFooter.setVisibility(View.GONE);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mLayout.addView(mFooter);
        // A ScrollView takes a single direct child, so the content and the footer share mLayout.
        addView(mLayout);
    }

    public void setView(View content) {
        // Index 0 puts each new view above the footer and above views added earlier.
        mLayout.addView(content, 0);
    }

    public void setIXScrollViewListener(IXScrollViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        // Toggling the setting also clears a pending load and resets the footer text.
        mLoading = false;
        mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
        mFooter.setText("加载更多");
    }

    /**
     * 本视图没有下拉刷新，从不调用 onRefresh()
     */
    public void setPullRefreshEnable(boolean enable) {
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("加载更多");
    }

    private void startLoadMore() {
        if (mPullLoadEnable && !mLoading && mListener != null) {
            mLoading = true;
            mFooter.setText("正在加载…");
            mListener.onLoadMore();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only downward scrolling counts. The bottom is reached when the offset plus the visible
        // height reaches the layout height, e.g. 1200 + 800 >= 2000.
        if (t > oldt && t + getHeight() >= mLayout.getHeight()) {
            startLoadMore();
        }
    }
}
