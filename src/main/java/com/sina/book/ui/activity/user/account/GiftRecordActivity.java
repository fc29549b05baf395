/*
 * Shows a paged list of the user's gift purchases. initData resets page to 1 and calls loadData,
 * and each load-more from the list increments page and calls loadData again. loadData fetches that
 * page through the user-account model. A page-1 success clears the adapter before merging. An
 * empty page marks noMore and, when the adapter holds nothing, reveals the empty layout. A
 * non-success or failed response with an empty adapter reveals the bookstore layout, whose button
 * resets to page 1 and reloads. mustRun then dismisses the loading indicator and sets the list
 * footer from noMore.
 */
package com.sina.book.ui.activity.user.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.account.GiftRecordAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.user.GiftRecord;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.widget.toast.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 类描述： 礼物消费记录
 */
public class GiftRecordActivity extends BaseActivity {

    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.titlebar_tv_right)
    TextView mTitlebarTvRight;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.titlebar_layout_parent)
    LinearLayout mTitlebarLayoutParent;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_button)
    TextView mTvButton;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;

    /**
     * page starts at 1, grows through load-more and steps back when a load-more request fails.
     * noMore holds the result of the latest successful response.
     */
    private GiftRecordAdapter adapter;
    private int page = 1;
    private boolean noMore = false;

    /**
     * Launches the screen with a bare intent; no extras are added or read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GiftRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_record;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText("礼物消费记录");
        mTitlebarIvRight.setVisibility(View.GONE);
        mTitlebarTvRight.setVisibility(View.GONE);
        mTvEmpty.setText("您还没有礼物消费记录");
        mIvEmpty.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_fans_empty));

        mList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GiftRecordAdapter(context);
        mList.setAdapter(adapter);
        // Pull-to-refresh is off, so onRefresh below stays empty and the only reload paths are
        // initData and the bookstore button.
        mList.setPullRefreshEnabled(false);
        mList.setLoadingMoreEnabled(true);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so loadData fetches the next page; for example
                // page 2 becomes 3, and onFailure steps it back to 2 if that request fails.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        page = 1;
        loadData();
    }

    public void loadData() {
        showLoading();
        ModelFactory.getUserAccountModel().getUserGift(page, new CommonCallback<GiftRecord>() {
            @Override
            public void success(Call<GiftRecord> call, Response<GiftRecord> response) {
                // Only a first-page response replaces existing rows; later pages are merged onto
                // what is already shown.
                if (page == 1) {
                    adapter.clear();
                }
                try {
                    List<GiftRecord.DataBean.BuyGiftsBean> giftsBeanList = response.body().getData().getBuy_gifts();
                    // A null or zero-length list counts as the end of data; it is stored in noMore
                    // so mustRun can set the list footer after this callback.
                    noMore = giftsBeanList == null || giftsBeanList.size() == 0;
                    if (!noMore) {
                        adapter.mergeGifts(giftsBeanList);
                    } else if (adapter.getDataSize() == 0){
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void other(Call<GiftRecord> call, Response<GiftRecord> response) {
                super.other(call, response);
                // With no rows to keep on screen, the bookstore layout takes over; otherwise the
                // server status message is shown as a toast over the existing list.
                if (adapter.getDataSize() == 0) {
                    mLayoutBookstore.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(response.body().getStatus().getMsg());
                }
            }

            @Override
            public void onFailure(Call<GiftRecord> call, Throwable throwable) {
                // mustRun is called here so the loading indicator and list footer are also reset
                // after a failed request.
                mustRun(call);
                // Page 1 is never decremented, so page stays at least 1; a failed load-more step
                // is undone so the next attempt asks for the same page.
                if (page > 1) {
                    page--;
                }
                if (adapter.getDataSize() == 0) {
                    mLayoutBookstore.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show("加载数据失败，请检查网络");
                }
            }

            @Override
            public void mustRun(Call<GiftRecord> call) {
                super.mustRun(call);
                dismissLoading();
                mList.loadMoreComplete();
                mList.refreshComplete();
                // Uses noMore from the latest successful response; a failed request leaves its
                // earlier value in place.
                mList.setNoMore(noMore);
            }
        });
    }

    @OnClick({R.id.titlebar_iv_left, R.id.button_bookstore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                finish();
                break;
            case R.id.button_bookstore:
                // Retrying from the bookstore layout restarts at page 1, so a success clears the
                // adapter before adding rows.
                page = 1;
                mLayoutBookstore.setVisibility(View.GONE);
                loadData();
                break;
        }
    }

}
