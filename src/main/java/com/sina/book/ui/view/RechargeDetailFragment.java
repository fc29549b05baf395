/*
 * Shows a paged list of recharge records fetched over HTTP. The first page loads only the first
 * time the fragment is selected, and later pages load through pull-to-load-more in the scroll
 * view. requestData builds the request for a page and tags the task with that page number.
 * onTaskFinished reads the tag back and either replaces the adapter's list (page 1) or appends to
 * it. The adapter's adding flag and the last result's has-next value keep load-more from
 * overlapping or asking past the end. initView must run before any request, because both paths use
 * the views and adapter it creates.
 */
package com.sina.book.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sina.book.R;
import com.sina.book.control.ITaskFinishListener;
import com.sina.book.control.RequestTask;
import com.sina.book.control.TaskParams;
import com.sina.book.control.TaskResult;
import com.sina.book.data.ConstantData;
import com.sina.book.data.ListResult;
import com.sina.book.data.RechargeDetail;
import com.sina.book.parser.RechargeDetailParser;
import com.sina.book.ui.adapter.RechargeDetailAdapter;
import com.sina.book.ui.widget.XScrollView;
import com.sina.book.util.HttpUtil;
import com.sina.book.util.Util;

import java.util.Locale;

public class RechargeDetailFragment extends BaseFragment implements
        XScrollView.IXScrollViewListener, ITaskFinishListener {

    private XScrollView mScrollView;

    private ListView mContentList;

    private RechargeDetailAdapter mAdapter;

    private View mEmptyView;

    private View mErrorView;

    private boolean mIsInit;

    private View mProgressView;

    private ListResult<RechargeDetail> mListResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recharge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView needs getView(), which is available here. It must finish before onSelected,
        // which reads mAdapter.
        initView();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSelected() {
        // Fetches only once per instance; mIsInit stops later selections from fetching again.
        if (!isDestroyed() && !mIsInit) {
            requestData(mAdapter.getCurrentPage());
            mIsInit = true;
        }
    }

    /**
     * Pull-to-refresh is turned off in initView, so nothing happens here.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // When offline, stopLoadMore resets the footer so it does not stay in the loading state.
        if (!HttpUtil.isConnected(getActivity())) {
            shortToast(R.string.network_unconnected);
            mScrollView.stopLoadMore();
        } else {
            // No request is sent while a page is still being added, before any page has arrived
            // (mListResult null), or unless the server said there is a next page. For example,
            // after page 2 arrives with hasNext 1, the next pull asks for page 3.
            if (!mAdapter.IsAdding() && mListResult != null
                    && mListResult.getHasNext() == 1)
                requestData(mAdapter.getCurrentPage() + 1);
        }
    }

    private void requestData(int page) {
        // Page 1 is a full-screen load. Offline, it shows the error view and returns without
        // sending a request; online, it hides the list and shows progress until onTaskFinished.
        // Other pages only set the adapter's adding flag, which onLoadMore checks.
        if (page == 1) {
            if (!HttpUtil.isConnected(getActivity())) {
                mScrollView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(View.GONE);
                return;
            } else {
                mScrollView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mProgressView.setVisibility(View.VISIBLE);
            }
        } else {
            mAdapter.setAdding(true);
        }

        // The page size of 10 here must match the perpage passed to setTotalAndPerpage in
        // onTaskFinished. The fixed locale keeps %d formatting independent of the device locale.
        String url = String.format(Locale.CHINA,
                "http://read.example/interface/c/consumelog.php?page=%d&perpage=10&type=%s",
                page, "vpay_list");
        url = ConstantData.addLoginInfoToUrl(url);

        TaskParams params = new TaskParams();
        params.put("url", url);
        params.put("httpmethod", "GET");

        RequestTask task = new RequestTask(new RechargeDetailParser());
        task.setTaskFinishListener(this);
        // The page number travels with the task so onTaskFinished knows which page answered.
        task.setExtra(page);
        task.execute(params);
    }

    private void initView() {

        View root = getView();
        // getView() stays null until onCreateView has returned a view.
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }

        mProgressView = root.findViewById(R.id.progress_view);

        mEmptyView = root.findViewById(R.id.empty_view);
        mErrorView = root.findViewById(R.id.error_view);
        mErrorView.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry asks again for the adapter's current page.
                requestData(mAdapter.getCurrentPage());
            }
        });

        mScrollView = (XScrollView) root.findViewById(R.id.scroll_view);
        mScrollView.setPullRefreshEnable(false);
        mScrollView.setPullLoadEnable(true);
        mScrollView.setIXScrollViewListener(this);
        // The list is inflated separately and handed to the scroll view through setView. The empty
        // view appears whenever the adapter has no rows.
        View content = LayoutInflater.from(getActivity()).inflate(
                R.layout.vw_consume_layout, null);
        if (content != null) {
            mContentList = (ListView) content.findViewById(R.id.consume_content);
            mAdapter = new RechargeDetailAdapter(getActivity());
            mContentList.setEmptyView(mEmptyView);
            mContentList.setAdapter(mAdapter);
        }
        mScrollView.setView(content);
    }

    @Override
    public void onTaskFinished(TaskResult taskResult) {
        RequestTask task = (RequestTask) taskResult.task;
        int page = (Integer) task.getExtra();

        Object result = taskResult.retObj;

        // The loading footer and progress view are reset on every result, success or failure.
        mScrollView.stopLoadMore();
        mProgressView.setVisibility(View.GONE);

        // Clearing the adding flag lets the next load-more request go through.
        if (mAdapter.IsAdding())
            mAdapter.setAdding(false);

        // Any result that is not a ListResult counts as a failure.
        if (result instanceof ListResult) {
            // The current page moves forward only on success. A failed request for page 3 leaves
            // it at 2, so the next pull asks for page 3 again.
            mAdapter.setCurrentPage(page);
            ListResult<RechargeDetail> listResult = ((ListResult<RechargeDetail>) result);
            mListResult = listResult;
            mAdapter.setTotalAndPerpage(listResult.getTotalNum(), 10);
            // Page 1 replaces the list; later pages append to it.
            if (mAdapter.getCurrentPage() == 1)
                mAdapter.setList(listResult.getList());
            else
                mAdapter.addList(listResult.getList());

            mAdapter.notifyDataSetChanged();

            // Called after notifyDataSetChanged so it works on the new rows.
            Util.measureListViewHeight(mContentList);
            // A hasNext of 0 turns off pull-to-load for the last page.
            if (listResult.getHasNext() == 0)
                mScrollView.setPullLoadEnable(false);
            else
                mScrollView.setPullLoadEnable(true);

            mErrorView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
        } else {

            // A failure on a later page keeps the rows already shown; only a page-1 failure swaps
            // the list for the error view.
            if (page == 1) {
                mErrorView.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
            }
        }
    }
}
