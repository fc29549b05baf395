/*
 * Shows a paged list of books for the one tag passed in the launching intent. initViews reads the
 * tag and wires the list, adapter and load-more listener. initData then requests the first page,
 * and each load-more increments page before calling loadPage. loadPage appends results, decides
 * whether more pages exist and shows the empty text when nothing has loaded. After a non-success
 * response it rolls page back, so the next load-more retries the same page.
 */
package com.sina.book.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.ClassifyDetailAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.search.TagListBean;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 一个标签下的书（分页，每页 20 本），点开进书籍详情
 */
public class TagListActivity extends BaseActivity {

    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private String tag;
    /**
     * Number of the page most recently requested. It starts at 1 and changes only through
     * onLoadMore and the rollbacks in loadPage.
     */
    private int page = 1;
    private ClassifyDetailAdapter adapter;

    /**
     * The extra key must match the one initViews reads; if it does not, getStringExtra returns
     * null and tag is null.
     */
    public static void start(Context context, String tag) {
        Intent intent = new Intent(context, TagListActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViews() {
        tag = getIntent().getStringExtra("tag");
        mTitlebarTvCenter.setText(tag);
        mTvEmpty.setText("暂无相关书籍");
        getPageLogger().setParams(new String[]{tag});
        mList.setPullRefreshEnabled(false);
        mList.setLoadingMoreEnabled(true);
        mList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ClassifyDetailAdapter(context);
        mList.setAdapter(adapter);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Left empty because pull-to-refresh is turned off above.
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
        // Uses the tag and adapter set in initViews, so it must run after initViews.
        loadPage();
    }

    private void loadPage() {
        ModelFactory.getSearchResultModel().getTagList(tag, page, new CommonCallback<TagListBean>() {
            @Override
            public void success(Call<TagListBean> call, Response<TagListBean> response) {
                // Null data adds nothing and also marks the last page below. For example, 20 items
                // keep load-more enabled, while 13 items end it.
                if (response.body().getData() != null) {
                    adapter.addAll(response.body().getData());
                }
                // 不足一页即为最后一页
                mList.setNoMore(response.body().getData() == null || response.body().getData().size() < 20);
                // getItemCount counts every page loaded so far, so the empty text appears only
                // when no page has added anything.
                mTvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void other(Call<TagListBean> call, Response<TagListBean> response) {
                super.other(call, response);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. If the first load fails, page drops to 0 and the next load-more
                // requests page 1.
                page--;
            }

            @Override
            public void onFailure(Call<TagListBean> call, Throwable t) {
                super.onFailure(call, t);
                page--;
            }

            @Override
            public void mustRun(Call<TagListBean> call) {
                super.mustRun(call);
                dismissLoading();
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
