/*
 * Lists the user's recharge records in pages of 20. initData calls refreshData, which resets to
 * page 1, clears the shared records list and refills it. Pull-to-refresh calls the same method,
 * and load-more calls loadMore, which appends the next page. After either, the model's toGroup is
 * applied to the whole list before the adapter, built on that same list, is notified. A scroll
 * listener tracks the last visible position and, on each drag, sets the list's no-more footer from
 * noMore or clears it.
 */
package com.sina.book.ui.activity.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.PayRecordAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.user.ConsumelogPay;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 类描述： 支付记录
 */
public class PayRecordActivity extends BaseActivity {
    private Context activityContext = this;

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.xrv_record)
    XRecyclerView xrvRecord;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    /**
     * Shared with the adapter, which is constructed on this list; rows change only by mutating it
     * and calling notifyDataSetChanged, never by replacing it.
     */
    private List<ConsumelogPay.ConsumelogBean.DataBean> records = new ArrayList<>();
    private PayRecordAdapter adapter;
    private int page = 1;
    private boolean noMore = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, PayRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_record;
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activityContext);
        xrvRecord.setLayoutManager(linearLayoutManager);
        adapter = new PayRecordAdapter(records);

        ivEmpty.setImageResource(R.drawable.icon_pay_record);
        tvEmpty.setText("您还没有充值哦~");

        // emptyLayout is handed to the list as its empty view; the callbacks below never change
        // its visibility themselves.
        xrvRecord.setEmptyView(emptyLayout);
        xrvRecord.setAdapter(adapter);
        xrvRecord.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // The no-more footer is set by hand when the user drags at the end of the list
        final int[] lastPosition = new int[1];
        // lastPosition is a one-element array so this anonymous listener can update it; onScrolled
        // stores the last visible position in it.
        xrvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Compares the last visible position minus one with the adapter's item count.
                    // For example, with getItemCount() at 10, only a last visible position of 11
                    // takes the noMore branch; any other drag clears the no-more state.
                    if (lastPosition[0] - 1 == adapter.getItemCount()) {
                        if (noMore) {
                            xrvRecord.setNoMore(true);
                        } else {
                            xrvRecord.setNoMore(false);
                        }
                    } else {
                        xrvRecord.setNoMore(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastPosition[0] = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        titlebarIvLeft.setOnClickListener(view -> {
            //actionlog，充值记录点击返回按钮log
            ActionLogger.getInstance().logBack();

            finish();
        });
        titlebarTvCenter.setText("充值记录");
        titlebarIvRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        refreshData();
    }

    public void refreshData() {
        page = 1;
        showLoading();
        // Requests page 1 with a page size of 20. Failures show the check_net toast; loadMore's
        // handler also steps the page back.
        ModelFactory.getConsumelogPayModel().getConsumelogPaysData(page, 20, new CommonCallback<ConsumelogPay>() {
            @Override
            public void success(Call<ConsumelogPay> call, Response<ConsumelogPay> response) {
                // Page 1 replaces everything: the shared list is cleared before new rows are
                // added, and a null data list leaves it empty.
                records.clear();
                if (response.body().getConsumelog().getData() != null) {
                    records.addAll(response.body().getConsumelog().getData());
                }
                // toGroup runs on the full list each time, after clearing here and after appending
                // in loadMore.
                ModelFactory.getConsumelogPayModel().toGroup(records);
                adapter.notifyDataSetChanged();
                // Uses the row count after toGroup: for example, 3 rows set noMore true, while 5
                // or more set it false.
                noMore = records.size() < 5;
            }

            @Override
            public void mustRun(Call<ConsumelogPay> call) {
                super.mustRun(call);
                dismissLoading();
                xrvRecord.refreshComplete();
            }
        }, (call, t) -> ToastUtil.show((Activity) activityContext, getResources().getString(R.string.check_net)));
    }

    public void loadMore() {
        // Incremented first so the request asks for the next page; the failure lambda decrements
        // it, so after a failed request for page 3 the next load-more asks for 3 again.
        page++;
        showLoading();
        ModelFactory.getConsumelogPayModel().getConsumelogPaysData(page, 20, new CommonCallback<ConsumelogPay>() {
            @Override
            public void success(Call<ConsumelogPay> call, Response<ConsumelogPay> response) {
                if (response.body().getConsumelog().getData() != null) {
                    records.addAll(response.body().getConsumelog().getData());
                }
                ModelFactory.getConsumelogPayModel().toGroup(records);
                adapter.notifyDataSetChanged();
                // Only a null or empty page sets noMore; a non-empty page leaves whatever value
                // refreshData or an earlier load set.
                if (response.body().getConsumelog().getData() == null || response.body().getConsumelog().getData().size() == 0) {
                    noMore = true;//load no more
                }
            }

            @Override
            public void mustRun(Call<ConsumelogPay> call) {
                super.mustRun(call);
                dismissLoading();
                xrvRecord.loadMoreComplete();
            }
        }, (call, t) -> {
            page--;
            ToastUtil.show((Activity) activityContext, getResources().getString(R.string.check_net));
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading indicator in case a request is still outstanding when the screen
        // closes.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onDialogKeyDown(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A Back key-up reported through a dialog closes this whole screen, not only the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                finish();
            }
        }
    }

}
