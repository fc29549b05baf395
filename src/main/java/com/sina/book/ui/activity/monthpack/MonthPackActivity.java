/*
 * Lists monthly packages in a paged list with pull-to-refresh and load-more, with a buy button on
 * each row. loadData requests the page held in page: a successful page 1 replaces the rows, later
 * pages append, and an empty layout appears when no rows are loaded. Buying checks the login,
 * fetches dialog data and opens MonthPackBuyDialog. An EBMonthPack event handled on the main
 * thread reloads from page 1 and asks for fresh account data.
 */
package com.sina.book.ui.activity.monthpack;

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
import com.sina.book.base.BaseApp;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.eventbusbean.EBMonthPack;
import com.sina.book.engine.entity.net.MonthPackBean;
import com.sina.book.engine.entity.net.MonthPackDialogBean;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.widget.dialog.MonthPackBuyDialog;
import com.sina.book.widget.toast.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 包月专区
 */
public class MonthPackActivity extends BaseActivity {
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

    private RcQuickAdapter<MonthPackBean.DataBean.ListBean> adapter;
    /**
     * The page that loadData requests. Refresh sets it to 1, load-more raises it, and a failed
     * request lowers it again.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, MonthPackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_month_pack;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText("包月专区");
        // INVISIBLE rather than GONE hides the right icon while it still takes up its space in the
        // title bar.
        mTitlebarIvRight.setVisibility(View.INVISIBLE);
        mList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RcQuickAdapter<MonthPackBean.DataBean.ListBean>(context, R.layout.item_month_pack) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, MonthPackBean.DataBean.ListBean item) {
                ImageLoader.loadImage(context, item.getCover(), helper.getImageView(R.id.iv_cover));
                helper.getTextView(R.id.tv_title).setText(item.getTitle());
                helper.getTextView(R.id.tv_intro).setText(item.getIntro());
                helper.getTextView(R.id.tv_price).setText(item.getPrice() + "浪花");
                // Each row's button buys only the item bound to that row.
                helper.getView(R.id.bt_buy).setOnClickListener(v -> buy(item));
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
                page++;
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
        // The page number is sent as a string.
        ModelFactory.getMonthPackModel().getMonthPackList(String.valueOf(page), new CommonCallback<MonthPackBean>() {
            @Override
            public void success(Call<MonthPackBean> call, Response<MonthPackBean> response) {
                List<MonthPackBean.DataBean.ListBean> list = response.body().getData().getList();
                // The rows are cleared only once a page 1 request succeeds, so a failed refresh
                // keeps the old rows on screen.
                if (page == 1) {
                    adapter.clear();
                }
                if (list != null) {
                    adapter.addAll(list);
                }
                // A null or empty page ends load-more; a non-empty page turns load-more back on.
                mList.setNoMore(list == null || list.isEmpty());
                // The check uses the total row count after adding, so an empty later page does not
                // show the empty layout while earlier rows remain.
                mEmptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void mustRun(Call<MonthPackBean> call) {
                super.mustRun(call);
                dismissLoading();
                // Both are reset because either a refresh or a load-more may have started this
                // request.
                mList.refreshComplete();
                mList.loadMoreComplete();
            }
        }, (call, t) -> {
            // Undoes the increment from onLoadMore so that the next load-more retries the same
            // page. Page 1 stays at 1.
            if (page > 1) {
                page--;
            }
            ToastUtil.show("网络连接失败，请检查网络状态");
        });
    }

    /**
     * 购买包月：先取弹窗信息（到期时间、价格、余额），余额不足时弹窗转去充值
     */
    private void buy(MonthPackBean.DataBean.ListBean item) {
        // Returns without any request when checkLogin reports that the user is not logged in.
        if (!BaseApp.checkLogin(true)) {
            return;
        }
        showLoading();
        ModelFactory.getMonthPackModel().getMonthPackDialog(item.getPack_id(), new CommonCallback<MonthPackDialogBean>() {
            @Override
            public void success(Call<MonthPackDialogBean> call, Response<MonthPackDialogBean> response) {
                // The dialog is skipped when the activity is already finishing by the time the
                // response arrives.
                if (!isFinishing()) {
                    // The dialog receives the pack id, its day count and the whole response body.
                    new MonthPackBuyDialog(context, item.getPack_id(), item.getDays(), response.body()).show();
                }
            }

            @Override
            public void mustRun(Call<MonthPackDialogBean> call) {
                super.mustRun(call);
                dismissLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonthPackBought(EBMonthPack event) {
        // 购买成功后刷新列表和账户余额
        page = 1;
        // page is reset before loading so that the request clears the old rows and starts again
        // from the first page.
        loadData();
        ModelFactory.getUserAccountModel().getUserAccountData();
    }

    @OnClick(R.id.titlebar_iv_left)
    public void onClick(View view) {
        // The back action is logged before the activity finishes.
        ActionLogger.getInstance().logBack();
        finish();
    }
}
