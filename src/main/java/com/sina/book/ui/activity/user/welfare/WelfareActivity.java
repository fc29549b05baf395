/*
 * Shows a paged list of welfare items fetched through the welfare list model, with pull-to-refresh
 * and load-more on an XRecyclerView. initData checks connectivity and either shows the list and
 * fetches page 1, or shows the offline layout, whose button calls initData again. Refresh and
 * load-more both end in loadWelfareList and share mPage and mIsLastPage with it: refresh resets
 * the page to 1 and clears mWelfareItems when the response arrives, while load-more advances the
 * page and appends. Each row is filled by an anonymous adapter whose labels depend on the item's
 * give type.
 */
package com.sina.book.ui.activity.user.welfare;

import android.app.Activity;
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

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.welfaer.WelfareList;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.DateUtils2;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.task.AppStateFlags;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class WelfareActivity extends BaseActivity {

    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.titlebar_tv_right)
    TextView mTitlebarTvRight;
    @BindView(R.id.rec)
    XRecyclerView mRecyclerview;
    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;
    @BindView(R.id.image_empty)
    ImageView mImageEmpty;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    private RcQuickAdapter mAdapter;

    /**
     * Handed to the adapter at construction; loadWelfareList clears and appends to this same list
     * and then calls notifyDataSetChanged.
     */
    private List<WelfareList.DataBean.ListBean> mWelfareItems = new ArrayList<>();

    /**
     * Clears the unread flag and stores the current time in milliseconds under a preference key
     * before launching, so both happen even if the activity is never shown.
     */
    public static void start(Context context) {
        AppStateFlags.welfareUnread = false;//标记启动福利界面
        PreferenceHelper.getInstance().putLong("USER_WELFARE_activity", System.currentTimeMillis());
        Intent starter = new Intent(context, WelfareActivity.class);
        context.startActivity(starter);
    }

    /**
     * Page most recently requested; init2 increments it before fetching and onRefresh and initData
     * reset it to 1.
     */
    private int mPage = 1;
    /**
     * Set from each successful response by comparing the total page count with mPage; init2 reads
     * it to decide whether to fetch at all.
     */
    private boolean mIsLastPage = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welfare;
    }

    @Override
    public void initViews() {
        mTitlebarIvLeft.setOnClickListener((View v) -> {
            ActionLogger.getInstance().logBack();
            finish();
        });
        mTitlebarTvCenter.setText("福利袋");
        mTitlebarIvRight.setVisibility(View.GONE);
        mTitlebarTvRight.setVisibility(View.VISIBLE);
        mTitlebarTvRight.setText("说明");

        mTitlebarTvRight.setOnClickListener((View v) -> {
            ActionLogger.getInstance().log("welfgz","福利袋-说明");
            H5SecondaryActivity.start(context,"http://reader.example/dpool/newbook/client/intro.php");
        });

        // The retry button reruns initData, so connectivity is checked again before any request.
        mButtonBookstore.setOnClickListener((View v) -> {
            initData();
        });

        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mImageEmpty.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_welfare_empty));
        mTextEmpty.setText("虽然现在什么都没有\n但只要开始阅读，就会有收获");

        // Rows are bound from mWelfareItems. Every row shows the discount label, and the give type
        // chooses its text and whether the time line is shown.
        mAdapter = new RcQuickAdapter<WelfareList.DataBean.ListBean>(context, R.layout.item_welfare, mWelfareItems) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, WelfareList.DataBean.ListBean item) {
                ImageLoader.loadImage(WelfareActivity.this.context, item.getCover(), helper.getImageView(R.id.iv_welfare));

                helper.getTextView(R.id.tv_welfare_title).setText(item.getTitle());
                helper.getTextView(R.id.tv_welfare_discount).setVisibility(View.VISIBLE);

                // Without a give type the row gets the generic reward label, and the account and
                // time texts are blanked so a recycled view keeps no stale text.
                if (item.getGive_type() != null) {
                    helper.getTextView(R.id.tv_welfare_intoaccount).setText("已发放您的账户");
                    helper.getTextView(R.id.tv_welfare_timeexplain).setText("活动时间：" + item.getForm_time());
                    helper.getTextView(R.id.tv_welfare_timeexplain).setVisibility(View.VISIBLE);

                    switch (item.getGive_type()) {
                        case "1":   //代金券
                            helper.getTextView(R.id.tv_welfare_discount).setText(item.getAmount() + "代金券");
                            break;
                        case "2":    //经验值

                            helper.getTextView(R.id.tv_welfare_discount).setText(item.getAmount() + "经验值");
                            break;
                        // An empty string from formatRemainingTime is treated as expired; any
                        // other value is shown after a dash as the remaining time.
                        case "3":
                            //  有效期内显示剩余时间，否则显示已到期
                            String time = DateUtils2.formatRemainingTime(item.getNow_time(), item.getVocher_end_time());

                            if("".equals(time)){
                                helper.getTextView(R.id.tv_welfare_discount).setText(item.getTitle()+ "已到期");
                                helper.getTextView(R.id.tv_welfare_intoaccount).setText(time);
                            }else{
                                helper.getTextView(R.id.tv_welfare_discount).setText(item.getTitle() + "使用中" );
                                helper.getTextView(R.id.tv_welfare_intoaccount).setText("——" + time );
                            }

                            // INVISIBLE rather than GONE, so the row keeps the same height as the
                            // other types.
                            helper.getTextView(R.id.tv_welfare_timeexplain).setVisibility(View.INVISIBLE);
                            break;
                        case "4":
                            helper.getTextView(R.id.tv_welfare_discount).setText(item.getAmount() + "积分");
                            //  积分
                            break;
                        // Unknown give types fall back to the same generic label as a missing give
                        // type, but keep the account text and the time line set above.
                        default:
                            helper.getTextView(R.id.tv_welfare_discount).setText("奖励");
                            break;
                    }
                } else {
                    helper.getTextView(R.id.tv_welfare_discount).setText("奖励");
                    helper.getTextView(R.id.tv_welfare_intoaccount).setText("");
                    helper.getTextView(R.id.tv_welfare_timeexplain).setText("");
                    helper.getTextView(R.id.tv_welfare_timeexplain).setVisibility(View.INVISIBLE);
                }
            }
        };

        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                WelfareActivity.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                init2();
            }
        });
    }

    /**
     * When the last page is already known, no request is made; the toast is shown and the
     * load-more indicator is stopped directly, otherwise the spinner would keep running.
     */
    private void init2() {
        if (mIsLastPage) {
            ToastUtil.show((Activity) context, "没有更多了");
            mRecyclerview.loadMoreComplete();
        } else {
            mPage++;
            loadWelfareList(false);
        }
    }

    /**
     * A pull-to-refresh starts over from page 1 and asks loadWelfareList to replace the list
     * rather than append.
     */
    private void onRefresh() {
        mPage = 1;
        loadWelfareList(true);
    }

    @Override
    public void initData() {
        super.initData();
        // When offline, no request is sent and the offline layout replaces the list until the
        // retry button is pressed.
        if (NetworkUtils.isConnected(null)) {
            mLayoutBookstore.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);
            mPage = 1;
            loadWelfareList(true);
        } else {
            mLayoutBookstore.setVisibility(View.VISIBLE);
            mRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * finalBeFresh chooses two things: whether the list is cleared before new items are added, and
     * which XRecyclerView indicator mustRun stops.
     */
    private void loadWelfareList(final boolean finalBeFresh) {
        showLoading();
        CommonCallback<WelfareList> commonCallback = new CommonCallback<WelfareList>() {
            @Override
            public void success(Call<WelfareList> call, Response<WelfareList> response) {
                if (finalBeFresh) {
                    // Clearing waits for the response, so the old rows stay on screen while the
                    // request is in flight.
                    mWelfareItems.clear();
                }
                if (response.body().getData() != null) {
                    mEmptyLayout.setVisibility(View.GONE);
                    // For example, with a total page count of 3, a response to page 3 sets the
                    // flag, and the next load-more only shows the toast; page 2 leaves it false.
                    mIsLastPage = response.body().getData().getPage_info().getTotalPage() == mPage;
                    mWelfareItems.addAll(response.body().getData().getList());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void other(Call<WelfareList> call, Response<WelfareList> response) {
                // Only status code 11 reveals the empty layout; other non-success responses leave
                // the views unchanged.
                if (response.body().getStatus().getCode() == 11) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<WelfareList> call, Throwable t) {
                // Calls mustRun itself, so a failed request still dismisses the loading dialog and
                // stops the refresh or load-more indicator before the offline layout is shown.
                mustRun(call);
                mLayoutBookstore.setVisibility(View.VISIBLE);
                mRecyclerview.setVisibility(View.GONE);
            }

            @Override
            public void mustRun(Call<WelfareList> call) {
                super.mustRun(call);
                dismissLoading();
                if (finalBeFresh) {
                    mRecyclerview.refreshComplete();
                } else {
                    mRecyclerview.loadMoreComplete();
                }
            }
        };
        ModelFactory.getWelfareListModel().getWelfareList(mPage, commonCallback);
    }

    @Override
    protected void onDestroy() {
        // Pending action log entries are flushed before the activity is torn down.
        ActionLogger.getInstance().flush();
        super.onDestroy();
    }
}
