/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more.
 * onRefreshForData fetches page 1 and replaces the list, while onLoadMoreForData fetches the next
 * page and appends to it; both ask for 20 rows. The adapter holds the same totalList instance, so
 * each loader mutates that list and then calls notifyDataSetChanged. curpage and noMore are shared
 * state between the loaders: curpage tracks the page last requested, and noMore is read by the
 * scroll listener to show the end-of-list hint.
 */
package com.sina.book.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.R;
import com.sina.book.adapter.PayRecordAdapter;
import com.sina.book.api.CallBack;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.user.ConsumelogPay;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.widget.toast.GlobalToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 充值记录页面
 */
public class PayRecordActivity extends BaseActivity {
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.xrv_record)
    XRecyclerView xrvRecord;
    @BindView(R.id.tv_record_nomore)
    TextView tvRecordNomore;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    private Context context = this;
    /**
     * Built once in initViews over totalList and never replaced.
     */
    private PayRecordAdapter adapter;
    /**
     * Shared with the adapter; it is only cleared or appended to, never reassigned, or the adapter
     * would stop seeing updates.
     */
    private List<ConsumelogPay.ConsumelogBean.DataBean> totalList = new ArrayList<>();

    /**
     * 1-based number of the page last requested.
     */
    private int curpage = 1;
    /**
     * 记录是否加载到底，没有更多数据
     */
    private boolean noMore = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PayRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_record;
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        xrvRecord.setLayoutManager(layoutManager);
        adapter = new PayRecordAdapter(totalList);
        ivEmpty.setImageResource(R.drawable.icon_pay_record);
        tvEmpty.setText("您还没有充值哦~");
        // The list shows this layout instead of rows while the adapter has nothing.
        xrvRecord.setEmptyView(emptyLayout);
        xrvRecord.setAdapter(adapter);
        // Pulling down runs a full refresh; reaching the bottom asks for the next page.
        xrvRecord.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                onRefreshForData();
            }

            @Override
            public void onLoadMore() {
                onLoadMoreForData();
            }
        });

        // A one-element array lets the anonymous listener write a value that the other callback
        // reads, since captured locals must be effectively final.
        final int[] lastPosition = new int[1];
        xrvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is decided only when a drag starts, using the position saved by the
                // last onScrolled call.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // With 10 records, the hint is considered only when the saved last visible
                    // position is 11; any other position hides it.
                    if (lastPosition[0] - 1 == adapter.getItemCount()) {
                        if (noMore) {
                            tvRecordNomore.setVisibility(View.VISIBLE);
                        } else {
                            tvRecordNomore.setVisibility(View.GONE);
                        }
                    } else {
                        tvRecordNomore.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Saved on every scroll step so the next drag start can compare it with the item
                // count.
                lastPosition[0] = layoutManager.findLastVisibleItemPosition();
            }
        });

        titlebarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebarTvCenter.setText("充值记录");
        titlebarIvRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // Loads page 1 once the screen's data setup starts.
        onRefreshForData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * 下拉刷新数据,第一页数据
     */
    public void onRefreshForData() {
        // A refresh always restarts at page 1, so a later load-more asks for page 2.
        curpage = 1;
        showLoading();
        ModelFactory.getConsumelogPayModel().getConsumelogPaysData(curpage, 20, new CallBack<ConsumelogPay>() {
            @Override
            public void success(Call<ConsumelogPay> call, Response<ConsumelogPay> response) {
                // Cleared before adding so a refresh replaces rows rather than duplicating them; a
                // missing data list leaves the screen empty.
                totalList.clear();
                if (response.body().getConsumelog().getData() != null) {
                    totalList.addAll(response.body().getConsumelog().getData());
                }
                // The whole accumulated list is passed on, not only the page just received.
                ModelFactory.getConsumelogPayModel().toGroup(totalList);
                adapter.notifyDataSetChanged();
                // A first page with 3 rows sets noMore true; a page with 20 rows sets it false.
                noMore = totalList.size() < 5;

            }

            @Override
            public void mustRun(Call<ConsumelogPay> call) {
                super.mustRun(call);
                dismissLoading();
                xrvRecord.refreshComplete();
            }
        }, new CallBackFailListener() {
            @Override
            public void callBackFailListener(Call call, Throwable t) {
                // On failure only a network toast appears; the current rows stay as they were.
                GlobalToast.show((Activity) context, getResources().getString(R.string.check_net));
            }
        });
    }

    /**
     * 加载更多数据
     */
    public void onLoadMoreForData() {
        // Raised before the request, so after a refresh this asks for page 2.
        curpage += 1;
        showLoading();
        ModelFactory.getConsumelogPayModel().getConsumelogPaysData(curpage, 20, new CallBack<ConsumelogPay>() {
            @Override
            public void success(Call<ConsumelogPay> call, Response<ConsumelogPay> response) {
                if (response.body().getConsumelog().getData() != null) {
                    totalList.addAll(response.body().getConsumelog().getData());
                }
                ModelFactory.getConsumelogPayModel().toGroup(totalList);
                adapter.notifyDataSetChanged();
                // Only an empty or missing page sets noMore; nothing here clears it, so only a
                // refresh can reset it.
                if (response.body().getConsumelog().getData() == null || response.body().getConsumelog().getData().size() == 0) {
                    noMore = true;
                }
            }

            @Override
            public void mustRun(Call<ConsumelogPay> call) {
                super.mustRun(call);
                dismissLoading();
                xrvRecord.loadMoreComplete();
            }
        }, new CallBackFailListener() {
            @Override
            public void callBackFailListener(Call call, Throwable t) {
                // Undoes the earlier increment so the same page is retried: if page 3 fails,
                // curpage returns to 2 and the next attempt asks for page 3 again.
                curpage -= 1;
                GlobalToast.show((Activity) context, getResources().getString(R.string.check_net));
            }
        });
    }


    @Override
    public void onDialogKeyDown(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on key release keeps one back press from triggering twice; it closes the
        // whole screen, not just the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
        }
    }
}
