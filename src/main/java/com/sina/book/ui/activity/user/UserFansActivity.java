/*
 * Shows the user's fan standing for each book as a paged list. initData shows a loading dialog and
 * fetches page 1. Pull-to-refresh resets page to 1, and load-more asks for the page after the last
 * one that succeeded. loadData sends the page number to the user-account model. On success it
 * replaces or appends the adapter's rows and sets the no-more footer and the empty view. mustRun
 * closes the dialog and both list spinners whatever the outcome.
 */
package com.sina.book.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.user.FansLevel;
import com.sina.book.ui.view.bookdetail.FansLevelLayout;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.ImageLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的粉丝：在各本书下的粉丝等级
 */
public class UserFansActivity extends BaseActivity {
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    private RcQuickAdapter<FansLevel.DataBean.ListBean> adapter;
    /**
     * page is the number being requested, and loadedPage is the last page whose response arrived.
     * Because of this split, a failed load-more is retried with the same number: after page 3
     * succeeds and page 4 fails, the next pull-up asks for 4 again.
     */
    private int page = 1;
    private int loadedPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserFansActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_fans;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText("我的粉丝");
        mTitlebarIvRight.setVisibility(View.INVISIBLE);
        mList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RcQuickAdapter<FansLevel.DataBean.ListBean>(context, R.layout.item_user_fans) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, FansLevel.DataBean.ListBean item) {
                ImageLoader.loadImage(context, item.getCover(), helper.getImageView(R.id.iv_cover));
                helper.getTextView(R.id.tv_title).setText(item.getBook_name());
                helper.getTextView(R.id.tv_fans_value).setText("粉丝值：" + item.getFans_value());
                ((FansLevelLayout) helper.getView(R.id.view_fans_level)).setLevel(item.getFans_level(), false);
            }
        };
        mList.setAdapter(adapter);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Derived from loadedPage rather than page, so a failed request does not advance
                // the count.
                page = loadedPage + 1;
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        loadData();
    }

    private void loadData() {
        // Captured before the call so the success branch records the page this request asked for,
        // not whatever page holds later.
        final int requestPage = page;
        ModelFactory.getUserAccountModel().getUserFans(page, new CommonCallback<FansLevel>() {
            @Override
            public void success(Call<FansLevel> call, Response<FansLevel> response) {
                List<FansLevel.DataBean.ListBean> list = response.body().getData().getList();
                // Updated only on success, which is what lets onLoadMore repeat a failed page.
                loadedPage = requestPage;
                // Page 1 replaces the rows so a refresh does not stack onto old data; any other
                // page appends.
                if (page == 1) {
                    adapter.clear();
                }
                if (list != null) {
                    adapter.addAll(list);
                }
                // A null or empty page is taken as the end; a short but non-empty page still
                // allows another pull-up.
                mList.setNoMore(list == null || list.isEmpty());
                // Based on the total row count rather than this page, so an empty page 5 keeps
                // earlier rows visible and the empty view hidden.
                mEmptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void mustRun(Call<FansLevel> call) {
                // Both completion calls are made because the callback does not know whether a
                // refresh or a load-more started it.
                super.mustRun(call);
                dismissLoading();
                mList.refreshComplete();
                mList.loadMoreComplete();
            }
        });
    }

    @OnClick(R.id.titlebar_iv_left)
    public void onClick(View view) {
        ActionLogger.getInstance().logBack();
        finish();
    }
}
