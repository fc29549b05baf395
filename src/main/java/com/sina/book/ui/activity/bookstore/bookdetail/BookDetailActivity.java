/*
 * Shows the detail page for one book. The launching intent supplies a book id and an optional
 * action. initViews rejects an empty or null id, sets up the shelf button and a title bar that
 * fades in as the page scrolls. initData then sends four independent requests (book details,
 * related books, reward/vote data and comments), and each callback fills or hides its own section.
 * Only the details request switches between the content and the no-network panel. danId, boxing
 * and commentCount are shared by the details and comment callbacks, so whichever finishes later
 * re-sends all three page-log parameters.
 */
package com.sina.book.ui.activity.bookstore.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.book.BookDetailBean;
import com.sina.book.engine.entity.custom.BookVoteBean;
import com.sina.book.engine.entity.eventbusbean.EventGiftSend;
import com.sina.book.engine.entity.net.book.BookDetail;
import com.sina.book.engine.entity.net.book.BookDetailRelationBean;
import com.sina.book.engine.entity.net.book.BookDetailReward;
import com.sina.book.engine.entity.net.comment.CommentBoolInfoList;
import com.sina.book.engine.model.bookdetail.BookDetailModel;
import com.sina.book.engine.model.bookdetail.BookPermissionModel;
import com.sina.book.engine.model.bookdetail.BookWidgetModel;
import com.sina.book.ui.activity.user.comment.BookCommentDetailActivity;
import com.sina.book.ui.view.bookdetail.BookDetailActionListener;
import com.sina.book.ui.view.bookdetail.BookDetailHeader;
import com.sina.book.ui.view.bookdetail.BookIntroLayout;
import com.sina.book.ui.view.bookdetail.BookVoteLayout;
import com.sina.book.ui.view.bookdetail.CanListenerScroolView;
import com.sina.book.ui.view.bookdetail.CatalogLayout;
import com.sina.book.ui.view.modulelayout.CommentModuleLayout;
import com.sina.book.ui.view.modulelayout.GridBooksModuleLayout;
import com.sina.book.ui.view.modulelayout.OneBookModuleLayout;
import com.sina.book.ui.view.modulelayout.OneBookWithPopModuleLayout;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.GiftResultDialog;
import com.sina.book.widget.dialog.RewardTipDialog;
import com.sina.book.widget.votegift.OnSendResultListener;
import com.sina.book.widget.votegift.TicketGiftPopupManager;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 书籍详情页
 *
 */
public class BookDetailActivity extends BaseActivity implements BookDetailActionListener, OnSendResultListener {

    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.tv_read)
    TextView mTvRead;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.titlebar_layout_parent)
    RelativeLayout mTitlebarLayoutParent;
    @BindView(R.id.tv_owner_info)
    TextView mTvOwnerInfo;
    @BindView(R.id.scrollview)
    CanListenerScroolView mScrollview;
    @BindView(R.id.view_bg)
    View mViewBg;
    @BindView(R.id.bookdetailheader)
    BookDetailHeader mBookdetailheader;
    @BindView(R.id.bookintrolayout)
    BookIntroLayout mBookintrolayout;
    @BindView(R.id.cataloglayout)
    CatalogLayout mCataloglayout;
    @BindView(R.id.commentmodulelayout)
    CommentModuleLayout commentmodulelayout;
    @BindView(R.id.advertisementlayout)
    FrameLayout advertisementlayout;
    @BindView(R.id.authorotherlayout)
    OneBookModuleLayout authorotherlayout;
    @BindView(R.id.likeotherlayout)
    GridBooksModuleLayout likeotherlayout;
    @BindView(R.id.bestcatelayout)
    OneBookWithPopModuleLayout bestcatelayout;
    @BindView(R.id.layout_add_book)
    LinearLayout layoutAddBook;
    @BindView(R.id.layout_no_net)
    LinearLayout layoutNoNet;
    @BindView(R.id.tv_load_net)
    TextView mTvLoadNet;
    @BindView(R.id.tv_load_retry)
    TextView mTvLoadRetry;
    @BindView(R.id.ownerinfolayout)
    LinearLayout ownerinfolayout;
    @BindView(R.id.votelayout)
    BookVoteLayout mVotelayout;
    @BindView(R.id.layout_parent)
    RelativeLayout mLayoutParent;

    /**
     * Stays "" if the intent carries no extras; both initViews and initData treat "" and null as
     * invalid.
     */
    String bookId = "";

    /**
     * Null until the details request succeeds with data; the click handlers pass it on as it is,
     * and the comment skip listener falls back to an empty cover and "unknown" while it is null.
     */
    BookDetailBean bookDetail;

    /**
     * Read from the local book table at start and set true only after a successful add; nothing
     * here resets it to false, so later taps on the add button do nothing.
     */
    boolean addedToShelf = false;

    /**
     * Launches with "action_normal", which matches neither case in the layout listener, so no vote
     * or gift popup opens on arrival.
     */
    public static void start(Context context, String bookId) {
        startWithAction(context, bookId, "action_normal");
    }

    /**
     * The action string is read in initData's layout listener: "action_open_Vote1" and
     * "action_open_Vote2" each open the popup (the same calls as openVote1 and openVote2), and any
     * other value opens nothing.
     */
    public static void startWithAction(Context context, String bookId, String action) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    public void applyStatusBar() {
        StatusBarUtils.setStatusBarColor2((Activity) context, 0);
        StatusBarUtils.setLightStatusIcons((Activity) context);
    }

    @Override
    public void initViews() {
        try {
            // If the extras are missing, the exception is swallowed and the field defaults ("" for
            // bookId) remain, which the check below then rejects.
            bookId = getIntent().getExtras().getString("bookid");
            action = getIntent().getExtras().getString("action");
        } catch (Exception e) {
        }
        // Runs before the validity check, so the page logger gets the id even when it is empty or
        // null.
        getPageLogger().setParams(new String[]{bookId});
        // An invalid id shows an error toast and closes the page; the return skips all view setup
        // below.
        if ("".equals(bookId) || bookId == null) {
            ToastUtil.show("数据异常，请重试");
            finish();
            return;
        }

        // A non-null row from the shelf query means the book is already on the shelf: grey "added"
        // text instead of dark "add" text.
        addedToShelf = DBBookService.queryBooksInfoBybookidAndFlag(bookId) != null;
        if (addedToShelf) {
            mTvAdd.setText("已加书架");
            mTvAdd.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        } else {
            mTvAdd.setText("加入书架");
            mTvAdd.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        }
        // Both the title bar and its background are padded for the status bar and start fully
        // transparent; only the scroll listener raises their alpha.
        StatusBarUtils.fitViewToStatusBar(this, mTitlebarLayoutParent);
        StatusBarUtils.fitViewToStatusBar(this, mViewBg);
        mViewBg.setAlpha(0);
        mTitlebarTvCenter.setAlpha(0);

        // scroll distance after which the title bar is fully opaque
        scrollThreshold = DensityUtil.dp2px(190.0F) - StatusBarUtils.getStatusBarHeight(context);
        // Alpha is scrollY divided by the threshold, a float, so it fades smoothly. For example,
        // with 190dp = 570px and a 72px status bar the threshold is 498, so scrollY 249 gives
        // alpha 0.5. From 498 on, both views are opaque and the status icons switch to dark.
        mScrollview.setOnScrollListener((scrollY) -> {
            LogUtil.d(LogUtil.getTag() + scrollY);
            if (scrollY >= scrollThreshold) {
                StatusBarUtils.setDarkStatusIcons((Activity) context);
                mViewBg.setAlpha(1);
                mTitlebarTvCenter.setAlpha(1);
            } else {
                StatusBarUtils.setLightStatusIcons((Activity) context);
                mViewBg.setAlpha(scrollY / scrollThreshold);
                mTitlebarTvCenter.setAlpha(scrollY / scrollThreshold);
            }
        });
        // Retry reruns all of initData: all four requests, plus the layout listener is registered
        // again, so a vote action from the intent opens its popup again on the next layout pass.
        mTvLoadRetry.setOnClickListener(v -> {
            initData();
        });
        // The three recommendation modules receive this page's logger; the grid shows three books
        // per row.
        likeotherlayout.setPageActionHelp(getPageLogger());
        likeotherlayout.setGridSpanCount(3);
        bestcatelayout.setPageActionHelp(getPageLogger());
        authorotherlayout.setPageActionHelp(getPageLogger());
        // The vote layout calls back into openVote1, openVote2 and openFansReward through this
        // activity.
        mVotelayout.setBookDetailInterface(this);
    }

    /**
     * Float so the alpha division above is not integer division; it is set once in initViews.
     */
    private float scrollThreshold;

    @Override
    public void initData() {
        super.initData();
        // Guards the requests on their own, independent of the check in initViews.
        if ("".equals(bookId) || bookId == null) {
            return;
        }

        // Only the details request's mustRun dismisses this indicator; the other three requests do
        // not touch it.
        showLoading();
        ModelFactory.getBookDetailModel().getBookDetailDate(bookId, new CommonCallback<BookDetail>() {
            @Override
            public void success(Call<BookDetail> call, Response<BookDetail> response) {
                // Each callback checks isFinishing so views are not updated after the page has
                // started closing.
                if (!isFinishing()) {
                    // With null data the sections stay empty, but the content is still made
                    // visible below, because setContentVisible(true) runs outside this check.
                    if (response.body().getData() != null) {
                        bookDetail = response.body().getData();
                        getPageLogger().setPageTitle(bookDetail.getBook_name());
                        mBookdetailheader.setData(response.body().getData());
                        mBookintrolayout.setData(response.body().getData());
                        mCataloglayout.setData(response.body().getData());
                        // A null owner name hides the whole owner row; otherwise only the text is
                        // set.
                        if (response.body().getData().getOwner_name() == null) {
                            ownerinfolayout.setVisibility(View.GONE);
                        } else {
                            mTvOwnerInfo.setText(response.body().getData().getOwner_name());
                        }
                        mTitlebarTvCenter.setText(response.body().getData().getBook_name());
                        // danId is replaced only when both the book_dan object and its id are
                        // present; otherwise it keeps its default "0".
                        if (bookDetail.getBook_dan() != null && bookDetail.getBook_dan().getId() != null) {
                            danId = bookDetail.getBook_dan().getId();
                        }
                        boxing = bookDetail.getBoxing();
                        // commentCount may still be "0" here if the comment request has not
                        // returned; its callback sends all three values again.
                        getPageLogger().setParams(new String[]{"dan_id", "boxing", "comment_count"},
                                new String[]{danId, boxing, commentCount});
                    }
                    setContentVisible(true);
                }
            }

            @Override
            public void other(Call<BookDetail> call, Response<BookDetail> response) {
                // setContentVisible(false) writes the network-error text first, so the
                // removed-from-shelf text below must come after it to win; that case also hides
                // retry, since reloading would not help.
                setContentVisible(false);
                BookDetail body = response.body();
                if (body.getStatus() != null) {
                    if (BookPermissionModel.isNeedCheck(body.getStatus().getCode(), true)) {
                        mTvLoadNet.setText("该书籍已下架");
                        mTvLoadRetry.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void mustRun(Call<BookDetail> call) {
                // Dismisses the loading indicator shown before this request.
                super.mustRun(call);
                dismissLoading();
            }

            @Override
            public void onFailure(Call<BookDetail> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure shows the no-network panel with its retry button.
                setContentVisible(false);
            }
        });
        ModelFactory.getBookDetailModel().getBookDetailRelationDate(bookId, new CommonCallback<BookDetailRelationBean>() {
            @Override
            public void success(Call<BookDetailRelationBean> call, Response<BookDetailRelationBean> response) {
                if (!isFinishing()) {
                    // The three recommendation modules are shown and filled only when data is
                    // non-null; null data leaves their visibility unchanged.
                    BookDetailRelationBean.DataBean data = response.body().getData();
                    if (data != null) {
                        authorotherlayout.setVisibility(View.VISIBLE);
                        likeotherlayout.setVisibility(View.VISIBLE);
                        bestcatelayout.setVisibility(View.VISIBLE);
                        authorotherlayout.setDatas(data.getOther_book());
                        likeotherlayout.setDatas(data.getCate_rand_books());
                        bestcatelayout.setDatas(data.getCate_rank_books());
                    }
                }
            }

            @Override
            public void other(Call<BookDetailRelationBean> call, Response<BookDetailRelationBean> response) {
                // A non-success response hides all three recommendation modules, the same as a
                // failure below.
                super.other(call, response);
                if (!isFinishing()) {
                    authorotherlayout.setVisibility(View.GONE);
                    likeotherlayout.setVisibility(View.GONE);
                    bestcatelayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BookDetailRelationBean> call, Throwable t) {
                if (!isFinishing()) {
                    authorotherlayout.setVisibility(View.GONE);
                    likeotherlayout.setVisibility(View.GONE);
                    bestcatelayout.setVisibility(View.GONE);
                }
            }
        });

        // Kept in its own method so a gift event can refresh the reward section without reloading
        // the rest of the page.
        loadRewardData();
        // Requests the first page of comments; the trailing lambda is the failure handler, which
        // hides the comment module.
        ModelFactory.getCommentActionModel().actionInfoList(bookId, 1, null, new CommonCallback<CommentBoolInfoList>() {
            @Override
            public void success(Call<CommentBoolInfoList> call, Response<CommentBoolInfoList> response) {
                if (!isFinishing()) {
                    commentmodulelayout.bindData(response.body(), bookId);
                    // The skip listener reads bookDetail when tapped, not now, so it uses the
                    // cover and name if the details arrived in the meantime.
                    commentmodulelayout.setSkipListener(flag -> {
                        if (bookDetail != null) {
                            BookCommentDetailActivity.start(context, bookId, bookDetail.getCover(), bookDetail.getBook_name(), flag);
                        } else {
                            BookCommentDetailActivity.start(context, bookId, "", "unknown", flag);
                        }
                    });
                    // Stores the count as a string and re-sends all three log parameters,
                    // including any danId and boxing the details callback has already set.
                    commentCount = response.body().getData().getCount() + "";
                    getPageLogger().setParams(new String[]{"dan_id", "boxing", "comment_count"},
                            new String[]{danId, boxing, commentCount});
                }
            }

            @Override
            public void other(Call<CommentBoolInfoList> call, Response<CommentBoolInfoList> response) {
                super.other(call, response);
                if (!isFinishing()) {
                    commentmodulelayout.setVisibility(View.GONE);
                }
            }
        }, (call, t) -> {
            if (!isFinishing()) {
                commentmodulelayout.setVisibility(View.GONE);
            }
        });


        // open the vote/gift popup once the layout is ready, if requested by the caller
        layoutListener = () -> {
            // The action chooses which popup opens; with "action_normal" neither case matches and
            // the listener only removes itself.
            switch (action) {
                case "action_open_Vote1":
                    TicketGiftPopupManager.show(BookDetailActivity.this, BookDetailActivity.this, mLayoutParent, true, bookId, 0);
                    break;
                case "action_open_Vote2":
                    TicketGiftPopupManager.show(BookDetailActivity.this, BookDetailActivity.this, mLayoutParent, true, bookId, 1);
                    break;
            }
            // Removing itself makes the listener run once per registration, on the first layout
            // pass after initData.
            mLayoutParent.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        };
        mLayoutParent.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Converts the reward response into a BookVoteBean; a null bean, a non-success response or a
     * failure each hide the vote layout. It is called from initData and again whenever a type-1
     * gift event arrives.
     */
    private void loadRewardData() {
        ModelFactory.getBookWidgetModel().getBookReword(bookId, new CommonCallback<BookDetailReward>() {
            @Override
            public void success(Call<BookDetailReward> call, Response<BookDetailReward> response) {
                if (!isFinishing()) {
                    BookVoteBean bean = BookWidgetModel.getFromBookDetailReward(response.body());
                    if (bean == null) {
                        mVotelayout.setVisibility(View.GONE);
                    } else {
                        mVotelayout.setVisibility(View.VISIBLE);
                        mVotelayout.setData(bean);
                    }
                }
            }

            @Override
            public void other(Call<BookDetailReward> call, Response<BookDetailReward> response) {
                super.other(call, response);
                if (!isFinishing()) {
                    mVotelayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BookDetailReward> call, Throwable t) {
                if (!isFinishing()) {
                    mVotelayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Back logs and finishes the page, share and read log the book id and then hand bookDetail to
     * the model, and add only runs while the book is not yet on the shelf.
     */
    @OnClick({R.id.titlebar_iv_left, R.id.titlebar_iv_right, R.id.tv_read, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.titlebar_iv_right:
                ActionLogger.getInstance().log("share", "简介页-分享", new String[]{"bid"}, new String[]{bookId});
                BookDetailModel.share(context, bookDetail);
                break;
            case R.id.tv_add:
                if (!addedToShelf) {
                    // The flag and the label change only when clickAdd returns true, so a failed
                    // add leaves the button ready to be tapped again.
                    if (BookDetailModel.clickAdd(context, bookDetail)) {
                        ActionLogger.getInstance().log("add", "加书架", new String[]{"page", "bid"},
                                new String[]{getPageLogger().getPage(), bookDetail.getBook_id()});
                        addedToShelf = true;
                        mTvAdd.setText("已加书架");
                        mTvAdd.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    }
                }
                break;
            case R.id.tv_read:
                ActionLogger.getInstance().log("read", "简介页-试读", new String[]{"bid"}, new String[]{bookId});
                BookDetailModel.clickRead(context, bookDetail);
                break;
        }
    }

    /**
     * Switches between the content (scroll view, bottom add bar, share icon) and the no-network
     * panel. Hiding the content always resets the message to the network text and shows retry, so
     * a caller that needs another message must set it afterwards.
     */
    private void setContentVisible(boolean visible) {
        if (!isFinishing()) {
            if (visible) {
                mScrollview.setVisibility(View.VISIBLE);
                layoutAddBook.setVisibility(View.VISIBLE);
                mTitlebarIvRight.setVisibility(View.VISIBLE);
                layoutNoNet.setVisibility(View.GONE);
            } else {
                mScrollview.setVisibility(View.GONE);
                layoutAddBook.setVisibility(View.GONE);
                mTitlebarIvRight.setVisibility(View.GONE);
                layoutNoNet.setVisibility(View.VISIBLE);
                mTvLoadNet.setText("网络不给力哦，请检查网络");
                mTvLoadRetry.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The vote layout is paused and resumed along with the page; both are null-checked before
        // use.
        if (mVotelayout != null) {
            mVotelayout.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVotelayout != null) {
            mVotelayout.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the three recommendation modules and the header when the page is destroyed.
        authorotherlayout.release();
        likeotherlayout.release();
        bestcatelayout.release();
        mBookdetailheader.release();
    }


    @Override
    public void openVote1() {
        // Same popup call as the "action_open_Vote1" branch in the layout listener.
        TicketGiftPopupManager.show(this, this, mLayoutParent, true, bookId, 0);
    }

    /**
     * Stays "0" until the comment request succeeds; it is sent as a page-log parameter.
     */
    String commentCount = "0";

    /**
     * Stays "0" unless the details carry a book_dan id.
     */
    String danId = "0";
    String boxing = "";

    /**
     * Defaults to the normal action and is overwritten from the intent in initViews.
     */
    private String action = "action_normal";

    /**
     * Held in a field so the listener lambda can remove itself from the view tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    @Override
    public void openVote2() {
        // Same popup call as the "action_open_Vote2" branch in the layout listener.
        TicketGiftPopupManager.show(this, this, mLayoutParent, true, bookId, 1);
    }

    @Override
    public void openFansReward() {
        FansRewardActivity.start(context, bookId);
    }

    /**
     * Only events whose type is 1 reload the reward section; every other type is ignored.
     */
    @Subscribe
    public void fansValueChange(EventGiftSend eventGiftSend) {
        if (eventGiftSend.getType() == 1) {
            loadRewardData();
        }
    }

    @Override
    public void onSendResult(int ransomType, int sendResult, String errorTip) {
        // The per-type comments below mark 0 as voting and 1 as gifts. Each sendResult value picks
        // a message or dialog, and any combination not listed does nothing.
        if (!isFinishing()) {
            switch (ransomType) {
                case 0:
                    //投票
                    switch (sendResult) {
                        case 0:
                            showProgressDialog("投票成功");
                            break;
                        case 1:
                            showProgressDialog("投票失败:" + errorTip);
                            break;
                        case 2:
                            showProgressDialog(errorTip);
                            break;
                    }
                    break;
                case 1:
                    //送礼物
                    switch (sendResult) {
                        case 0:

                            // On gift success, errorTip carries two values joined by "#split#"; it
                            // must contain the separator, otherwise info[1] throws
                            // ArrayIndexOutOfBoundsException.
                            String[] info = errorTip.split("#split#");

                            // The dialog's send-again action reopens the popup with the same
                            // arguments as openVote2.
                            GiftResultDialog dialog = new GiftResultDialog(this) {
                                @Override
                                protected void onSendAgain() {
                                    TicketGiftPopupManager.show(BookDetailActivity.this, BookDetailActivity.this, mLayoutParent, true, bookId, 1);
                                }
                            };
                            dialog.setContent(info[0], info[1]);
                            dialog.show();
                            // Runs right after the result dialog is shown, calling the popup
                            // manager again with false as its fourth argument.
                            TicketGiftPopupManager.show(this, this, mLayoutParent, false, bookId, 1);
                            break;
                        case 1:
                            showProgressDialog("赠送礼物失败:" + errorTip);
                            break;
                    }

                    break;
                case 2:
                    // For type 2, only sendResult 2 shows the reward tip dialog; any other result
                    // is ignored.
                    if (sendResult == 2) {
                        RewardTipDialog rewardTipDialog = new RewardTipDialog(this);
                        rewardTipDialog.show();
                    }
                    break;
            }
        }
    }
}
