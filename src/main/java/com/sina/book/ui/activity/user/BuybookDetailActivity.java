/*
 * Lists the chapter purchases recorded for one book, one page at a time, and opens the reader or
 * the book's detail page when a row is tapped. start puts the book id and title in the intent.
 * initViews builds the list over totalList, and initData reads the id and loads the first page.
 * Pull-to-refresh resets curpage to 1 and replaces the list's contents, while load-more increments
 * curpage and appends, rolling the page back if that request fails. Both paths show a loading
 * dialog and end it, together with the list's busy state, in mustRun.
 */
package com.sina.book.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.CallBack;
import com.sina.book.base.BaseActivity;
import com.sina.book.db.table.DBService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.user.ConsumelogChapters;
import com.sina.book.engine.model.ChapterModel;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.ui.activity.search.BookDetailsActivity;
import com.sina.book.widget.dialog.LoadingDialog;
import com.sina.book.widget.toast.GlobalToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BuybookDetailActivity extends BaseActivity{
    private Context context = this;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.xrv)
    XRecyclerView xrv;
    private String bookID;
    @BindView(R.id.tv_record_nomore)
    TextView tvRecordNomore;
    private LinearLayoutManager linearLayoutManager;
    private RcQuickAdapter adapter;
    /**
     * The adapter is built over this list, and both loaders change it in place and then call
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<ConsumelogChapters.ConsumelogBean.DataBean> totalList = new ArrayList<>();
    /**
     * The 1-based page number sent to the server, which returns 20 records per page.
     */
    private int curpage = 1;
    /**
     * Only decides whether the end-of-records label appears on a drag at the bottom.
     * XRecyclerView's own no-more state is set separately.
     */
    private boolean noMore=false;

    /**
     * Both extras are read back by initViews and initData. Start this screen through this method so
     * the bundle is present.
     */
    public static void start(Context context, String bid, String title) {
        Intent intent = new Intent(context, BuybookDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bid);
        bundle.putString("book_title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buybook_detail;
    }

    @Override
    public void initViews() {
        linearLayoutManager = new LinearLayoutManager(context);
        xrv.setLayoutManager(linearLayoutManager);
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                onRefreshForData();
            }

            @Override
            public void onLoadMore() {
                loadmoreData();
            }
        });
        adapter = new RcQuickAdapter<ConsumelogChapters.ConsumelogBean.DataBean>(context, R.layout.label_alltext_buy, totalList) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, final ConsumelogChapters.ConsumelogBean.DataBean item) {
                // Assumes the time string follows the yyyy-MM-dd HH:mm:ss layout with at least 19
                // characters. Characters 5 to 9 give MM-dd on the top line and 11 to 18 give
                // HH:mm:ss below it; a shorter string throws.
                helper.getTextView(R.id.label_tv_left_top).setText(item.getTime().substring(5, 10));
                helper.getTextView(R.id.label_tv_left_bottom).setText(item.getTime().substring(11, 19));
                helper.getTextView(R.id.label_tv_center).setText(item.getTitle());
                // The amounts are compared with the string "0", and a zero amount hides its label.
                // So a row paid only with vouchers shows just the voucher line.
                helper.getTextView(R.id.label_tv_right).setVisibility(item.getPrice().equals("0") ? View.GONE : View.VISIBLE);
                helper.getTextView(R.id.label_tv_right).setText("-" + item.getPrice() + "币");
                helper.getTextView(R.id.label_tv_right_bottom).setVisibility(item.getVoucher_price().equals("0") ? View.GONE : View.VISIBLE);
                helper.getTextView(R.id.label_tv_right_bottom).setText("-" + item.getVoucher_price() + "券");
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a chapter id, the chapter is saved and the reader opens at it.
                        // Without one, the reader opens if the book is stored locally; otherwise
                        // the book's detail page opens.
                        boolean isExis = false;
                        if (DBService.queryBooksInfoBybookid(item.getBook_id()) != null) {
                            isExis = true;
                        }
                        if (item.getCharpter_id() != null) {
                            // Saves the chapter's id, VIP flag, title and order number through
                            // ChapterModel, then gives the same book and chapter id to the reader.
                            ChapterModel.saveChapter(item.getBook_id(), item.getCharpter_id(), item.getIs_vip(), item.getTitle(), item.getOrder_num());
                            ReadActivity.startReader(context, item.getBook_id(), item.getCharpter_id(), item.getTitle(), null, isExis);
                        } else if (isExis) {
                            ReadActivity.startReaderWithChapter(context, item.getBook_id(), item.getTitle(), null, isExis);
                        } else {
                            BookDetailsActivity.start(context, item.getBook_id(), "BuybookDetailActivity");
                        }
                    }
                });
            }
        };
        // A one-element array lets the anonymous scroll listener write the last visible position,
        // because captured locals must be effectively final. It stays 0 until the first scroll.
        final int[] lastPosition = new int[1];
        xrv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The label shows only when a drag starts while the last visible position is
                    // exactly one past the item count and noMore is true. For example, with 20
                    // items the position must be 21. Any other drag hides the label.
                    if (lastPosition[0]-1 == adapter.getItemCount()) {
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
                // Updated on every scroll, so the next drag compares against the latest last
                // visible position.
                lastPosition[0] = linearLayoutManager.findLastVisibleItemPosition();

            }
        });
        xrv.setAdapter(adapter);
        titlebarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Relies on the extras bundle that start puts in the intent.
        titlebarTvCenter.setText(getIntent().getExtras().getString("book_title"));
        titlebarIvRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // bookID is set here before the first load, and both refresh and load-more reuse it.
        bookID = this.getIntent().getExtras().getString("book_id");
        getDataFromNet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
    /**
     * curpage is raised before the request because getDataFromNet reads it. If the request fails,
     * the failure handler lowers it again.
     */
    public void loadmoreData() {
        curpage++;
        getDataFromNet();

    }

    /**
     * Uses its own request instead of getDataFromNet so that the list is cleared only when a reply
     * arrives. The old rows stay visible while the refresh is loading.
     */
    public void onRefreshForData() {
        curpage = 1;
        final LoadingDialog dialog=new LoadingDialog(context);
        dialog.show(getResources().getString(R.string.loading));
        ModelFactory.getConsumelogChaptersModel().getConsumelogChaptersData(curpage,20,bookID, new CallBack<ConsumelogChapters>() {
                    @Override
                    public void success(Call<ConsumelogChapters> call, Response<ConsumelogChapters> response) {
                        // Clearing inside success means a failed refresh keeps the rows that were
                        // already shown.
                        totalList.clear();
                        if (response.body().getConsumelog().getData() != null) {
                            totalList.addAll(response.body().getConsumelog().getData());
                        }
                        adapter.notifyDataSetChanged();
                        // Load-more is turned back on even after a short first page. For example,
                        // 12 rows set noMore to true so the label can show, yet the list still
                        // allows another load-more.
                        xrv.setNoMore(false);
                        noMore =totalList.size()<20;
                    }

                    @Override
                    public void mustRun(Call<ConsumelogChapters> call) {
                        super.mustRun(call);
                        // Closes the dialog only if it is still showing.
                        if(dialog.isShowing()){
                            dialog.cancel();
                            dialog.dismiss();
                        }
                        // Ends the pull-to-refresh state whether the request succeeded or failed.
                        xrv.refreshComplete();
                    }
                }
                , new CallBackFailListener() {
                    @Override
                    public void callBackFailListener(Call call, Throwable t) {
                        GlobalToast.show((Activity) context, getResources().getString(R.string.check_net));
                    }
                }
        );

    }

    public void getDataFromNet() {
        // Remembers the page sent so the failure handler can tell whether curpage still belongs to
        // this request.
        final int requestedPage = curpage;
        final LoadingDialog dialog=new LoadingDialog(context);
        dialog.show(getResources().getString(R.string.loading));
            ModelFactory.getConsumelogChaptersModel().getConsumelogChaptersData(curpage,20, bookID,new CallBack<ConsumelogChapters>() {
                        @Override
                        public void success(Call<ConsumelogChapters> call, Response<ConsumelogChapters> response) {
                            if (response.body().getConsumelog().getData() != null) {
                                totalList.addAll(response.body().getConsumelog().getData());
                            }
                            adapter.notifyDataSetChanged();
                            // Only an empty or missing page marks the end, and a short page does
                            // not. After pages of 20 and 5 records, one more load-more is needed;
                            // it returns 0 records and sets noMore.
                            if (response.body().getConsumelog().getData() == null || response.body().getConsumelog().getData().size() == 0) {
                                noMore=true;
                                xrv.setNoMore(true);
                            }
                        }

                        @Override
                        public void mustRun(Call<ConsumelogChapters> call) {
                            super.mustRun(call);
                            if(dialog.isShowing()){
                                dialog.cancel();
                                dialog.dismiss();
                            }
                            // Ends the load-more state whether the request succeeded or failed.
                            xrv.loadMoreComplete();
                        }
                    }
                    , new CallBackFailListener() {
                        @Override
                        public void callBackFailListener(Call call, Throwable t) {
                            // Undoes the increment from loadmoreData so the next load-more asks
                            // for the same page again. For example, a failed page 3 puts curpage
                            // back to 2, and the next attempt requests page 3. Page 1 is never
                            // rolled back. If a refresh has already reset curpage to 1, curpage is
                            // left alone.
                            if (requestedPage > 1 && curpage == requestedPage) {
                                curpage = requestedPage - 1;
                            }
                            // The cast works because context is this activity.
                            GlobalToast.show((Activity) context, getResources().getString(R.string.check_net));
                        }
                    }
            );

    }
}
