/*
 * Shows a paged top list of books for one date type, which start passes as a value and a display
 * text. initViews builds the title and the XListView, then reload fetches page 1. loadPage tags
 * each HttpTask with its page number, and onRequestFinished reads that tag back. Page 1 hides the
 * full-screen progress and replaces the list; a later page stops the list's load-more footer and
 * appends to it. currentPage holds the last page that returned books, and onLoadMore asks for the
 * next page while the adapter reports more. The retry button runs reload again.
 */
package com.sina.book.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.control.HttpCallback;
import com.sina.book.control.HttpResponse;
import com.sina.book.control.HttpTask;
import com.sina.book.control.RequestParams;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.data.BookInfo;
import com.sina.book.data.BookListResult;
import com.sina.book.data.DateType;
import com.sina.book.parser.BookParser;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.adapter.BookListAdapter2;
import com.sina.book.ui.widget.LoadMoreListener;
import com.sina.book.ui.widget.XListView;

import java.util.Locale;

public class SellFastChildListActivity extends CustomTitleActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, HttpCallback, LoadMoreListener {

    public static void start(Context context, DateType type) {
        Intent intent = new Intent();
        intent.setClass(context, SellFastChildListActivity.class);
        intent.putExtra("date_type", type.getValue());
        intent.putExtra("date_type_text", type.getText());
        context.startActivity(intent);
    }

    private String dateType;

    private String dateTypeText;
    private XListView bookListView;
    private BookListAdapter2 adapter;

    private View progressLayout;

    /**
     * This changes only when a response brings books, so a failed load-more leaves it unchanged.
     * For example, if page 2 fails, currentPage stays 1 and the next onLoadMore asks for page 2
     * again.
     */
    private int currentPage;

    private View errorLayout;
    private Button retryButton;

    private void loadPage(int page) {
        // Pages hold a fixed 20 books each, and dateType is put into the query as given.
        String url = String
                .format(Locale.CHINA,
                        "http://read.example/interface/c/toplist.php?date_type=%s&page=%d&perpage=%d",
                        dateType, page, 20);

        HttpTask task = new HttpTask(new BookParser());
        task.setCallback(this);
        // The Integer tag is how onRequestFinished tells page 1 apart from appended pages. It is
        // set before execute so it is present when the callback runs.
        task.setTag(page);

        RequestParams params = new RequestParams();
        params.put("url", url);
        params.put("httpmethod", "GET");
        task.execute(params);
    }

    private void reload() {
        // When offline, only the error layout is shown and no request is sent.
        if (!NetworkUtils.isConnected(this)) {
            showError();
            return;
        }
        errorLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        loadPage(1);
    }

    private void showError() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestFinished(HttpResponse response) {
        if (response == null) {
            return;
        }
        // The cast relies on every task started here carrying an Integer page tag.
        int page = (Integer) ((HttpTask) response.task).getTag();

        if (page == 1) {
            progressLayout.setVisibility(View.GONE);
        } else {
            bookListView.stopLoadMore();
        }

        // A failed later page only stops the footer and keeps the rows already shown. Only page 1
        // brings up the error layout.
        if (response.statusCode != 200) {
            if (page == 1) {
                showError();
            }
            return;
        }

        BookListResult result = (BookListResult) response.data;
        // A missing result or a total of zero leaves the list, currentPage and the footer state
        // exactly as they were.
        if (result == null || result.getTotal() <= 0) {
            return;
        }

        currentPage = page;

        // The first page replaces the list and later pages are appended.
        if (page == 1) {
            adapter.setBooks(result.getBooks());
        } else {
            adapter.addBooks(result.getBooks());
        }
        adapter.setTotal(result.getTotal());
        // The footer is enabled only while the adapter, given the total just set, says more books
        // remain.
        if (adapter.hasMore()) {
            bookListView.setPullLoadEnable(true);
        } else {
            bookListView.setPullLoadEnable(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.act_sell_fast_child_list);

        Intent intent = getIntent();
        dateType = intent.getStringExtra("date_type");
        dateTypeText = intent.getStringExtra("date_type_text");

        // 标题栏
        Button buttonLeft = (Button) LayoutInflater.from(this).inflate(R.layout.vw_generic_title_back, null);
        setTitleLeft(buttonLeft);

        TextView titleTxt = (TextView) LayoutInflater.from(this).inflate(R.layout.vw_title_textview, null);
        titleTxt.setText(dateTypeText);
        setTitleMiddle(titleTxt);

        // XListView
        bookListView = (XListView) findViewById(R.id.sell_fast_child_list_books);
        bookListView.setOnItemClickListener(this);
        bookListView.setDivider(null);
        bookListView.setLoadMoreListener(this);
        bookListView.enablePullRefresh();
        // Load-more stays off until the first successful page shows that more books exist.
        bookListView.setPullLoadEnable(false);

        // 加载中和出错视图
        progressLayout = findViewById(R.id.progress_layout);

        errorLayout = findViewById(R.id.error_layout);
        retryButton = (Button) errorLayout.findViewById(R.id.retry_btn);
        retryButton.setOnClickListener(this);

        adapter = new BookListAdapter2(this);
        bookListView.setAdapter(adapter);

        reload();
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onLoadMore() {
        // This guard stops requests past the last page once all books are loaded.
        if (adapter.hasMore()) {
            loadPage(currentPage + 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry_btn:
                reload();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views. With one header, position 1 is adapter item 0. Taps
        // on headers or past the last item are ignored.
        position -= bookListView.getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        BookDetailActivity.start(this, ((BookInfo) adapter.getItem(position)).getBookId());
    }

}
