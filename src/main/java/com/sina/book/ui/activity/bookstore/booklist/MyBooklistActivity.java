/*
 * Lists the user's own book lists with pull-to-refresh and load-more; tapping one opens its detail
 * screen. page is the page being requested and loadedPage the last one shown, so refresh resets to
 * 1 and load-more asks for the page after the last one that arrived. loadPage fetches a page and
 * showPage replaces or appends it. getTitleText, loadPage and showPage are protected, so a
 * subclass can supply its own title and source while reusing the paging.
 */
package com.sina.book.ui.activity.bookstore.booklist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.entity.net.booklist.BooklistInfo;
import com.sina.book.engine.entity.net.booklist.BooklistMine;
import com.sina.book.engine.entity.net.booklist.BooklistStore;
import com.sina.book.engine.model.Booklist.BooklistModel;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的书单（分页），点开进书单详情
 */
public class MyBooklistActivity extends BaseActivity {

    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private RcQuickAdapter<BooklistInfo> adapter;
    /**
     * Page of the request in flight; showPage reads it to choose between replacing and appending.
     */
    protected int page = 1;
    /**
     * Last page successfully shown, 0 before any; load-more requests loadedPage + 1.
     */
    private int loadedPage = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyBooklistActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText(getTitleText());
        mTvEmpty.setText("还没有书单~");
        mList.setPullRefreshEnabled(true);
        mList.setLoadingMoreEnabled(true);
        mList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RcQuickAdapter<BooklistInfo>(context, R.layout.item_booklist) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, BooklistInfo item) {
                // Row content is filled by the shared model helper in its "mine" mode.
                BooklistModel.booklistInfo2Holder(context, "mine", item, helper.getItemView());
                helper.getItemView().setOnClickListener(v -> BooklistDetailActivity.start(context, item));
            }
        };
        mList.setAdapter(adapter);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                // Based on loadedPage, not page, so a failed load-more is retried: if page 3
                // failed, loadedPage is still 2 and the next scroll asks for 3 again.
                page = loadedPage + 1;
                loadPage();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // First page, with page still at its initial value of 1.
        loadPage();
    }

    protected String getTitleText() {
        return "我的书单";
    }

    protected void loadPage() {
        RetrofitManager.getInstance().createApi().getBooklistMine(UserSession.getWeiboAccessToken(), page)
                .enqueue(new CommonCallback<BooklistMine>() {
                    @Override
                    public void success(Call<BooklistMine> call, Response<BooklistMine> response) {
                        showPage(response.body().getData());
                    }

                    @Override
                    public void mustRun(Call<BooklistMine> call) {
                        super.mustRun(call);
                        // Both indicators are ended, whichever gesture started the request.
                        mList.refreshComplete();
                        mList.loadMoreComplete();
                    }
                });
    }

    /** 第一页替换，之后追加；is_more 为 false 时不再加载 */
    protected void showPage(BooklistStore.DataBean data) {
        // Decided by the field page, which refresh sets to 1 and load-more sets to the next page.
        if (page == 1) {
            adapter.replaceAll(data.getList());
        } else {
            adapter.addAll(data.getList());
        }
        // Recorded only here, on success, which is what lets onLoadMore retry a failed page.
        loadedPage = page;
        mList.setNoMore(!data.isIs_more());
        // Counts every item loaded so far, so an empty later page does not bring back the empty
        // hint.
        mTvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.titlebar_iv_left)
    public void onViewClicked(View view) {
        ActionLogger.getInstance().logBack();
        finish();
    }
}
