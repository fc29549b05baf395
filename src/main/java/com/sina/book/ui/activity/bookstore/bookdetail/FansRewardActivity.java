/*
 * Shows the fans of one book, with their gifts, in a list that loads more pages as the user
 * scrolls. start passes the book id as an extra, initViews reads it and sets up the list, and
 * initData shows the loading indicator and fetches the first page. Each onLoadMore advances the
 * shared page counter before calling loadPage. If that request does not succeed, the callback's
 * mustRun winds the counter back, so the next scroll asks for the same page again.
 */
package com.sina.book.ui.activity.bookstore.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.account.BookFansWithGiftAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.entity.net.fanswithgift.BookFansList;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 书的粉丝榜：粉丝排名与送出的礼物（分页）
 */
public class FansRewardActivity extends BaseActivity {

    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private String bookId;
    /**
     * 1-based number of the page last requested; mustRun rolls it back when that request fails.
     */
    private int page = 1;
    private BookFansWithGiftAdapter adapter;

    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, FansRewardActivity.class);
        intent.putExtra("book_id", bookId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViews() {
        bookId = getIntent().getStringExtra("book_id");
        mTitlebarTvCenter.setText("粉丝榜");
        mTvEmpty.setText("还没有粉丝，快来打赏吧~");
        mList.setPullRefreshEnabled(false);
        mList.setLoadingMoreEnabled(true);
        mList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BookFansWithGiftAdapter(context);
        mList.setAdapter(adapter);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                page++;
                loadPage();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        loadPage();
    }

    private void loadPage() {
        RetrofitManager.getInstance().createApi().getBookFansList(UserSession.getWeiboAccessToken(), bookId, page)
                .enqueue(new CommonCallback<BookFansList>() {
                    // Per-request flag set only in success, so mustRun can tell a delivered
                    // response from a failed call.
                    private boolean loaded;

                    @Override
                    public void success(Call<BookFansList> call, Response<BookFansList> response) {
                        loaded = true;
                        // A null or empty page is taken as the end of the list.
                        if (response.body().getData() == null || response.body().getData().isEmpty()) {
                            mList.setNoMore(true);
                        } else {
                            adapter.addAll(response.body().getData());
                        }
                        // The empty hint depends on everything loaded so far, not on this page
                        // alone: an empty page 3 after two full pages keeps it hidden.
                        mTvEmpty.setVisibility(adapter.getDataSize() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void mustRun(Call<BookFansList> call) {
                        super.mustRun(call);
                        // Example: a load-more set page to 2 and the call failed, so page drops
                        // back to 1 and the next scroll requests 2 again; a failed first page
                        // stays at 1.
                        if (!loaded && page > 1) {
                            page--;
                        }
                        dismissLoading();
                        // Clears the load-more footer state on success and failure alike.
                        mList.loadMoreComplete();
                    }
                });
    }

    @OnClick(R.id.titlebar_iv_left)
    public void onViewClicked(View view) {
        ActionLogger.getInstance().logBack();
        finish();
    }
}
