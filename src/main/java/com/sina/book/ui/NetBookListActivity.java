/*
 * Shows one of three recommendation lists (hot, new or free), chosen by the "Type" extra passed to
 * start. initViews picks the title from that type, sets up a list with pull refresh and load-more
 * both off, and calls loadData. When offline, loadData shows the error view without making a
 * request. Otherwise it fetches the whole recommendation index through RecommendBookParser.
 * onLoadResult then takes the one list that matches listType. Every type uses the same request, so
 * the type only changes the title and which list is taken from the result.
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
import com.sina.book.data.BookInfo;
import com.sina.book.data.RecommendIndex;
import com.sina.book.parser.RecommendBookParser;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.adapter.BookListAdapter2;
import com.sina.book.ui.widget.XListView;
import com.sina.book.utils.net.NetworkUtils;

import java.util.List;

/**
 * <pre>
 * desc   :网络书籍列表页面
 * </pre>
 */
public class NetBookListActivity extends CustomTitleActivity implements AdapterView.OnItemClickListener,HttpCallback {
	private XListView listView;
	private BookListAdapter2 adapter;
	private View progressView;
	private View errorView;
	// 0代表热门推荐；1代表新书榜；2代表免费榜
	private int listType = 0;
	private String url;
	private int titleRes;
	public static void start(Context context, int type){
		Intent intent = new Intent();
		intent.setClass(context,NetBookListActivity.class );
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtra("Type", type);
		context.startActivity(intent);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.act_allread);
		listType = getIntent().getIntExtra("Type", 0);
		url = "http://books.example/interface/c/index.php";
		switch (listType) {
		case 0:
			titleRes = R.string.recommend_hot;
			break;
		case 1:
			titleRes = R.string.recommend_new;
			break;
		case 2:
			titleRes = R.string.recommend_free;
			break;
		default:
			titleRes = R.string.recommend_hot;
			break;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		TextView titleMiddle = (TextView) inflater.inflate(R.layout.vw_title_textview,null);
		titleMiddle.setText(titleRes);
		setTitleMiddle(titleMiddle);

		Button titleLeft = (Button) inflater.inflate(R.layout.vw_generic_title_back, null);
		setTitleLeft(titleLeft);

		listView = (XListView) findViewById(R.id.lv_books);
		listView.setOnItemClickListener(this);
		listView.disablePullRefresh();
		listView.setPullLoadEnable(false);
		listView.setDivider(null);
		progressView = findViewById(R.id.rl_progress);
		errorView = findViewById(R.id.error_layout);


		adapter = new BookListAdapter2(this);
		listView.setAdapter(adapter);
		loadData();
	}




    /**
     * Both branches hide the list. It becomes visible again only in onLoadResult after a 200
     * response carrying a RecommendIndex.
     */
    private void loadData() {
        if (!NetworkUtils.isConnected(this)) {
            progressView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
        	progressView.setVisibility(View.VISIBLE);
        	errorView.setVisibility(View.GONE);
        	listView.setVisibility(View.GONE);
        	RequestParams params = new RequestParams();
            params.put("url", url);
            params.put("httpmethod", "GET");
            HttpTask httptask = new HttpTask(new RecommendBookParser(), (byte) 0);
            httptask.setCallback(this);
            httptask.start(new RequestParams[] { params });
        }
    }

	@Override
	public final void onLoadResult(HttpResponse response) {
		progressView.setVisibility(View.GONE);
		List<BookInfo> listBook = null;
		// The list chosen here follows the same 0/1/2 mapping as the title in initViews. For
		// example, type 2 reads getFreeData().
		if (response.statusCode == 200 && (response.result instanceof RecommendIndex)) {
			RecommendIndex result = (RecommendIndex) response.result;
			if (result != null) {
				switch (listType) {
				case 0:
					listBook = result.getRankData().getBooks();
					break;
				case 1:
					listBook = result.getNewData().getBooks();
					break;
				case 2:
					listBook = result.getFreeData().getBooks();
					break;
				default:
					listBook = result.getRankData().getBooks();
					break;
				}
                // A null or empty list leaves the adapter's earlier contents in place. The list
                // view is still shown and the error view hidden.
                if(listBook != null&&!listBook.isEmpty()){
	            	adapter.setBooks(listBook);
	            	adapter.notifyDataSetChanged();
                }
			}
			errorView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			errorView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void onRetry() {
		loadData();
	}
	
	@Override
	public final void goBack() {
		finish();
		super.goBack();
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// Skips header views so the position indexes the adapter. Taps outside the book rows do
		// nothing.
		position -= listView.getHeaderViewsCount();
		if( position >= 0 && position < adapter.getCount() ) {
			BookInfo book = (BookInfo) adapter.getItem(position);
			BookDetailActivity.start(this, book.getBookId());
		}
	}



}
