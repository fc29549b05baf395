/*
 * Shows a paged book list, 20 books per page, that loads the next page when the user scrolls to
 * the end or taps the footer row. initViews builds the title bar and the list, hands the intent's
 * "book" extra to the adapter and requests page 1. loadPage starts an HttpTask with a BookParser
 * and stores the page number in the request params, so onLoadResult can tell which page answered.
 * The adapter's loading flag is the shared state. It marks a pending next-page request, lets
 * onLoadMore and onItemClick skip duplicate requests, and tells onLoadResult whether to append
 * results or replace the list.
 */
package com.sina.book.ui;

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
import com.sina.book.data.BookInfo;
import com.sina.book.data.BookListResult;
import com.sina.book.parser.BookParser;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.adapter.BookListAdapter;
import com.sina.book.ui.widget.LoadMoreListener;
import com.sina.book.ui.widget.XListView;

import java.util.Locale;

/**
 * <pre>
 * desc   : 大家在读页面
 * </pre>
 */
public class AllReadActivity extends CustomTitleActivity implements AdapterView.OnItemClickListener, HttpCallback, LoadMoreListener {
	private XListView listView;
	private BookListAdapter adapter;
	private View progressView;
	private View errorView;
	private BookInfo book;
	private final String pageKey = "page";
	/**
	 * Last page that loaded successfully, 0 until the first success. The next request is always
	 * currentPage + 1.
	 */
	private int currentPage = 0;

	@Override
	protected final void initViews() {
		setContentView(R.layout.act_allread);
		book = (BookInfo) getIntent().getSerializableExtra("book");

		LayoutInflater inflater = LayoutInflater.from(this);
		// title_people_reading

		TextView titleMiddle = (TextView) inflater.inflate(R.layout.vw_title_textview, null);
		titleMiddle.setText(R.string.title_people_reading);
		setTitleMiddle(titleMiddle);

		Button titleLeft = (Button) inflater.inflate(R.layout.vw_generic_title_back, null);
		setTitleLeft(titleLeft);

		listView = (XListView) findViewById(R.id.lv_books);
		listView.setOnItemClickListener(this);
		listView.setLoadMoreListener(this);
		listView.disablePullRefresh();
		listView.setPullLoadEnable(true);
		listView.setDivider(null);
		progressView = findViewById(R.id.rl_progress);
		errorView = findViewById(R.id.error_layout);

		adapter = new BookListAdapter(this);
		adapter.setBook(book);
		listView.setAdapter(adapter);
		loadPage(1);
	}

	private void loadPage(int page) {
		// The locale is fixed, so the %d numbers in the query do not depend on the device's locale
		// settings.
		String url = String.format(Locale.CHINA, "http://books.example/interface/c/recommend.php?page=%d&perpage=%d", page, 20);
		HttpTask task = new HttpTask(new BookParser(), (byte) 0);
		task.setCallback(this);
		RequestParams params = new RequestParams();
		params.put("url", url);
		params.put("httpmethod", "GET");
		params.put(pageKey, page);
		task.start(new RequestParams[] { params });
		// Page 1 shows the full-screen progress view and hides the error view. Later pages show
		// the adapter's loading row instead.
		if (page <= 1) {
			progressView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		} else {
			adapter.setLoading(true);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public final void onLoadResult(HttpResponse response) {
		// A null response is ignored, which leaves the progress and loading state unchanged.
		if (response != null) {
			progressView.setVisibility(View.GONE);
			HttpTask task = (HttpTask) response.task;
			// Reads back the page number that loadPage stored in this task's params.
			int page = (Integer) task.getParams().get(pageKey);
			if (response.statusCode == 200 && (response.result instanceof BookListResult)) {
				BookListResult data = (BookListResult) response.result;
				if (data.getBooks() != null) {
					currentPage = page;
					// A pending next-page load appends its books. Otherwise this is a first load,
					// which sets the total and replaces the list.
					if (adapter.isLoading()) {
						adapter.setLoading(false);
						adapter.addBooks(data.getBooks());
					} else {
						adapter.setTotal(data.getTotal());
						adapter.setBooks(data.getBooks());
					}
					// The adapter's hasMore decides whether pull-to-load stays on after each
					// successful page.
					if (adapter.hasMore()) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
					adapter.notifyDataSetChanged();
					return;
				}
			} 
			// A non-200 status, another result type or null books ends up here. The error view
			// appears only for page 1, so a failed later page keeps the list on screen and leaves
			// currentPage unchanged for another try.
			adapter.setLoading(false);
			if( page == 1 ){
				errorView.setVisibility(View.VISIBLE);
			}
			listView.stopLoadMore();
		}
	}

	@Override
	protected final void onRetry() {
		errorView.setVisibility(View.GONE);
		loadPage(1);
	}
	
	@Override
	public final void goBack() {
		finish();
		super.goBack();
	}

	@Override
	public final void onRefresh() {
		// 该页面不需要刷新
	}

	@Override
	public final void onLoadMore() {
		// Starts the next page only when no request is pending and the adapter reports more data.
		if (!adapter.isLoading() && adapter.hasMore()) {
			adapter.setLoading(true);
			adapter.notifyDataSetChanged();
			loadPage(currentPage+1);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// Converts the list position to an adapter position by skipping the header views.
		position -= listView.getHeaderViewsCount();
		if( position >= 0 && position < adapter.getCount() ) {
			BookInfo book = (BookInfo) adapter.getItem(position);
			BookDetailActivity.start(this, book.getBookId());
		}else if ( position == adapter.getCount() ) {
			if( !adapter.isLoading() ) {
				adapter.setLoading(true);
				adapter.notifyDataSetChanged();
				loadPage(currentPage+1);
			}
		}
	}

}
