/*
 * Shows one book list, with its cover, title, intro and books page by page, and lets a logged-in
 * user toggle whether it is collected. initData shows the loading indicator and asks for the first
 * page, and scrolling to the end calls loadPage again for the next page. The first page also fills
 * the header and the collected state; later pages only append books. The collected state lives in
 * isLike, which showLike reads and the title-bar right button flips once the server confirms.
 */
package com.sina.book.ui.activity.bookstore.booklist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.booklist.BooklistDetail;
import com.sina.book.engine.entity.net.booklist.BooklistInfo;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 书单详情：封面、标题、简介和书单里的书（分页），可收藏/取消收藏
 */
public class BooklistDetailActivity extends BaseActivity {

    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_tv_right)
    TextView mTitlebarTvRight;
    @BindView(R.id.iv_booklist_cover)
    ImageView mIvBooklistCover;
    @BindView(R.id.tv_booklist_title)
    TextView mTvBooklistTitle;
    @BindView(R.id.tv_booklist_intro)
    TextView mTvBooklistIntro;
    @BindView(R.id.list)
    XRecyclerView mList;

    private String danId;
    /**
     * Next page to request; it advances only after a page arrives, so a failed load-more asks for
     * the same page again.
     */
    private int page = 1;
    /** 1 已收藏 */
    private int isLike = 0;
    private RcQuickAdapter<BooklistDetail.DataBean.BooksBean> adapter;

    public static void start(Context context, String danId) {
        Intent intent = new Intent(context, BooklistDetailActivity.class);
        intent.putExtra("dan_id", danId);
        context.startActivity(intent);
    }

    /**
     * Convenience entry from a list item; only the id of info is used.
     */
    public static void start(Context context, BooklistInfo info) {
        start(context, info.getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_booklist_detail;
    }

    @Override
    public void initViews() {
        danId = getIntent().getStringExtra("dan_id");
        mTitlebarTvCenter.setText("书单");
        mList.setPullRefreshEnabled(false);
        mList.setLoadingMoreEnabled(true);
        mList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RcQuickAdapter<BooklistDetail.DataBean.BooksBean>(context, R.layout.item_booklist) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, BooklistDetail.DataBean.BooksBean item) {
                ImageLoader.loadImage(context, item.getCover(), helper.getImageView(R.id.iv_cover));
                helper.getTextView(R.id.tv_title).setText(item.getTitle());
                helper.getTextView(R.id.tv_subtitle).setText(item.getAuthor());
                helper.getItemView().setOnClickListener(v -> BookDetailActivity.start(context, item.getBook_id()));
            }
        };
        mList.setAdapter(adapter);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // No page++ here: loadPage reads page, which the previous success has already
                // moved on.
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
        // The page is fixed when the call is made, so the callback fills the header and replaces
        // items only for the page it actually asked for, even if page changes in the meantime.
        final int requestPage = page;
        RetrofitManager.getInstance().createApi().getBooklistDetail(UserSession.getWeiboAccessToken(), danId, null, requestPage)
                .enqueue(new CommonCallback<BooklistDetail>() {
                    @Override
                    public void success(Call<BooklistDetail> call, Response<BooklistDetail> response) {
                        BooklistDetail.DataBean data = response.body().getData();
                        if (requestPage == 1) {
                            mTvBooklistTitle.setText(data.getTitle());
                            mTvBooklistIntro.setText(data.getIntro());
                            ImageLoader.loadImage(context, data.getCover(), mIvBooklistCover);
                            // The server's value seeds the toggle; any value other than 1 shows as
                            // not collected.
                            isLike = data.getIs_like();
                            showLike();
                            // Page 1 replaces the whole list rather than appending, so loading the
                            // first page again does not duplicate books.
                            adapter.replaceAll(data.getBooks());
                        } else {
                            adapter.addAll(data.getBooks());
                        }
                        mList.setNoMore(!data.isIs_more());
                        // For example, after page 2 succeeds, page becomes 3 for the next
                        // load-more.
                        page = requestPage + 1;
                    }

                    @Override
                    public void mustRun(Call<BooklistDetail> call) {
                        super.mustRun(call);
                        dismissLoading();
                        // Ends the load-more footer on success and failure alike.
                        mList.loadMoreComplete();
                    }
                });
    }

    private void showLike() {
        mTitlebarTvRight.setText(isLike == 1 ? "已收藏" : "收藏");
    }

    @OnClick({R.id.titlebar_iv_left, R.id.titlebar_tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.titlebar_tv_right:
                // Stops here when the user is not logged in.
                if (!BaseApp.checkLogin(true)) break;
                // like_type 1 收藏，2 取消收藏
                final int likeType = isLike == 1 ? 2 : 1;
                // Example: a collected list (isLike 1) sends 2 to uncollect it. After success,
                // isLike becomes 2, which showLike treats as not collected, and the next tap sends
                // 1 again.
                RetrofitManager.getInstance().createApi().likeBooklist(UserSession.getWeiboAccessToken(), danId, String.valueOf(likeType))
                        .enqueue(new CommonCallback<Common>() {
                            @Override
                            public void success(Call<Common> call, Response<Common> response) {
                                // The state changes only on success, so a failed request leaves
                                // the label as it was.
                                isLike = likeType;
                                showLike();
                            }
                        });
                break;
        }
    }
}
