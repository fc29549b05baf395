/*
 * Shows a single, non-paged list of activities. initViews sets up the list and its row binding,
 * then initData fetches the list once with a loading indicator and swaps in the result. Tapping a
 * row opens its url in H5SecondaryActivity, and the empty text shows when a successful response
 * leaves the adapter with no rows. The title bar's left button logs a back action and closes the
 * page.
 */
package com.sina.book.ui.activity.bookstore;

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
import com.sina.book.engine.entity.net.ActivitesList;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.ImageLoader;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 书架上的活动入口：活动列表，点开进活动的 H5 页
 */
public class ActivitiesListActivity extends BaseActivity {

    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private RcQuickAdapter<ActivitesList.DataBean> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivitiesListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText("活动");
        mTvEmpty.setText("暂无活动");
        // Pull-to-refresh and load-more are both off, so the one request in initData is the only
        // load.
        mList.setPullRefreshEnabled(false);
        mList.setLoadingMoreEnabled(false);
        mList.setLayoutManager(new LinearLayoutManager(context));
        // Rows reuse the booklist item layout and bind only its cover and title.
        adapter = new RcQuickAdapter<ActivitesList.DataBean>(context, R.layout.item_booklist) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, ActivitesList.DataBean item) {
                ImageLoader.loadImage(context, item.getImg(), helper.getImageView(R.id.iv_cover));
                helper.getTextView(R.id.tv_title).setText(item.getTitle());
                // Each bind replaces the row's click listener, so recycled rows open the url of
                // their current item.
                helper.getItemView().setOnClickListener(v -> H5SecondaryActivity.start(context, item.getUrl()));
            }
        };
        mList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        RetrofitManager.getInstance().createApi().getActivityData("list", "").enqueue(new CommonCallback<ActivitesList>() {
            @Override
            public void success(Call<ActivitesList> call, Response<ActivitesList> response) {
                // A null data list leaves the adapter's current rows untouched rather than
                // clearing them.
                if (response.body().getData() != null) {
                    adapter.replaceAll(response.body().getData());
                }
                // Runs after every successful response, so an empty or null result on first load
                // shows the empty text.
                mTvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void mustRun(Call<ActivitesList> call) {
                // The loading indicator is dismissed here, not in success.
                super.mustRun(call);
                dismissLoading();
            }
        });
    }

    @OnClick(R.id.titlebar_iv_left)
    public void onViewClicked(View view) {
        ActionLogger.getInstance().logBack();
        finish();
    }
}
