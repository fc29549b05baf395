/*
 * Shows a book's chapters in groups for batch download, lets the user select chapters, and either
 * downloads a free selection directly or first asks the server for a price and then buys.
 * startDownload checks whether the book allows batch download before opening the screen, and
 * initData loads the chapter list from the server and the stored chapters from the database. Each
 * selection change from the adapter sets the button to mode 0 or 1. A successful price request
 * moves it to mode 2, which opens the pay popup, asks the user to log in, or buys directly.
 * Download progress arrives as EventBus events on the main thread and updates the title bar
 * progress and the adapter's cache marks, while network events hide the download indicator when
 * the connection drops during a download.
 */
package com.sina.book.ui.activity.adverbdownload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.download.DownloadAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.ResultCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.adverbdownload.AdverbDownloadBean;
import com.sina.book.engine.entity.adverbdownload.ApiDownloadChapters;
import com.sina.book.engine.entity.eventbusbean.EBDownloadEvent;
import com.sina.book.engine.entity.eventbusbean.net.NetConnectEvent;
import com.sina.book.engine.entity.net.ChapterBatchPrebuy;
import com.sina.book.engine.entity.net.CheckUserBookLimit;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.adverbdownload.DownloadBuy;
import com.sina.book.engine.entity.taskbean.TaskGrowBuychapters;
import com.sina.book.engine.model.BookLimitModel;
import com.sina.book.engine.model.ChapterBatchPrebuyModel;
import com.sina.book.engine.model.bookdetail.BookPermissionModel;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.activity.user.account.PayActivity;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.ui.view.CustomProgressBar;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.utils.ChapterDownloader;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.widget.dialog.DialogManager;
import com.sina.book.widget.dialog.DialogActionListener;
import com.sina.book.widget.dialog.DialogClickListener;
import com.sina.book.widget.popup2.DownloadNoMoneyPopup;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 章节下载界面
 */
public class ChapterDownloadActivity extends BaseActivity {
    /**
     * Static guard shared by every caller of startDownload, so a second tap while a permission
     * check is running only shows a wait toast. The callback's mustRun sets it back to false.
     */
    private static boolean checkingLimit = false;
    /**
     * Book id from the "intent_bid" extra. It stays empty when the screen opens without extras,
     * and that empty id is then passed to every request and query.
     */
    String bookId = "";
    /**
     * Number of download-start events (code 0) minus download-end events (code 4) for this book. A
     * nonzero value means a download is shown as running, and network events reset it to zero.
     */
    private int downloadingCount = 0;
    DownloadAdapter downloadAdapter;
    /**
     * Latest selection reported by the adapter, replaced as a whole on each selection change.
     */
    private List<String> selectedCids;
    /**
     * Chapter ids that the current price result belongs to, set from the selection when pricing
     * starts and again when the price arrives.
     */
    private List<String> prebuyCids;
    private int buttonMode = 0;   // 0 为 免费下载 ，1 为 去结算 ，2 为 确认购买并下载
    /**
     * Last price response. Any selection change clears it, so mode 2 never acts on a price
     * computed for a different selection.
     */
    private ChapterBatchPrebuy prebuyResult;
    /**
     * True while a price request is running. Pressing back on the loading dialog clears it, so a
     * late response is ignored.
     */
    private boolean isPrebuying = false;
    /**
     * Pay popup, created on demand by showPayDialog and set back to null when it is dismissed.
     */
    private DownloadNoMoneyPopup payDialog;

    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    @BindView(R.id.imageview_bookstore)
    ImageView mImageBookstore;
    @BindView(R.id.textview_bookstore)
    TextView mTextBookstore;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;
    @BindView(R.id.xrc_download)
    RecyclerView mXrcDownload;
    @BindView(R.id.bt_buywithdownload)
    Button mBtBuywithdownload;
    @BindView(R.id.tv_choose_num)
    TextView mTvChooseNum;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.layout_price)
    LinearLayout mLayoutPrice;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_download_choose)
    TextView mTitlebarDownloadChoose;
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_pb_download)
    CustomProgressBar mTitlebarPbDownload;
    @BindView(R.id.titlebar_iv_download)
    ImageView mTitlebarIvDownload;
    @BindView(R.id.layout_download)
    RelativeLayout mLayoutDownload;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.iv_download_explain)
    ImageView mIvDownloadExplain;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.layout_net_noconnetc)
    LinearLayout mLayoutNetNoconnetc;
    @BindView(R.id.tv_wholeExp)
    TextView mTvWholeExp;
    @BindView(R.id.tv_priceDiscount)
    TextView mTvPriceDiscount;
    @BindView(R.id.contentlayout)
    LinearLayout mContentlayout;

    /**
     * Asks the server whether the book allows batch download and only then opens this screen with
     * the book id as "intent_bid". The context is cast to Activity for toasts, so callers must
     * pass an Activity. Example: a body whose data passes canIntoDownload opens the screen, while
     * a null body or rejected data shows the "not supported" toast.
     */
    public static void startDownload(Context context, String bid) {
        // 重复点击
        if (checkingLimit) {
            ToastUtil.show((Activity) context, context.getString(R.string.download_wait));
        } else {
            checkingLimit = true;
            BookLimitModel.getBookLimit(bid, new CommonCallback<CheckUserBookLimit>() {
                @Override
                public void success(Call<CheckUserBookLimit> call, Response<CheckUserBookLimit> response) {
                    CheckUserBookLimit checkUserBookLimit = response.body();
                    if (checkUserBookLimit != null && BookLimitModel.canIntoDownload(checkUserBookLimit.getData())) {
                        Intent i = new Intent(context, ChapterDownloadActivity.class);
                        i.putExtra("intent_bid", bid);
                        context.startActivity(i);
                    } else {
                        ToastUtil.show((Activity) context, "本书暂不支持批量下载");
                    }

                }

                @Override
                public void other(Call<CheckUserBookLimit> call, Response<CheckUserBookLimit> response) {
                    // For a non-success status, codes flagged by isNeedCheck show the off-shelf
                    // message and any other code shows the server's own message.
                    if (BookPermissionModel.isNeedCheck(response.body().getStatus().getCode(), true)) {
                        ToastUtil.show((Activity) context, "书籍未上架");
                    } else {
                        ToastUtil.show((Activity) context, response.body().getStatus().getMsg());
                    }


                }

                @Override
                public void onFailure(Call<CheckUserBookLimit> call, Throwable t) {
                    ToastUtil.show((Activity) context, context.getString(R.string.net_error));
                    // Calls mustRun directly so the guard is also cleared after a network failure.
                    mustRun(call);

                }

                @Override
                public void mustRun(Call<CheckUserBookLimit> call) {
                    checkingLimit = false;

                }
            });


        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapter_download;
    }

    @Override
    public void initViews() {
        // Reads the book id and passes it to the page logger as its only parameter. Without
        // extras, bookId keeps its empty default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bookId = getIntent().getExtras().getString("intent_bid");
            getPageLogger().setParams(new String[]{bookId});
        }

        // Starting state: nothing selected, mode 0 and the free-download label.
        mTvChooseNum.setText("0");
        mBtBuywithdownload.setText("免费下载");

        mTitlebarIvLeft.setOnClickListener(v -> {
            ActionLogger.getInstance().logBack();
            finish();
        });

        // The main button's action depends on buttonMode. With no chapter selected, it only shows
        // a toast.
        mBtBuywithdownload.setOnClickListener(v -> {
            if (selectedCids == null || selectedCids.size() <= 0) {
                ToastUtil.show((Activity) context, "请选择章节");
                return;
            }
            switch (buttonMode) {
                case 0: // 免费下载
                    // Free chapters are marked as downloading in the adapter and queued with no
                    // purchase step.
                    saveDownloadChapters(bookId, selectedCids);
                    ActionLogger.getInstance().log("bachdown"
                            , "批量下载"
                            , new String[]{"bid", "cids", "status"}
                            , new String[]{bookId, selectedCids.size() + "", mBtBuywithdownload.getText() + ""});
                    break;
                case 1: // 去结算
                    // checkLogin(true) gates pricing. When it returns false, nothing is requested
                    // here, and onLoginChanged later prices the chapters that are still selected.
                    if (BaseApp.checkLogin(true)) {
                        // prebuyCids now refers to the same list object as selectedCids, not a
                        // copy.
                        prebuyCids = selectedCids;
                        requestPrebuy(prebuyCids);
                    }
                    break;
                case 2: // 确认购买并下载
                    // 弹出购买信息
                    if (prebuyResult != null) {
                        // can_pay "0" opens the pay popup unless login type is "1" and use_vb is
                        // not "0", in which case a login prompt is shown instead. Example: login
                        // type "1" with use_vb "1" shows the prompt, while login type "2" shows
                        // the popup whatever use_vb is.
                        if ("0".equals(prebuyResult.getData().getCan_pay())) {
                            if (!"1".equals(BaseApp.getLoginType()) || "0".equals(prebuyResult.getBuy_tips().getUse_vb())) {
                                showPayDialog(true, prebuyResult);
                            } else {
                                DialogManager.getLogoutDialog(context).setContent("为了您的账户安全，\n购买书籍请先登录")
                                        .setLeftTextAndColor("取消", Color.parseColor("#999999"))
                                        .setRightTextAndColor("去登录", Color.parseColor("#2396ff"))
                                        .setLeftListener(new DialogActionListener() {
                                            @Override
                                            public void onAction(Dialog dialog) {
                                                dialog.dismiss();
                                            }
                                        }).setRightListener(new DialogClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog) {
                                        NewLoginActivity.start(context);
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        } else if ("1".equals(BaseApp.getLoginType()) && !"0".equals(prebuyResult.getBuy_tips().getUse_vb())) {
                            DialogManager.getLogoutDialog(context).setContent("为了您的账户安全，\n购买书籍请先登录")
                                    .setLeftTextAndColor("取消", Color.parseColor("#999999"))
                                    .setRightTextAndColor("去登录", Color.parseColor("#2396ff"))
                                    .setLeftListener(new DialogActionListener() {
                                        @Override
                                        public void onAction(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).setRightListener(new DialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    NewLoginActivity.start(context);
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            // Buys the chapters the price was computed for. These match the
                            // current selection, because a selection change clears prebuyResult
                            // and leaves mode 2.
                            buyChapters(prebuyCids);

                        }

                        // The "cids" field carries the number of chapters, not the ids, and
                        // "status" carries the button label at the moment of the tap.
                        ActionLogger.getInstance().log("bachdown"
                                , "批量下载"
                                , new String[]{"id", "cids", "status"}
                                , new String[]{bookId, prebuyCids.size() + "", mBtBuywithdownload.getText() + ""});
                    } else {
                        // Reaching mode 2 without a price result deselects every chapter so the
                        // user starts again.
                        ToastUtil.show((Activity) context, "数据错误，请重试");
                        downloadAdapter.selectAll(false);
                    }
                    break;
            }


        });
        // The retry button on the error layout reloads the chapter list.
        mButtonBookstore.setOnClickListener(v -> {
            loadDownloadList();
        });

        // The price row stays hidden until a price response arrives.
        mLayoutPrice.setVisibility(View.GONE);


        mIvDownloadExplain.setOnClickListener(v -> {
            H5SecondaryActivity.start(context, "https://books.example/client/download_explain.php");

        });


        mXrcDownload.setLayoutManager(new LinearLayoutManager(context));
        // Keeps up to 20 off-screen item views cached so they are not rebound while scrolling.
        mXrcDownload.setItemViewCacheSize(20);
        downloadAdapter = new DownloadAdapter(context, new ItemTypeProvider<AdverbDownloadBean>() {
            @Override
            public int getLayoutId(int itemType) {
                // Item type 0 uses the group header layout, and any other tag uses the chapter row
                // layout.
                return itemType == 0 ? R.layout.item_download_group : R.layout.item_download;
            }

            @Override
            public int getItemType(int position, AdverbDownloadBean itemData) {
                // The bean's tag serves directly as the item type, so a tag of 0 marks a group
                // header.
                return itemData.getTag();
            }
        }) {
            @Override
            public void onSelectionChanged(List<String> selectedCids, boolean allIsFree, boolean allIsSelectedOrNot) {
                runOnUiThread(() -> {
                    mLayoutPrice.setVisibility(View.GONE);
                    mTvChooseNum.setText("" + selectedCids.size());
                    mTvWholeExp.setVisibility(View.GONE);
                    mBtBuywithdownload.setText(allIsFree ? "免费下载" : "去结算");
                    // Example: selecting three free chapters gives mode 0 and "免费下载", and adding
                    // one paid chapter gives mode 1 and "去结算".
                    buttonMode = allIsFree ? 0 : 1;
                    mTitlebarDownloadChoose.setText(allIsSelectedOrNot ? "取消全选" : "全选");

                    ChapterDownloadActivity.this.selectedCids = selectedCids;
                    // An earlier price no longer matches the new selection, so it is dropped, and
                    // the price row was hidden above.
                    prebuyResult = null;


                });
            }
        };
        mXrcDownload.setAdapter(downloadAdapter);
        mTitlebarDownloadChoose.setOnClickListener(v -> {
            // The adapter toggles the selection, and the labels update when the change comes back
            // through onSelectionChanged.
            downloadAdapter.toggleSelectAll();
        });


    }

    /**
     * 请求价格计算接口
     */
    private void requestPrebuy(List<String> cids) {
        // Set before the request so the callbacks can tell whether the user cancelled the loading
        // dialog.
        isPrebuying = true;
        showLoadingDialog("价格计算中，请稍后...");
        ModelFactory.getChapterBatchPrebuyModel().getChapterBatchPrebuyData(bookId, cids, new CommonCallback<ChapterBatchPrebuy>() {
            @Override
            public void success(Call<ChapterBatchPrebuy> call, Response<ChapterBatchPrebuy> response) {
                // Ignores the response if back was pressed on the loading dialog while the request
                // was running.
                if (!isPrebuying) {
                    return;
                }
                prebuyResult = response.body();
                mLayoutPrice.setVisibility(View.VISIBLE);

                mTvChooseNum.setText("" + cids.size());
                // The price is shown exactly as the returned string, with no formatting.
                mTvPrice.setText(prebuyResult.getData().getBuy_price());
                mTvPriceDiscount.setText(ChapterBatchPrebuyModel.getSaveInfo(prebuyResult));
                // Hides the discount line when the save text is the empty string.
                if ("".equals(ChapterBatchPrebuyModel.getSaveInfo(prebuyResult))) {
                    mTvPriceDiscount.setVisibility(View.GONE);
                } else {
                    mTvPriceDiscount.setVisibility(View.VISIBLE);
                }

                // Pay type "2" shows the whole-book explanation text, and any other value hides
                // it.
                mTvWholeExp.setVisibility("2".equals(prebuyResult.getData().getPaytype()) ? View.VISIBLE : View.GONE);

                // From here, a tap on the button takes the purchase branch.
                buttonMode = 2; // 已获取价格，显示购买

                prebuyCids = cids;
                // Example: a returned price of "0" keeps the label "免费下载" even in mode 2, so a tap
                // still goes through the purchase branch with a zero price.
                mBtBuywithdownload.setText("0".equals(prebuyResult.getData().getBuy_price()) ? "免费下载" : "购买并下载");


            }

            @Override
            public void mustRun(Call<ChapterBatchPrebuy> call) {
                // Clears the flag and closes the loading dialog after the request ends, which also
                // ends any cancelled state.
                super.mustRun(call);
                isPrebuying = false;
                dismissLoading();
            }

            @Override
            public void onFailure(Call<ChapterBatchPrebuy> call, Throwable t) {
                // After a cancellation the failure is dropped silently. Otherwise the base class
                // handles it and the message is logged.
                if (!isPrebuying) {
                    return;
                }
                super.onFailure(call, t);
                LogUtil.log(LogUtil.getTag() + t.getMessage());
            }
        });

    }

    /**
     * Buys the given chapters and, on success, starts downloading them. Success, rejection and
     * server errors all clear the selection, and the loading dialog closes in mustRun.
     */
    private void buyChapters(List<String> cids) {
        showLoadingDialog("正在购买，请稍后");
        ModelFactory.getChapterBatchBuyModel().getChaptersBuyData(bookId, cids, new CommonCallback<DownloadBuy>() {


            @Override
            public void success(Call<DownloadBuy> call, Response<DownloadBuy> response) {
                if (response.body().getData().isBuy_sucss()) {
                    // A successful purchase also reports a growth task event before the download
                    // is queued.
                    TaskHelp.addTaskEvent(new TaskGrowBuychapters());
                    saveDownloadChapters(ChapterDownloadActivity.this.bookId, cids);
                    downloadAdapter.selectAll(false);
                } else {
                    ToastUtil.show((Activity) context, "购买失败，请您重试");
                    downloadAdapter.selectAll(false);
                }


            }

            @Override
            public void other(Call<DownloadBuy> call, Response<DownloadBuy> response) {
                // A non-success status shows the server's message after the failure prefix.
                ToastUtil.show((Activity) context, "购买失败：" + response.body().getStatus().getMsg());
                downloadAdapter.selectAll(false);
            }

            @Override
            public void onFailure(Call<DownloadBuy> call, Throwable t) {
                ToastUtil.show((Activity) context, "网络连接失败，请重试");
                // Calls mustRun directly so the loading dialog also closes after a network
                // failure.
                mustRun(call);
            }

            @Override
            public void mustRun(Call<DownloadBuy> call) {
                super.mustRun(call);
                dismissLoading();
            }
        });
    }

    /**
     * Marks the chapters as downloading in the adapter first, then hands them to the downloader,
     * so the mark is in place before any download event arrives.
     */
    private void saveDownloadChapters(String bookId, Collection<String> cids) {


        downloadAdapter.setDownloadChapters(cids);
        ChapterDownloader.downloadChapters2(bookId, cids);

    }


    @Override
    public void initData() {
        // The list request is asynchronous, but local chapters are read from the database at once,
        // so the adapter can receive local state before the group list.
        super.initData();
        loadDownloadList();
        loadLocalChapters();
    }

    /**
     * 查询本地章节
     */
    private void loadLocalChapters() {
        // Chapters already stored locally go to the adapter so it can show them as downloaded.
        List<Chapter> list = DBChapterService.queryLocalChapterByTag(bookId);
        downloadAdapter.setLocalChapters(list);

        // 待下载的章节
        List<Chapter> prelist = DBChapterService.queryPreDownloadChapterByTag(bookId);
        // Chapters still waiting from an earlier run are queued again each time this runs.
        if (prelist.size() > 0) {
            List<String> cids = new ArrayList<String>();
            for (Chapter c : prelist) {
                cids.add(c.getC_id());
            }
            saveDownloadChapters(bookId, cids);
        }

    }


    private void loadDownloadList() {
        showLoadingDialog("努力加载中");
        // Loads the grouped chapters. Success shows the list, status 1 shows the message and
        // closes the screen, and any other error shows the retry layout.
        ModelFactory.getBatchBugModel().getDownload(bookId, new ResultCallback() {
            @Override
            public void success(Call call, Common response) {
                onDownloadListLoaded(call, (ApiDownloadChapters) response);


            }

            public void onDownloadListLoaded(Call<ApiDownloadChapters> call, ApiDownloadChapters downloadInfo) {
                // Fills the adapter, then replaces the retry layout with the list.
                downloadAdapter.setGroupChapters(downloadInfo.getData().getGroup_chapters());

                mLayout.setVisibility(View.VISIBLE);
                mLayoutBookstore.setVisibility(View.GONE);


                // 后台保存章节信息并更新书籍章节数
                BackgroundExecutor.getInstance().execute(() -> {
                    List<Chapter> dbList = ModelFactory.getBatchBugModel().getChaptersFromBatchBugModel(bookId, downloadInfo);
                    DBChapterService.saveChapterInfo(dbList, false);
                    DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.Num, DbBookDao.Properties.IsUpdateList}
                            , new String[]{"" + dbList.size(), "0"}, bookId);
                });
            }

            @Override
            public void otherCodeOrErroe(Call call, int status, String msg) {
                super.otherCodeOrErroe(call, status, msg);
                if (status == 1) {
                    ToastUtil.show((Activity) context, msg);
                    finish();

                } else {
                    mLayout.setVisibility(View.GONE);
                    mLayoutBookstore.setVisibility(View.VISIBLE);


                }

            }

            @Override
            public void end(Call call) {
                // Closes the loading dialog shown when the request started.
                super.end(call);
                dismissLoading();
            }


        });
    }


    /**
     * 下载完成
     */
    public void init2() {
        // Runs when a download finishes: clears the selection, reloads the stored chapters from
        // the database and redraws the whole list.
        runOnUiThread(() -> {
            downloadAdapter.selectAll(false);
            List<Chapter> list = DBChapterService.queryLocalChapterByTag(bookId);
            downloadAdapter.setLocalChapters(list);
            downloadAdapter.notifyDataSetChanged();
        });

    }

    /**
     * 刷新cache
     */
    public void refreshChapters(Collection<String> cids) {
        runOnUiThread(() -> {
            // Passes the ids the downloader reported as started so the adapter marks them.
            downloadAdapter.setDownloadChapters(cids);

        });


    }

    /**
     * 刷新某一章的cache
     */
    public void updateChapterProgress(String cid) {
        runOnUiThread(() -> {
            // Refreshes the cache mark of a single chapter.
            downloadAdapter.refreshCache(cid);
        });


    }

    // 通过EventBus接收（主线程）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEventBus(EBDownloadEvent event) {
        // Events for other books are ignored. The payload type depends on the code: a message
        // string for -2, -1 and 5, a collection of ids for 1, a chapter id for 2 and an int
        // percentage for 3.
        if (bookId.equals(event.getBid())) {
            switch (event.getCode()) {
                case -2:
                    ToastUtil.show((Activity) context, (String) event.getExtre());
                    break;
                case -1:
                    ToastUtil.show((Activity) context, (String) event.getExtre());
                    break;
                case 0:
                    // Code 0 means a download has started, so the title bar shows its progress bar
                    // and download icon.
                    downloadingCount++;

                    mLayoutDownload.setVisibility(View.VISIBLE);
                    mTitlebarPbDownload.setVisibility(View.VISIBLE);
                    mTitlebarIvDownload.setImageResource(R.drawable.icon_read_download_end);
                    break;
                case 1:
                    // 开始下载
                    try {
                        // Any exception from the cast or the refresh is caught and ignored, and
                        // handling continues.
                        refreshChapters((Collection<String>) event.getExtre());
                    } catch (Exception e) {
                    }


                    break;
                case 2:
                    // 某一章下载完毕
                    updateChapterProgress((String) event.getExtre());
                    break;
                case 3:
                    // The cast to int unboxes an Integer payload, so any other payload type throws
                    // here.
                    mTitlebarPbDownload.setProgress((int) event.getExtre());
                    break;
                case 4:
                    // Code 4 means a download has ended and balances the increment from code 0.
                    // Example: two starts and one end leave 1. The bar is set to 100, the
                    // indicator hidden and the list reloaded through init2.
                    downloadingCount--;

                    mTitlebarPbDownload.setProgress(100);
                    mTitlebarIvDownload.setTag("end");
                    mLayoutDownload.setVisibility(View.GONE);
                    ToastUtil.show((Activity) context, "下载完成");
                    init2();
                    break;
                case 5:
                    ToastUtil.show((Activity) context, (String) event.getExtre());
                    // Code 5 shows a message and reloads local chapters, which also queues again
                    // any chapters still waiting.
                    loadLocalChapters();
                    break;
                default:
                    break;
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetMessageEvent(NetConnectEvent connectEvent) {
        // Message 1 means connected and hides the offline layout. If a download is counted as
        // running and the connection is not Wi-Fi, the download is treated as ended. Example: a
        // count of 1 and a switch to mobile data shows the offline layout and resets the count to
        // 0.
        if (connectEvent.getMsg() == 1) { // 网络连接
            mLayoutNetNoconnetc.setVisibility(View.GONE);
            if (!NetworkUtils.isWifiConnected(null) && downloadingCount != 0) {

                mLayoutNetNoconnetc.setVisibility(View.VISIBLE);
                mLayoutDownload.setVisibility(View.GONE);
                ToastUtil.show((Activity) context, "Wifi网络断开，下载结束");
                downloadingCount = 0;

            }
        } else { // 网络断开


            // Any other message means disconnected. The indicator is hidden and the count reset
            // only while a download is counted as running.
            if (downloadingCount != 0) {

                mLayoutNetNoconnetc.setVisibility(View.VISIBLE);
                mLayoutDownload.setVisibility(View.GONE);
                ToastUtil.show((Activity) context, "Wifi网络断开，下载结束");
                downloadingCount = 0;


            }


        }
    }


    /**
     * Builds the popup anchored to the content layout. Its callbacks close it, open the recharge
     * screen, or buy.
     */
    public void initPayDialog() {

        payDialog = new DownloadNoMoneyPopup(context, mContentlayout) {  //购买后下载


            @Override
            public void onDismissRequested() {
                showPayDialog(false, null);
            }

            @Override
            public void onRecharge() {
                // Recharge opens the pay screen with request code 0, and onActivityResult handles
                // its result.
                if (NetworkUtils.isConnected(null)) {
                    Intent intent = new Intent(ChapterDownloadActivity.this.context, PayActivity.class);
                    ChapterDownloadActivity.this.startActivityForResult(intent, 0);
                } else
                    ToastUtil.show((Activity) ChapterDownloadActivity.this.context, "请检查网络状态");
            }

            @Override
            public void onBuy(ChapterBatchPrebuy chapterBatchPrebuy) {
                // Refills prebuyCids in place from the price response's free, already-bought and
                // buyable id lists, in that order, then buys them all. The list is the same object
                // held in selectedCids.
                prebuyCids.clear();
                prebuyCids.addAll(chapterBatchPrebuy.getBuy_tips().getFree_cids());
                prebuyCids.addAll(chapterBatchPrebuy.getBuy_tips().getHas_buy_cids());
                prebuyCids.addAll(chapterBatchPrebuy.getBuy_tips().getCan_buy_cids());
                buyChapters(prebuyCids);
            }

        };
    }

    /**
     * @param show          显示或取消
     * @param chapterPrebuy 购买信息
     */
    public void showPayDialog(boolean show, ChapterBatchPrebuy chapterPrebuy) {
        // Showing binds the price and centers the popup, creating it first if there is none.
        // Hiding dismisses it and drops the reference so the next show builds a fresh popup, and
        // hiding with no popup does nothing.
        if (payDialog != null) {
            if (show) {
                payDialog.bindPrebuy(chapterPrebuy);
                payDialog.showPopup(mContentlayout, Gravity.CENTER, 0, 0);

            } else {
                payDialog.dismiss();
                payDialog = null;
            }
        } else {
            if (show) {
                initPayDialog();
                payDialog.bindPrebuy(chapterPrebuy);
                payDialog.showPopup(mContentlayout, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 from the pay screen asks for a fresh price for the current selection, so
        // the price is computed again after recharging.
        if (requestCode == 0 && resultCode == 4) {
            requestPrebuy(selectedCids);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing back closes an open pay popup and consumes the key. Otherwise the base
        // handling runs. Example: with the popup showing, it returns true and the screen stays
        // open.
        boolean isExit = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (payDialog != null && payDialog.isShowing()) {
                    showPayDialog(false, null);
                    isExit = false;
                }
            }
        }
        return isExit ? super.onKeyUp(keyCode, event) : true;
    }


    @Override
    public void onDialogKeyDown(DialogInterface dialog, int keyCode, KeyEvent event) {
        super.onDialogKeyDown(dialog, keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Back on the loading dialog marks the price request as cancelled, so its late
                // response and failure are ignored. mustRun still closes the loading dialog.
                if (isPrebuying) {
                    isPrebuying = false;
                }

            }
        }
    }

    @Override
    public void onLoginChanged() {
        super.onLoginChanged();
        // After a login change, any existing selection is priced again. This completes the mode 1
        // tap that checkLogin stopped.
        if (selectedCids != null && selectedCids.size() > 0) {
            requestPrebuy(selectedCids);
        }

    }
}
