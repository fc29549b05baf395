/*
 * Shows a points mall with two panes that the right title-bar text switches between: a banner
 * pager above a two-column item grid, and a paged list of point records. initData fetches the mall
 * data once. The record list loads only when its pane is first shown while still empty, then one
 * page per load-more. Tapping an item fetches its exchange info, shows a confirm dialog, and on
 * confirm sends the exchange request, which on success asks the user account model for fresh data.
 * The balance label is read from the ACCOUNT_IN preference in initViews and again each time
 * onAccountChanged runs.
 */
package com.sina.book.ui.activity.mall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.IntegralDetailAdapter;
import com.sina.book.adapter.MallViewPagerAdapter;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.ListItemTypeBean;
import com.sina.book.engine.entity.net.IntegralInfoBean;
import com.sina.book.engine.entity.net.IntegralMallBean;
import com.sina.book.engine.entity.net.IntegralPayBean;
import com.sina.book.engine.entity.net.IntegralPayInfoBean;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.widget.dialog.LogoutDialog;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 积分商城：商品兑换和积分明细
 */
public class IntegralMallActivity extends BaseActivity {
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_tv_right)
    TextView mTitlebarTvRight;
    @BindView(R.id.layout_mall)
    View mLayoutMall;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.vp_banner)
    ViewPager mVpBanner;
    @BindView(R.id.recycler_mall)
    RecyclerView mRecyclerMall;
    @BindView(R.id.list_integral_detail)
    XRecyclerView mListIntegralDetail;

    /**
     * Grid adapter; every bound cell gets a click listener that starts the exchange flow for that
     * cell's mall_id.
     */
    private RcQuickAdapter<IntegralMallBean.DataBean.ListBean> mallAdapter;
    /**
     * Flattened rows for the record list: type 1 rows carry a date string as a header, and type 2
     * rows carry one record. The adapter is built over this same list object, so rows appear by
     * appending here and then calling notifyDataSetChanged.
     */
    private List<ListItemTypeBean<IntegralInfoBean.DataBean>> detailList = new ArrayList<>();
    private IntegralDetailAdapter detailAdapter;
    /**
     * Page number of the latest record request. It starts at 1, is raised before each load-more,
     * and is lowered again when that request fails.
     */
    private int detailPage = 1;
    /**
     * Date of the most recently added header. It is kept across pages, so a page that continues
     * the same day adds no second header: if page 1 ends on date D and page 2 starts on D, page 2
     * begins with a record row.
     */
    private String lastDate = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, IntegralMallActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_mall;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText("积分商城");
        mTitlebarTvRight.setText("积分明细");
        // Shows the cached balance, or "0" when the preference is absent, before any network call
        // is made.
        mTvIntegral.setText("我的积分：" + PreferenceHelper.getInstance().getString("ACCOUNT_IN", "0"));

        mRecyclerMall.setLayoutManager(new GridLayoutManager(context, 2));
        mallAdapter = new RcQuickAdapter<IntegralMallBean.DataBean.ListBean>(context, R.layout.item_integral_mall) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, IntegralMallBean.DataBean.ListBean item) {
                ImageLoader.loadImage(context, item.getCover(), helper.getImageView(R.id.iv_cover));
                helper.getTextView(R.id.tv_title).setText(item.getTitle());
                helper.getTextView(R.id.tv_integral).setText(item.getIntegral() + "积分");
                helper.getItemView().setOnClickListener(v -> showPayInfo(item.getMall_id()));
            }
        };
        mRecyclerMall.setAdapter(mallAdapter);

        mListIntegralDetail.setLayoutManager(new LinearLayoutManager(context));
        detailAdapter = new IntegralDetailAdapter(context, detailList);
        mListIntegralDetail.setAdapter(detailAdapter);
        // Pull-to-refresh is turned off, so the empty onRefresh never runs and paging is driven
        // only by load-more.
        mListIntegralDetail.setPullRefreshEnabled(false);
        mListIntegralDetail.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the failure callback in loadDetail
                // undoes this, so the next load-more asks for the same page again.
                detailPage++;
                loadDetail();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The loading indicator is dismissed in mustRun, which runs whether or not the request
        // succeeds.
        showLoading();
        ModelFactory.getMallModel().getIntegralMall(new CommonCallback<IntegralMallBean>() {
            @Override
            public void success(Call<IntegralMallBean> call, Response<IntegralMallBean> response) {
                IntegralMallBean.DataBean data = response.body().getData();
                List<ImageView> banners = new ArrayList<>();
                if (data.getBanner() != null) {
                    for (IntegralMallBean.DataBean.BannerBean banner : data.getBanner()) {
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.loadImage(context, banner.getImg(), imageView);
                        banners.add(imageView);
                    }
                }
                // The pager is hidden when banners are null or empty, but an adapter is still set,
                // holding an empty list in that case.
                mVpBanner.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
                mVpBanner.setAdapter(new MallViewPagerAdapter(banners));
                if (data.getList() != null) {
                    // replaceAll swaps the whole grid; a null list leaves whatever items were
                    // shown before.
                    mallAdapter.replaceAll(data.getList());
                }
            }

            @Override
            public void mustRun(Call<IntegralMallBean> call) {
                super.mustRun(call);
                dismissLoading();
            }
        }, (call, t) -> ToastUtil.show("网络连接失败，请检查网络状态"));
    }

    /**
     * 积分明细，同一天的记录归在一个分组头下
     */
    private void loadDetail() {
        ModelFactory.getMallModel().getIntegralInfo(detailPage, new CommonCallback<IntegralInfoBean>() {
            @Override
            public void success(Call<IntegralInfoBean> call, Response<IntegralInfoBean> response) {
                List<IntegralInfoBean.DataBean> data = response.body().getData();
                if (data != null) {
                    for (IntegralInfoBean.DataBean bean : data) {
                        // A header row is inserted whenever a record's date differs from lastDate.
                        // For example, records dated A, A, B give the rows header A, record,
                        // record, header B, record.
                        if (!bean.getCreateTimeDate().equals(lastDate)) {
                            lastDate = bean.getCreateTimeDate();
                            detailList.add(new ListItemTypeBean<>(1, lastDate, null));
                        }
                        detailList.add(new ListItemTypeBean<>(2, null, bean));
                    }
                }
                // The adapter is notified even when data is null, which changes nothing but costs
                // nothing.
                detailAdapter.notifyDataSetChanged();
                // A null or empty page marks the end so load-more stops; any non-empty page clears
                // that mark.
                mListIntegralDetail.setNoMore(data == null || data.isEmpty());
            }

            @Override
            public void mustRun(Call<IntegralInfoBean> call) {
                super.mustRun(call);
                // dismissLoading ends the indicator that onClick shows for the first load;
                // loadMoreComplete resets the list footer after a load-more.
                dismissLoading();
                mListIntegralDetail.loadMoreComplete();
            }
        }, (call, t) -> {
            // This rolls back the increment made in onLoadMore. Page 1 is never lowered, so a
            // failed first load leaves detailPage at 1.
            if (detailPage > 1) {
                detailPage--;
            }
            ToastUtil.show("网络连接失败，请检查网络状态");
        });
    }

    /**
     * 兑换前取商品和积分信息，确认后兑换
     */
    private void showPayInfo(String mallId) {
        // The dialog is built only after a second request returns the item title, its cost and the
        // user's current points for this mallId.
        showLoading();
        ModelFactory.getMallModel().getIntegralPayInfo(mallId, new CommonCallback<IntegralPayInfoBean>() {
            @Override
            public void success(Call<IntegralPayInfoBean> call, Response<IntegralPayInfoBean> response) {
                IntegralPayInfoBean.DataBean info = response.body().getData();
                // When the response arrives after the activity has started finishing, no dialog is
                // shown.
                if (isFinishing()) {
                    return;
                }
                // The left button cancels the dialog; the right button calls pay with the same
                // mallId that was passed in here.
                new LogoutDialog(context)
                        .setContent("兑换“" + info.getTitle() + "”需要" + info.getIntegral() + "积分，您现有" + info.getUser_integral() + "积分")
                        .setLeftTextAndColor("取消", Color.parseColor("#999999"))
                        .setLeftListener(Dialog::cancel)
                        .setRightTextAndColor("兑换", Color.parseColor("#4182FF"))
                        .setRightListener(dialog -> pay(mallId))
                        .show();
            }

            @Override
            public void mustRun(Call<IntegralPayInfoBean> call) {
                super.mustRun(call);
                dismissLoading();
            }
        }, (call, t) -> ToastUtil.show("网络连接失败，请检查网络状态"));
    }

    /**
     * Sends the exchange request for mallId. On success it shows a toast and requests fresh
     * account data. The balance label is not changed here; it updates only when onAccountChanged
     * runs.
     */
    private void pay(String mallId) {
        showLoading();
        ModelFactory.getMallModel().getIntegralPay(mallId, new CommonCallback<IntegralPayBean>() {
            @Override
            public void success(Call<IntegralPayBean> call, Response<IntegralPayBean> response) {
                ToastUtil.show("兑换成功");
                ModelFactory.getUserAccountModel().getUserAccountData();
            }

            @Override
            public void moneyNoEnough(Call<IntegralPayBean> call, Response<IntegralPayBean> response) {
                ToastUtil.show(response.body().getStatus().getMsg());
            }

            @Override
            public void mustRun(Call<IntegralPayBean> call) {
                super.mustRun(call);
                dismissLoading();
            }
        });
    }

    @Override
    public void onAccountChanged() {
        // Uses the same text and default as initViews, so the label always reflects the current
        // preference value.
        mTvIntegral.setText("我的积分：" + PreferenceHelper.getInstance().getString("ACCOUNT_IN", "0"));
    }

    @OnClick({R.id.titlebar_iv_left, R.id.titlebar_tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                // The back action is logged before the activity finishes.
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.titlebar_tv_right:
                // 商城和积分明细之间切换，明细第一次打开时加载
                boolean showDetail = mLayoutMall.getVisibility() == View.VISIBLE;
                // showDetail is true while the mall pane is visible, so each tap swaps the panes
                // and sets the text to the name of the pane the next tap leads to.
                mLayoutMall.setVisibility(showDetail ? View.GONE : View.VISIBLE);
                mListIntegralDetail.setVisibility(showDetail ? View.VISIBLE : View.GONE);
                mTitlebarTvRight.setText(showDetail ? "积分商城" : "积分明细");
                // A load also runs when an earlier first load failed or returned nothing, because
                // detailList is still empty then and detailPage is still 1.
                if (showDetail && detailList.isEmpty()) {
                    showLoading();
                    loadDetail();
                }
                break;
        }
    }
}
