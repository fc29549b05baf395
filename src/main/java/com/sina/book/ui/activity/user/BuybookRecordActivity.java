/*
 * Shows the user's book purchase history as a paged list with pull-to-refresh and pull-up loading.
 * initData calls onRefreshForData, which loads page 1 with 20 entries and replaces totalList.
 * Pulling up calls onLoadMoreForData, which appends the next page. After each load the model's
 * toGroup runs over the whole totalList before the shared GroupAdapter is notified. noMore records
 * whether the server has run out of data, and the scroll listener uses it to decide whether to
 * show the "no more" label.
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
import com.sina.book.adapter.account.GroupAdapter;
import com.sina.book.api.CallBack;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.user.ConsumelogBooks;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.widget.toast.GlobalToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 书城的消费记录
 */

public class BuybookRecordActivity extends BaseActivity {
    /**
     * Kept so the anonymous listeners can pass the activity as a Context, or cast it to Activity
     * for toasts.
     */
    private Context context = this;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;

    @BindView(R.id.xrv_record)
    XRecyclerView xrvRecord;

    //没有更多的标示
    @BindView(R.id.tv_record_nomore)
    TextView tvRecordNomore;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    /**
     * Built over totalList in initViews. After that the list is only changed in place with clear
     * and addAll, and notifyDataSetChanged follows each change.
     */
    private GroupAdapter adapter;

    //总的消费记录的列表
    private List<ConsumelogBooks.ConsumelogBean.DataBean> totalList = new ArrayList<>();

    /**
     * The Intent carries no extras, because the page needs no parameters to build its list.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, BuybookRecordActivity.class);
        context.startActivity(intent);
    }

    //当前页数
    private int curpage = 1;
    //是否没有更多数据
    private boolean noMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buybook_record;
    }

    @Override
    public void initViews() {
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        xrvRecord.setLayoutManager(manager);
        adapter = new GroupAdapter(totalList);
        xrvRecord.setAdapter(adapter);

        ivEmpty.setImageResource(R.drawable.icon_buybook_record);
        tvEmpty.setText("您还未购买任何书籍");
        // When the adapter holds no items, XRecyclerView shows emptyLayout instead, with the icon
        // and text set on the two lines above.
        xrvRecord.setEmptyView(emptyLayout);
        /**
         * 下拉刷新和上拉加载的监听器
         */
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

        /**
         * 检测RecyclerView的滚动事件
         */
        final int[] lastPosition = {0};
        // lastPosition is a one-element array so the anonymous listener can change it while the
        // captured local stays final. onScrolled writes it and onScrollStateChanged reads it.
        xrvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When a drag starts, the label shows only if noMore is set and the item count
                // equals the last visible position minus one. For example, with 21 items and
                // lastPosition 22 it shows. In every other case it is hidden.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 判断是否滚动到底部
                    if (adapter.getItemCount()
                            == (lastPosition[0] - 1)) {
                        //判断是否为没有更多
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
                // Updated on every scroll step, so the next drag compares against the latest
                // visible position.
                lastPosition[0] = manager.findLastVisibleItemPosition();
            }
        });

        titlebarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebarTvCenter.setText("购书记录");
        titlebarIvRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load goes through the same path as pull-to-refresh, so opening the page and
        // refreshing both start again from page 1.
        onRefreshForData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 下拉刷新
     */
    public void onRefreshForData() {
        // Resetting to page 1 means the next load-more asks for page 2, however far earlier paging
        // went.
        curpage = 1;
        showLoading();
        //获取消费记录
        ModelFactory.getConsumelogBooksModel().getConsumelogBooksData(curpage, 20, new CallBack<ConsumelogBooks>() {
                    @Override
                    public void success(Call<ConsumelogBooks> call, Response<ConsumelogBooks> response) {
                        // The list is cleared only inside success, so a failed refresh leaves the
                        // old entries on screen.
                        totalList.clear();
                        if (response.body().getConsumelog().getData() != null) {
                            totalList.addAll(response.body().getConsumelog().getData());
                        }
                        // toGroup runs on the full accumulated list, so grouping covers all loaded
                        // pages together, not just the newest one.
                        ModelFactory.getConsumelogBooksModel().toGroup(totalList);
                        adapter.notifyDataSetChanged();
                        // A first page shorter than 20 means there is nothing more to fetch. For
                        // example, 12 items sets noMore to true and 20 items leaves it false. The
                        // size is read after toGroup has run on the list.
                        noMore = totalList.size() < 20;
                    }

                    @Override
                    public void mustRun(Call<ConsumelogBooks> call) {
                        super.mustRun(call);
                        // Ends the loading dialog and XRecyclerView's refresh state. The load-more
                        // path does the same with loadMoreComplete.
                        dismissLoading();
                        xrvRecord.refreshComplete();
                    }
                }
                , new CallBackFailListener() {
                    @Override
                    public void callBackFailListener(Call call, Throwable t) {
                        // A failure only shows the network-check toast. curpage is already 1, so
                        // nothing needs to be undone.
                        GlobalToast.show((Activity) context, getResources().getString(R.string.check_net));
                    }
                });
    }

    /**
     * 上拉加载更多
     */
    public void onLoadMoreForData() {
        // The page is advanced before the request and rolled back on failure, so the next
        // load-more asks for the same page again.
        curpage = curpage + 1;
        showLoading();
        //获取消费记录
        ModelFactory.getConsumelogBooksModel().getConsumelogBooksData(curpage, 20, new CallBack<ConsumelogBooks>() {
                    @Override
                    public void success(Call<ConsumelogBooks> call, Response<ConsumelogBooks> response) {
                        // Appends without clearing, so earlier pages stay in order ahead of the
                        // new entries.
                        if (response.body().getConsumelog().getData() != null) {
                            totalList.addAll(response.body().getConsumelog().getData());
                        }
                        ModelFactory.getConsumelogBooksModel().toGroup(totalList);
                        adapter.notifyDataSetChanged();
                        // Unlike refresh, only a null or empty page sets noMore here, not a short
                        // one. For example, a page of 5 leaves noMore false until a later request
                        // returns nothing. This path never sets it back to false; only a refresh
                        // can.
                        if (response.body().getConsumelog().getData() == null
                                || response.body().getConsumelog().getData().size() == 0) {
                            noMore = true;
                        }
                    }

                    @Override
                    public void mustRun(Call<ConsumelogBooks> call) {
                        super.mustRun(call);
                        dismissLoading();
                        xrvRecord.loadMoreComplete();
                    }
                }
                , new CallBackFailListener() {
                    @Override
                    public void callBackFailListener(Call call, Throwable t) {
                        // For example, a failed request for page 3 drops curpage back to 2.
                        curpage = curpage - 1;
                        GlobalToast.show((Activity) context, getResources().getString(R.string.check_net));
                    }
                });
    }

    @Override
    public void onDialogKeyDown(DialogInterface dialog, int keyCode, KeyEvent event) {
        // When a dialog reports a back key release, the whole page closes, not just the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
        }
    }
}
