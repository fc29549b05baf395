/*
 * Lists books one page of 20 at a time for one tab. onSelected starts page 1 once the view exists,
 * and onLoadMore asks for mCurrentPage + 1. onRequestFinished then either replaces the adapter's
 * books (page 1) or appends them. The page number rides on the HttpTask tag, so the shared
 * callback knows which case it is handling. Subclasses supply only getUrl. Progress, error and
 * retry views are used for page 1 alone, while later pages use the list footer.
 */
package com.sina.book.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sina.book.R;
import com.sina.book.control.HttpCallback;
import com.sina.book.control.HttpResponse;
import com.sina.book.control.HttpTask;
import com.sina.book.control.RequestParams;
import com.sina.book.data.BookInfo;
import com.sina.book.data.BookListResult;
import com.sina.book.parser.BookParser;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.adapter.BookListAdapter2;
import com.sina.book.ui.widget.LoadMoreListener;
import com.sina.book.ui.widget.XListView;

/**
 * 旧版分页页面中的一页书籍列表，每页 20 本：第一次切到这一页时加载第一页，
 * 滑到底部加载下一页并接在后面，点击打开书籍详情
 */
public abstract class BookListFragment extends BaseFragment implements HttpCallback, LoadMoreListener,
        AdapterView.OnItemClickListener {

    private XListView mListView;
    private BookListAdapter2 mAdapter;
    private View mProgressView;
    private View mErrorView;
    /**
     * Last page that loaded successfully; a failed request leaves it unchanged, so the next
     * load-more retries the same page.
     */
    private int mCurrentPage;
    /**
     * Set only when onSelected actually starts a load; an onSelected before onCreateView leaves it
     * false, so a later selection still loads.
     */
    private boolean mLoaded;

    /**
     * 第 page 页（从 1 开始，每页 20 本）的地址
     */
    protected abstract String getUrl(int page);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.act_sell_fast_child_list, container, false);
        mListView = (XListView) root.findViewById(R.id.sell_fast_child_list_books);
        mListView.setOnItemClickListener(this);
        mListView.setLoadMoreListener(this);
        mListView.setDivider(null);
        // Load-more stays off until the first response tells the adapter whether more books
        // remain.
        mListView.setPullLoadEnable(false);
        mProgressView = root.findViewById(R.id.progress_layout);
        mErrorView = root.findViewById(R.id.error_layout);
        root.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(1);
            }
        });
        mAdapter = new BookListAdapter2(getActivity());
        mListView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onSelected() {
        if (!mLoaded && mListView != null) {
            mLoaded = true;
            loadPage(1);
        }
    }

    private void loadPage(int page) {
        if (page == 1) {
            mErrorView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
        }
        HttpTask task = new HttpTask(new BookParser());
        task.setCallback(this);
        // Read back in onRequestFinished to choose between replace and append, and to pick which
        // loading view to clear.
        task.setTag(page);
        RequestParams params = new RequestParams();
        params.put("url", getUrl(page));
        params.put("httpmethod", "GET");
        task.execute(params);
    }

    @Override
    public void onRequestFinished(HttpResponse response) {
        // A response arriving after the fragment is detached is dropped without touching the
        // views.
        if (getActivity() == null) {
            return;
        }
        int page = (Integer) ((HttpTask) response.task).getTag();
        if (page == 1) {
            mProgressView.setVisibility(View.GONE);
        } else {
            mListView.stopLoadMore();
        }
        // A non-200 status or a parse result of another type counts as failure; only page 1 shows
        // the retry view, while later pages just close the footer.
        if (response.statusCode != 200 || !(response.data instanceof BookListResult)) {
            if (page == 1) {
                mErrorView.setVisibility(View.VISIBLE);
            }
            return;
        }
        BookListResult result = (BookListResult) response.data;
        mCurrentPage = page;
        if (page == 1) {
            mAdapter.setBooks(result.getBooks());
        } else {
            mAdapter.addBooks(result.getBooks());
        }
        mAdapter.setTotal(result.getTotal());
        // Footer load-more is enabled only while the adapter, given the new total, reports more
        // books.
        mListView.setPullLoadEnable(mAdapter.hasMore());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (mAdapter.hasMore()) {
            loadPage(mCurrentPage + 1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // XListView positions include header views, so these are subtracted; the range check then
        // drops taps on headers or the footer.
        position -= mListView.getHeaderViewsCount();
        if (position >= 0 && position < mAdapter.getCount()) {
            BookDetailActivity.start(getActivity(), ((BookInfo) mAdapter.getItem(position)).getBookId());
        }
    }
}
