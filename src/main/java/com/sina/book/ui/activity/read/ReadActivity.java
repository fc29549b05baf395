/*
 * Runs the book reading screen. It takes a book id or file path from the launch extras, resolves a
 * readable Book from the database or by fetching book info, and starts a background load of the
 * opening chapter through readStateListener. ReadModel reports page, chapter and layout events
 * through its listener, and PageView reports touch and panel events through PanelListener. Each
 * chapter load that ends in a stop result stores a per-direction stop state, which navigateChapter
 * later turns into a toast, a purchase or login prompt, or a handler message. Lifecycle methods
 * save reading position and reading time to the book tables and preferences, and the activity also
 * hosts text-to-speech, auto-read, gift and EventBus callbacks.
 */
package com.sina.book.ui.activity.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.ResponseListener;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.callback.PanelListener;
import com.sina.book.callback.ReadModelListener;
import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.BookMarkDao;
import com.sina.book.db.dao.BookSummaryDao;
import com.sina.book.db.dao.ChapterDao;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.bookgroup.DBBookGroupService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.eventbusbean.EBDownloadEvent;
import com.sina.book.engine.entity.eventbusbean.EBFontDownload;
import com.sina.book.engine.entity.eventbusbean.EBRemoveForce;
import com.sina.book.engine.entity.eventbusbean.EBTaskEvent;
import com.sina.book.engine.entity.eventbusbean.EBWelfareEvent;
import com.sina.book.engine.entity.eventbusbean.net.NetConnectEvent;
import com.sina.book.engine.entity.net.ChapterBatchBug;
import com.sina.book.engine.entity.net.ChapterSinglePrice;
import com.sina.book.engine.entity.net.CheckUserBookLimit;
import com.sina.book.engine.entity.net.adverbdownload.DownloadBuy;
import com.sina.book.engine.entity.net.comment.CommentFriends;
import com.sina.book.engine.entity.taskbean.TaskGrowAutoread;
import com.sina.book.engine.entity.taskbean.TaskGrowBuychapters;
import com.sina.book.engine.entity.taskbean.TaskGrowCatelog;
import com.sina.book.engine.entity.taskbean.TaskGrowScreenDir;
import com.sina.book.engine.entity.ttsbean.ItemForSpeech;
import com.sina.book.engine.model.BookLimitModel;
import com.sina.book.engine.model.BookShelfModel;
import com.sina.book.engine.model.DeleteBookModel;
import com.sina.book.engine.model.SaveBookModel;
import com.sina.book.engine.model.bookdetail.BookPermissionModel;
import com.sina.book.readwidget.BookReadHelper;
import com.sina.book.readwidget.ReadPopupManager;
import com.sina.book.readwidget.ReadStateListener;
import com.sina.book.readwidget.autoread.AutoReadListener;
import com.sina.book.readwidget.autoread.AutoReadManager;
import com.sina.book.readwidget.extra.CoverLoader;
import com.sina.book.readwidget.page.ReadModel;
import com.sina.book.readwidget.page2.ChapterPage;
import com.sina.book.readwidget.pageview.PageView;
import com.sina.book.tts.TTSHost;
import com.sina.book.tts.TTSManager;
import com.sina.book.ui.activity.adverbdownload.ChapterDownloadActivity;
import com.sina.book.ui.activity.digest.CreatDigestActivity;
import com.sina.book.ui.activity.share.ShareActivity;
import com.sina.book.ui.activity.share.ShareCodeActivity;
import com.sina.book.ui.activity.user.account.PayActivity;
import com.sina.book.ui.activity.user.comment.BookCommentDetailActivity;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.ui.activity.user.welfare.WelfareActivity;
import com.sina.book.ui.view.CustomProgressBar;
import com.sina.book.useraction.newactionlog.ActionLogUtil;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.useraction.task.ReadTimeCounter;
import com.sina.book.useraction.taskstatistic.TaskTrackList;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.utils.ActivityStack;
import com.sina.book.utils.ChapterDownloader;
import com.sina.book.utils.LastReadStore;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.display.ViewAnimationHelper;
import com.sina.book.utils.display.screen.ScreenOrientation;
import com.sina.book.utils.display.screen.ThemeManager;
import com.sina.book.utils.display.screen.WindowAlphaUtils;
import com.sina.book.utils.font.FontManager;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.dialog.DialogManager;
import com.sina.book.widget.dialog.GiftResultDialog;
import com.sina.book.widget.dialog.LoadingDialog;
import com.sina.book.widget.dialog.LogoutDialog;
import com.sina.book.widget.dialog.NoticeErrorDialog;
import com.sina.book.widget.dialog.NoticeMoreDialog;
import com.sina.book.widget.dialog.RewardDialog;
import com.sina.book.widget.dialog.RewardTipDialog;
import com.sina.book.widget.dialog.TaskReceiveDialog;
import com.sina.book.widget.dialog.TopUpWithBuyDialog;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.widget.popup.reader.ChapterPayPanel;
import com.sina.book.widget.popup2.FontSetPopup;
import com.sina.book.widget.popup2.ReadMenuPopup;
import com.sina.book.widget.popup2.ReadSettingPopup;
import com.sina.book.widget.popup2.ReadSettingPopup2;
import com.sina.book.widget.votegift.OnSendResultListener;
import com.sina.book.widget.popup.votegift.TicketGiftPopup;
import com.sina.book.widget.votegift.TicketGiftPopupManager;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.read.logreport.LogReport;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Hosts the reader and acts as the callback target for AutoReadManager, TTSManager (through
 * TTSHost) and the vote and gift popup results (through OnSendResultListener).
 */
public class ReadActivity extends BaseActivity implements AutoReadListener, TTSHost,
        OnSendResultListener {

    /**
     * Session counters shared across instances because they are static; initData sets both back to
     * 1 and onPageChanged increments them, so they count only the current reader session.
     */
    public static int chapterReadCount = 1;
    public static int pageReadCount = 1;

    /**
     * Created in onCreate and used for the welfare, auto-read bottom, TTS and download popups;
     * several callbacks use it without a null check, so it must exist before they fire.
     */
    private ReadPopupManager welfarePopup;

    /**
     * Created lazily by showLoadingDialog and reused on later calls; onDestroy cancels it and
     * drops the reference.
     */
    private LoadingDialog loadingDialog;

    /**
     * Separate loading dialog driven by handler codes 9 and 10 while speech data is prepared;
     * pressing back on it shuts TTS down and drops the dialog, so the next show builds a new one.
     */
    private LoadingDialog synthesisDialog;

    /**
     * Only created by showFreeCardDialog; while it is showing, onChapterLoaded does not navigate
     * automatically and onRestart does not show the loading dialog.
     */
    private RewardDialog rewardDialog;

    /**
     * Shared by the permission notice and the login prompt; each checks that it is not already
     * showing, so at most one of the two is on screen at a time.
     */
    private LogoutDialog bookStatusDialog;

    private LogoutDialog freeCardDialog;

    /**
     * Top-up prompt shown for handler code 5; the isShowing check in showPayDialog keeps repeated
     * code 5 messages from stacking prompts.
     */
    private TopUpWithBuyDialog payPromptDialog;

    /**
     * Created in initReadModel, which initViews runs before initPageView binds it to pageView.
     */
    private ReadModel readModel;
    private PanelListener pageViewListener;

    /**
     * Chapter that handler code 0 reloads; every caller re-queries it from the chapter table just
     * before sending that code.
     */
    private Chapter currentChapter;

    /**
     * Result string of the most recent forward chapter load, such as "AUTO_STOP_VIP" or
     * "AUTO_STOP_END". Null means no result has arrived yet, which navigateChapter reports as
     * still preparing. It is cleared whenever a forward load starts and whenever a setting that
     * affects buying changes.
     */
    private String nextStopState;

    /**
     * Same as nextStopState for the backward direction.
     */
    private String prevStopState;

    /**
     * Price, chapter id and server message captured with the stop state of each direction in
     * onChapterLoaded; handler code 4 and the purchase screens read them later.
     */
    private ChapterSinglePrice nextChapterPrice;
    private ChapterSinglePrice prevChapterPrice;
    private String nextPayChapterId;
    private String prevPayChapterId;
    private String nextErrorMessage;
    private String prevErrorMessage;
    /**
     * Raw launch extras; initData copies them into bookId and filePath once it has checked that at
     * least one of the id and path is usable.
     */
    private String extraBookId;
    private String extraOnlineChapterId;
    private String extraFilePath;
    /**
     * Start of the reading-time interval that has not been saved yet; onPause saves the time
     * elapsed since it and the code 8 tick moves it forward.
     */
    private long lastTickMillis;
    /**
     * "SRC_BOOK_LOCAL" or "SRC_BOOK_ONLINE", chosen in initData; onStop skips uploading reading
     * progress for local books.
     */
    private String bookSource;

    private Book book;
    private String filePath;
    /**
     * Lookup key for chapter and book queries: the file path for a local book and the book id for
     * an online one.
     */
    private String bookTag;
    /**
     * Chapter to open first; bindBookInfo turns null, empty or "-1" into "-1".
     */
    private String onlineReadChapterId;
    private String nextChapterId;
    private String prevChapterId;
    private String currentChapterId;
    /**
     * Chapter of the last page reported by onPageChanged, kept apart from currentChapterId so the
     * per-chapter counters and statistics run once per chapter change rather than on every page
     * turn.
     */
    private String pageChapterId;
    private String summaryContent;

    /**
     * Measured content height of the selection popup, set in showSummaryPopup before
     * positionSummaryPopup uses it to choose where the popup fits.
     */
    private int summaryPopupHeight;
    /**
     * Total chapter count shown in the "chapter n of m" toasts; bindBookInfo falls back to
     * counting chapter rows when the book row holds 0.
     */
    private int chapterCount;
    private int toastChapterNum;
    /**
     * One-based target page computed while the seek bar is dragged; onStopTrackingTouch converts
     * it to the zero-based lastPageIndex.
     */
    private int seekTargetPage;

    @BindView(R.id.bt_read_lastchapter)
    Button btReadLastchapter;
    @BindView(R.id.bt_read_nestchapter)
    Button btReadNestchapter;
    @BindView(R.id.iv_mark)
    ImageView ivMark;
    @BindView(R.id.layout_addMarkBg)
    RelativeLayout layoutAddMarkBg;
    @BindView(R.id.layout_bottomtoolbar)
    LinearLayout layoutBottomtoolbar;
    @BindView(R.id.layout_parent)
    RelativeLayout layoutParent;
    @BindView(R.id.layout_read_toolbar)
    RelativeLayout layoutReadToolbar;
    @BindView(R.id.layout_toptoolbar)
    RelativeLayout layoutToptoolbar;
    @BindView(R.id.button_skip_chapterlist)
    Button mButtonSkipChapterlist;
    @BindView(R.id.iv_book_cover)
    ImageView mIvBookCover;
    @BindView(R.id.iv_welfare)
    ImageView mIvWelfare;
    @BindView(R.id.layout_comment)
    RelativeLayout mLayoutComment;
    @BindView(R.id.layout_gift)
    FrameLayout mLayoutGift;
    @BindView(R.id.layout_skip_chapterlist)
    LinearLayout mLayoutSkipChapterlist;
    @BindView(R.id.layout_welfare)
    RelativeLayout mLayoutWelfare;
    @BindView(R.id.rb_read_night_iv)
    ImageView mRbReadNightIv;
    @BindView(R.id.rb_read_night_tv)
    TextView mRbReadNightTv;
    @BindView(R.id.titlebar_iv_tts)
    ImageView mTitlebarIvTts;
    @BindView(R.id.titlebar_pb_tts)
    CustomProgressBar mTitlebarPbTts;
    @BindView(R.id.tv_book_author)
    TextView mTvBookAuthor;
    @BindView(R.id.tv_buybook_group)
    TextView mTvBuybookGroup;
    @BindView(R.id.tv_report_count)
    TextView mTvReportCount;
    @BindView(R.id.tv_welfare)
    TextView mTvWelfare;
    @BindView(R.id.pageview)
    PageView pageView;
    @BindView(R.id.pulldown_image)
    ImageView pulldownImage;
    @BindView(R.id.pulldown_text)
    TextView pulldownText;
    @BindView(R.id.rb_read_cetalog)
    LinearLayout rbReadCetalog;
    @BindView(R.id.rb_read_night)
    LinearLayout rbReadNight;
    @BindView(R.id.rb_read_set)
    LinearLayout rbReadSet;
    @BindView(R.id.rollbox_down_view)
    ImageView rollboxDownView;
    @BindView(R.id.rollbox_up_view)
    ImageView rollboxUpView;
    /**
     * Full-screen overlay image shared by the first-read guide and the browse-control guide; null
     * means no overlay is attached to layoutParent.
     */
    ImageView mMaskView;
    @BindView(R.id.seekbar_read_sunlight)
    SeekBar seekBar;
    /**
     * The four bottom panels below are created only when shown and set back to null when hidden,
     * so each hide-then-show builds a fresh panel with current values.
     */
    ReadSettingPopup settingsPanel;
    @BindView(R.id.titlebar_iv_download)
    ImageView titlebarIvDownload;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_menu)
    ImageView titlebarIvMenu;
    ReadSettingPopup2 readSettingsPanel;
    FontSetPopup selectionPanel;
    PopupWindow summaryPopup;
    ReadMenuPopup markMenu;
    ChapterPayPanel payDialogPanel;
    TicketGiftPopup ticketGiftPopup;

    private Context mContext = this;
    /**
     * "-1" marks a local book throughout the class; many entries are hidden or refused for that
     * value.
     */
    private String bookId = "";
    private String bookTitle = "";
    /**
     * Both stay -1 until ReadModel first reports a page; the seek bar ignores drags while
     * totalPages is still -1.
     */
    private int totalPages = -1;
    private int currentPage = -1;
    /**
     * Page-logger parameters filled by updateChapterState: localState is "1" for local, "2" for
     * downloaded and "3" for online chapters, vipFlag is "1" or "0", and chapterSeqText holds the
     * chapter sequence number.
     */
    private String localState = "";
    String vipFlag = "";
    String chapterSeqText = "";
    /**
     * Page-turn animation mode, read from preferences when the activity is constructed and written
     * back in onStop and whenever the settings panel changes it.
     */
    private int browseMode = PreferenceHelper.getInstance().getInt("browseMode", 0);
    /**
     * Group number of the current chapter from onChapterChanged; the chapter toasts show it plus
     * one.
     */
    private int currentChapterIndex = 0;
    /**
     * Zero-based page to open when layout completes. pendingPageIndex, when not 0, is a position
     * inside the chapter that onLayoutReady converts with findPageIndex and that then replaces
     * lastPageIndex.
     */
    private int lastPageIndex = 0;
    private int pendingPageIndex = 0;
    private int chapterSeqNum = 0;
    private long lastReadTime = 0L;
    /**
     * Time of the last accepted toolbar click, used by the 200 ms debounce in onClick.
     */
    private long lastClickTime = 0L;
    private int loginRetryCount = 0;
    /**
     * Chapter changes counted toward the next welfare request; a welfare event with code 2 resets
     * it to 1.
     */
    private int welfareCounter = 1;
    /**
     * Comment count from the server, compared with the book's post count to show the unread badge.
     */
    private int reportCount = 0;
    private boolean inShelf = false;
    private boolean isLocalBook = false;
    /**
     * Set when the bookmark pull-down reaches its full 140 dp; the toggle happens only once the
     * page then returns to offset 0.
     */
    private boolean markPulled = false;
    private boolean isMarked = false;
    /**
     * Deferred-change flags that onPanelClosed reads to decide whether to re-apply the browse mode
     * or reload the chapter; hideAllPanels clears the first three.
     */
    private boolean browseModeChanged = false;
    private boolean fullScreenChanged = false;
    private boolean autoReadReset = false;
    private boolean fontChanged = false;
    private boolean needUpdate = true;
    private boolean autoBuy = false;
    /**
     * True while no seek-bar drag is in progress: a touch-down sets it false so that progress
     * changes compute a target page, and the end of the drag sets it back to true.
     */
    private boolean seekTouching = true;
    /**
     * Direction of the latest navigateChapter call; handler code 4 uses it to choose between the
     * next and previous chapter prices.
     */
    private boolean isNextNavigation = true;
    /**
     * Volatile because the global layout listener sets it on the UI thread while the worker
     * started in onLayoutReady polls it on a background thread.
     */
    private volatile boolean layoutReady = false;

    /**
     * Registered in onResume and unregistered in onPause, so battery updates reach readModel only
     * while the reader is in the foreground.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                readModel.setBatteryLevel(level / 2);
            }
        }
    };

    /**
     * Bridge between the chapter loader and this activity: it clears stop states before loads,
     * reacts to the book being added online, and stores each load result for navigateChapter.
     */
    private ReadStateListener readStateListener = new ReadStateListener() {
        @Override
        protected void loadPage(ChapterPage page, boolean isNext, boolean force) {
            // Clearing the stop state for the direction being loaded makes a navigation attempt
            // made before the result arrives report that the chapter is still being prepared.
            if (isNext) {
                ReadActivity.this.nextStopState = null;
            } else {
                ReadActivity.this.prevStopState = null;
            }
            ReadActivity.this.readModel.loadPage(page, isNext, force);
        }

        @Override
        protected void onShelfState(boolean isOnlineIn) {
            // Only a true flag acts; the inShelf check means the toast and the shelf insert happen
            // once, however often the loader reports it.
            if (isOnlineIn) {
                ModelFactory.getUserAccountModel().getUserAccountData();
                if (!ReadActivity.this.inShelf) {
                    ReadActivity.this.inShelf = true;
                    ToastUtil.show((Activity) ReadActivity.this.mContext, "已加入书架");
                    ModelFactory.getAddExceptionModel().forAddBook(ReadActivity.this.bookTag);
                    SaveBookModel.addOneBook(ReadActivity.this.mContext);
                }
            }
        }

        // Synchronized because results for both directions can arrive from loader threads at the
        // same time and the stop-state fields are written in pairs.
        @Override
        protected synchronized void onChapterLoaded(String result, ChapterSinglePrice price, String chapterId, boolean
                isNext, boolean isReload, String message) {
            // A forced stop removes the book from the shelf instead of storing a stop state.
            if ("AUTO_STOP_FORCE_DOWN".equals(result)) {
                BookShelfModel.deleteBook(ReadActivity.this.bookId);
            } else if ("CHECKOUTISEND".equals(result)) {
                // This result starts a new request for the same chapter, passing the current
                // summary text, rather than being stored.
                ReadActivity.this.readStateListener.requestChapter(ReadActivity.this.bookTag,
                        ReadActivity.this.summaryContent, isNext, isReload);
            } else {
                // A forward result is only stored; a backward result is stored and then also tells
                // readModel to load the previous page with no page data and the reload flag.
                if (isNext) {
                    ReadActivity.this.nextStopState = result;
                    ReadActivity.this.nextChapterPrice = price;
                    ReadActivity.this.nextPayChapterId = chapterId;
                    ReadActivity.this.nextErrorMessage = message;
                } else {
                    ReadActivity.this.prevStopState = result;
                    ReadActivity.this.prevChapterPrice = price;
                    ReadActivity.this.prevErrorMessage = message;
                    ReadActivity.this.prevPayChapterId = chapterId;
                    ReadActivity.this.readModel.loadPage(null, false, isReload);
                }

                // Navigates automatically only when nothing is displayed yet or this was a reload,
                // and no reward dialog, chapter-list panel or pay panel is showing, so the stop
                // prompt does not stack on another prompt.
                if ((ReadActivity.this.readModel.getPageCount() == 0 || isReload)
                        && (ReadActivity.this.rewardDialog == null || !ReadActivity.this.rewardDialog.isShowing())
                        && ReadActivity.this.mLayoutSkipChapterlist.getVisibility() == View.GONE
                        && (ReadActivity.this.payDialogPanel == null || !ReadActivity.this.payDialogPanel.isShowing())) {
                    ReadActivity.this.navigateChapter(isNext, true);
                }
            }
        }
    };

    /**
     * Receives numbered requests from background callbacks and runs them on the thread that
     * created the activity. Code 0 reloads currentChapter, 1 and 2 hide and show loading, 3 opens
     * downloads, 4 shows the price panel, 5 the top-up prompt, 6 retries, 7 checks permission, 8
     * counts reading time, 9 and 10 show and hide the speech dialog, 11 asks for login and 12
     * shows the guide.
     */
    @SuppressLint("HandlerLeak") private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: //阅读模式更改
                    // Without a target chapter there is nothing to reload, so code 0 does nothing;
                    // otherwise both stop states are cleared so the new load's results replace
                    // them.
                    if (currentChapter != null) {
                        messageHandler.sendEmptyMessage(2);
                        nextStopState = null;
                        prevStopState = null;
                        updateChapterState(currentChapter.getC_id());
                        // Loads with the forward direction, the current auto-buy choice and both
                        // trailing flags true, after showing the loading dialog through code 2.
                        readStateListener.loadChapter(bookTag, currentChapter.getC_id(), autoBuy, true, true);
                    }
                    break;
                case 1://加载动画隐藏
                    pageView.setVisibility(View.VISIBLE);
                    dismissLoadingDialog();
                    break;
                case 2://显示加载动画
                    showLoadingDialog();
                    break;
                case 3://进入章节下载activity
                    // Needs book to be set, so this code must only be sent after initData has
                    // resolved the book.
                    if (book.getIsOnlineBook()) {
                        ChapterDownloadActivity.startDownload(context, bookTag);
                    } else {
                        ToastUtil.showWithOffset((Activity) mContext, "本地书籍不能下载", DensityUtil.dp2px(105));
                    }
                    break;
                case 4://价格弹窗
                    ChapterSinglePrice routeChapterPrice;
                    // The price comes from the direction of the last navigateChapter call, which
                    // is the load that produced the "AUTO_STOP_VIP" stop.
                    if (isNextNavigation) {
                        routeChapterPrice = nextChapterPrice;
                    } else {
                        routeChapterPrice = prevChapterPrice;
                    }
                    if (routeChapterPrice != null) {
                        // Mode 1 shows the single-chapter purchase view; the batch view uses mode
                        // 2.
                        showPriceDialog(true, 1, routeChapterPrice.getChapter().getC_id(),
                                routeChapterPrice, null, true);
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        // No price was stored for that direction, so the reader shows an error
                        // toast and reloads instead of opening an empty purchase panel.
                        ToastUtil.show((Activity) context, "数据异常，请稍后重试。");
                        readModel.reload();
                    }
                    break;
                case 5://显示充值弹窗
                    showPayDialog();
                    break;
                case 6:
                    retryNavigation();
                    break;
                case 7://检查书籍权限是否可以阅读
                    checkBookPermission();
                    break;
                case 8://累计阅读事件
                    // Saves the interval that this tick was scheduled with (carried in msg.obj),
                    // then schedules the next tick with a freshly read interval. The loop starts
                    // in onResume and stops when onPause removes code 8, which then saves the time
                    // since lastTickMillis itself.
                    ReadTimeCounter.saveDuration(((Long) msg.obj).longValue(), false);
                    // Marks the new interval start one second before now.
                    lastTickMillis = System.currentTimeMillis() - 1000L;
                    long tick = ReadTimeCounter.getInterval();
                    Message nextMsg = new Message();
                    nextMsg.what = 8;
                    nextMsg.obj = tick;
                    messageHandler.sendMessageDelayed(nextMsg, tick);
                    break;
                case 9://显示合成数据动画
                    showSynthesisDialog();
                    break;
                case 10://隐藏合成数据动画
                    dismissSynthesisDialog();
                    break;
                case 11://显示登录的弹窗
                    showLoginDialog();
                    break;
                case 12://首次阅读引导
                    showFirstReadGuide();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Layout inflated for the activity.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    /**
     * 初始化Views
     */
    @Override
    public void initViews() {
        // Sets up window, orientation and background, then builds the model before the page view,
        // because initPageView binds readModel into pageView and would bind null if the order were
        // reversed.
        StatusBarUtils.fitViewToStatusBar(this, layoutToptoolbar);
        // The volume keys adjust the voice-call stream while the reader is in front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        WindowAlphaUtils.hideSystemBars((Activity) mContext);
        WindowAlphaUtils.setupImmersive((Activity) mContext);
        ScreenOrientation.lockOrientation((Activity) mContext);
        layoutParent.setBackgroundColor(ThemeManager.getCurrentTheme().getBackgroundColor());
        //点击panel的空白位置不关闭
        mLayoutSkipChapterlist.setOnClickListener(view -> {
        });

        //福利页面的跳转
        mLayoutWelfare.setOnClickListener(view -> {
            // Opens the welfare screen and closes any welfare popups; the null check covers a
            // click arriving before onCreate has created welfarePopup.
            WelfareActivity.start(context);
            if (null != welfarePopup) {
                welfarePopup.hideAll();
            }
        });

        // Creates readModel and its listener; must come before initPageView.
        initReadModel();

        initPageView();

        // Installs the two handles for dragging the ends of a text selection.
        initRollboxTouch();

        // The seek bar jumps within the current chapter by percentage.
        initSeekBar();

        // Asks TTSManager to check the speech plugin state at startup.
        checkTtsPlugin();
    }

    /**
     * Only forwards to TTSManager.checkUse.
     */
    private void checkTtsPlugin() {
        TTSManager.getInstance().checkUse();
    }

    /**
     * 添加划线事件
     */
    private void initRollboxTouch() {
        //向上滑
        rollboxUpView.setOnTouchListener((v, event) -> {
            // Handle for the upper end of a selection. Touch-down closes the selection popup, each
            // move passes raw screen coordinates to rollTo with the flag set for the upper end,
            // and release ends the drag. Returning true consumes every event so the page
            // underneath does not also react.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    toggleSummaryPopup(false, 0, 0, false);
                    break;
                case MotionEvent.ACTION_UP:
                    pageView.endRoll(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    pageView.rollTo(event.getRawX(), event.getRawY(), true);
                    break;
                default:
                    break;
            }
            return true;
        });
        //向下滑
        rollboxDownView.setOnTouchListener((v, event) -> {
            // Same handling for the lower end of a selection, with the rollTo flag false.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    toggleSummaryPopup(false, 0, 0, false);
                    break;
                case MotionEvent.ACTION_UP:
                    pageView.endRoll(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtil.log(LogUtil.getTag());
                    pageView.rollTo(event.getRawX(), event.getRawY(), false);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * 绑定视图
     */
    private void initPageView() {
        // Binds readModel to the page view; readModel must already exist here.
        pageView.bindModel(mContext, readModel);
        // Kept in a field because onResume, onStop, the back handling and the panels call
        // onPanelClosed directly to close panels and apply pending changes.
        pageViewListener = new PanelListener() {
            @Override
            public void onPanelOpened() {
                // Opening the menu shows the system bars and slides in both toolbars.
                WindowAlphaUtils.showSystemBars((Activity) mContext);
                ViewAnimationHelper.showFromTop(layoutToptoolbar, 200L);
                ViewAnimationHelper.showFromBottom(layoutBottomtoolbar);
            }

            @Override
            public void onPanelClosed() {
                // The browse mode changed while the panel was open, so it is applied only now,
                // once the panel is closing.
                if (browseModeChanged) {
                    pageView.applyBrowseMode(browseMode);
                    pageView.refreshPage();
                }
                // Because && binds tighter than ||, a font change forces a reload only when the
                // selected font differs from the one readModel is using, while a full-screen or
                // line-spacing change always forces it. For example, opening the font panel and
                // keeping the same font reloads nothing.
                if (fullScreenChanged || autoReadReset || fontChanged && !FontManager.getInstance().getCurrentFont().equals
                        (readModel.getFontName())) {
                    WindowAlphaUtils.setFullScreen((Activity) mContext, PreferenceHelper.getInstance().getBoolean("read_full_all", true));
                    // The reload keeps the reader in place: the current page index goes to
                    // pendingPageIndex so onLayoutReady can map it back after the chapter is laid
                    // out again.
                    currentChapter = DBChapterService.queryChapterInfoByTagWithCid(bookTag, currentChapterId);
                    pendingPageIndex = readModel.getCurrentPageIndex();
                    messageHandler.sendEmptyMessage(0); //阅读模式更改
                }
                // Also clears three of the change flags, so the same change is not applied twice.
                hideAllPanels();
            }

            @Override
            public void onPanelSlide(float offset) {
                // Pull-down bookmarking. Cover pages and empty pages only show a toast; otherwise
                // the page follows the finger up to 140 dp and the arrow rotates with it, so a 70
                // dp pull gives 90 degrees and a full pull gives 180.
                if (readModel != null) {
                    if (readModel.isAdPage()) {
                        ToastUtil.show((Activity) context, "扉页不能添加书签");
                    } else if (readModel.isEmptyPage()) {
                        ToastUtil.show((Activity) context, "当前页无内容");
                    } else {
                        layoutAddMarkBg.setVisibility(offset == 0 ? View.GONE : View.VISIBLE);
                        // Reaching the full distance arms the toggle; the offset is clamped so the
                        // page never moves further than 140 dp.
                        if (offset >= DensityUtil.dp2px(140)) {
                            offset = DensityUtil.dp2px(140);
                            markPulled = true;
                        }
                        pageView.setTranslationY(offset);
                        pulldownImage.setRotation(180 * offset / DensityUtil.dp2px(140));

                        // The toggle fires once, when an armed pull returns to 0. The logged
                        // status is 0 when an existing mark is removed and 1 when one is added,
                        // and type "2" tells this gesture apart from the menu path, which logs
                        // "1".
                        if (markPulled && offset == 0) {
                            ActionLogger.getInstance().log("readerMark", "阅读器-书签", new String[]{"bid", "cid", "status", "type"}, new
                                    String[]{bookId, currentChapterId, (isMarked ? 0 : 1) + "", "2"});
                            pageView.setBookMark(!isMarked);
                            markPulled = false;
                        }
                    }
                }
            }

            @Override
            public void onPanelAnimating(boolean touchHit, float x, float y) {
                // Places the upper selection handle 10 dp above the reported point.
                positionRollbox(rollboxUpView, touchHit, x, y - DensityUtil.dp2px(10), true);
            }

            @Override
            public void onPanelFlinged(boolean touchHit, float x, float y) {
                // Places the lower selection handle at the reported point.
                positionRollbox(rollboxDownView, touchHit, x, y, false);
            }

            @Override
            public void onPanelMoved(boolean selectMove, float topY, float bottomY) {
                // Shows or moves the selection popup for the current selection bounds.
                toggleSummaryPopup(true, topY, bottomY, selectMove);
            }

            @Override
            public void onPanelReset() {
                // Resetting the panel closes the selection popup and clears the selection.
                toggleSummaryPopup(false, 0, 0, false);
                pageView.clearSelection();
            }

            @Override
            public void onPanelDestroyed() {
                // Shown when a selection is attempted in the sliding page mode.
                ToastUtil.show((Activity) mContext, "滑动翻页不支持添加划线");
            }

            @Override
            public void onPanelDragChanged(boolean isLoadNext) {
                // Dragging past the end of an online book that has reached its end opens the
                // end-of-book screen; any other edge drag goes to navigateChapter with the second
                // flag false, so the "no more" toast there appears only for local books.
                if (isLoadNext && "AUTO_STOP_END".equals(nextStopState) && !"-1".equals(bookId)) {
                    ReadEndActivity.start(context, bookId, currentChapterId);
                } else {
                    navigateChapter(isLoadNext, false);
                }
            }

            @Override
            public void onPanelFlagChanged(boolean showMenu) {
                // Speech pauses while the menu is hidden and resumes when it is shown.
                if (showMenu) {
                    TTSManager.getInstance().onResume();
                } else {
                    TTSManager.getInstance().onPause();
                }
            }

            @Override
            public void onPanelEnabledChanged(boolean b) {
                // The flag is inverted for pageView, and the auto-read bottom popup is shown only
                // while it is false.
                pageView.setAutoReadExist(!b);
                if (b) {
                    welfarePopup.hideBottomPopup();
                } else {
                    welfarePopup.showBottomPopup();
                }
            }

        };
        // From here on PageView reports touch and panel events to the listener above.
        pageView.setPageViewListener(pageViewListener);
    }


    /**
     * Creates the model and the listener through which it reports loading, page, chapter, bookmark
     * and layout events back to the activity.
     */
    private void initReadModel() {
        readModel = new ReadModel();
        ReadModelListener listener = new ReadModelListener() {
            @Override
            public void onDataLoaded(Object message) {
                // New page data is passed to speech only while a speech session is running, so
                // reading aloud can continue into it.
                if (TTSManager.getInstance().isDoing()) {
                    TTSManager.getInstance().addNewData(message);
                }
                if (pageView != null) {
                    pageView.setLastPage(false);
                }
            }

            @Override
            public void onPageChanged(int count, int position, String chapterId, boolean isFirstPage) {
                // Keeps the seek bar in step with the page: progress is (currentPage + 1) * 100 /
                // totalPages, so index 4 of 10 pages gives 50. A count of 0 or -1, or a position
                // outside the count, leaves the bar unchanged.
                totalPages = count;
                currentPage = position;
                if (totalPages != -1 && totalPages != 0) {
                    if (currentPage != -1 && totalPages > (currentPage)) {
                        if (seekBar != null) {
                            seekBar.setProgress((currentPage + 1) * 100 / (totalPages));
                        }
                    }
                }
                // The chapter statistics run once per chapter change, not once per page turn.
                if (pageChapterId == null || !pageChapterId.equals(chapterId)) {
                    // Recorded first so later page turns in the same chapter skip this block.
                    pageChapterId = chapterId;
                    if (!"-1".equals(bookId)) {
                        // Local books skip the counters and welfare requests. The threshold is 8
                        // plus a random 0 to 4, drawn again at each check, so a request starts
                        // once the counter passes somewhere between 8 and 12; for example, a
                        // counter of 10 requests when the draw is 8 or 9.
                        welfareCounter++;
                        //  控制福利
                        if (welfareCounter > (int) (Math.random() * 5) + 8) {
                            //请求福利
                            ModelFactory.getWelfareModel().getReadWelfare(bookId, pageChapterId);
                        }
                        // chapterReadCount counts chapters entered at their first page, while
                        // pageReadCount grows on every chapter change. initData resets both
                        // for each reader session.
                        if (isFirstPage) {
                            // Counts the chapter only when it was entered at its first page.
                            chapterReadCount++;
                        }
                        pageReadCount++;
                        LogUtil.log(LogUtil.getTag() + chapterReadCount + ":" + pageReadCount);
                    }
                    // Sends the chapter statistic for online and downloaded chapters;
                    // reportChapterStat does nothing for local ones.
                    reportChapterStat(pageChapterId, true);
                }
            }

            @Override
            public void onPrevChapterNeeded() {
                // Runs on the background executor because loadChapter is called off the main
                // thread here; the false flag marks a backward load.
                BackgroundExecutor.getInstance().execute(() ->
                        readStateListener.loadChapter(bookTag, prevChapterId, autoBuy, false, false));
            }

            @Override
            public void onNextChapterNeeded() {
                // Forward counterpart of onPrevChapterNeeded, loading nextChapterId.
                BackgroundExecutor.getInstance().execute(() ->
                        readStateListener.loadChapter(bookTag, nextChapterId, autoBuy, true, false));
            }

            @Override
            public void onChapterEdge() {
                // Uses the same branch as the next-chapter button. When no further chapter is
                // available the stop state decides what happens; otherwise the page view goes to
                // page 0 and, when needUpdate is false, a chapter position toast is shown.
                if (!readModel.hasNextChapter()) {
                    navigateChapter(true, true);
                } else {
                    prevStopState = null;
                    toastChapterNum = currentChapterIndex + 1;
                    if (!needUpdate && toastChapterNum >= 0) {
                        ToastUtil.showWithOffset((Activity) mContext, "第" + toastChapterNum + "章/" + chapterCount + "章",
                                DensityUtil.dp2px(105));
                    }
                    pageView.gotoPage(0);
                }
            }

            @Override
            public void onMarkChanged(boolean isMarked) {
                // May be called from a loader thread, so the mark icon, hint text and isMarked are
                // updated on the UI thread.
                runOnUiThread(() -> {
                    ivMark.setVisibility(isMarked ? View.VISIBLE : View.GONE);
                    pulldownText.setText(isMarked ? "下拉删除书签" : "下拉添加书签");
                    ReadActivity.this.isMarked = isMarked;
                });
            }

            @Override
            public void onChapterChanged(String chapterId, String prevId, String nextId, String summary, int groupNum, int groupSeqNum) {
                // Runs only when the chapter id changes. The page log of the previous chapter is
                // recorded, reset and restarted with a new session and referrer, which is skipped
                // for the first chapter because currentChapterId is still null.
                if (currentChapterId == null || !currentChapterId.equals(chapterId)) {
                    if (currentChapterId != null) {
                        getPageLogger().setEndTime(System.currentTimeMillis());
                        ActionLogUtil.record(getPageLogger().getLogInfo());
                        getPageLogger().reset();
                        getPageLogger().setStartTime(System.currentTimeMillis());
                        getPageLogger().refreshSession();
                        getPageLogger().setReferrer(getPageLogger().buildPagePath(false));
                    }
                    getPageLogger().setParams(new String[]{bookId, chapterId});
                    // Called before currentChapterId is reassigned, because updateChapterState
                    // compares the new id against the old one to decide whether to refresh its
                    // fields.
                    updateChapterState(chapterId);
                    currentChapterId = chapterId;
                }
                nextChapterId = nextId;
                prevChapterId = prevId;
                summaryContent = summary;
                currentChapterIndex = groupNum;
                chapterSeqNum = groupSeqNum;

                // Stores bookId, title, path and a 1 or 0 shelf flag joined by ",#,", for example
                // "-1,#,title,#,/path,#,0" for a local book not on the shelf; onDestroy clears it.
                PreferenceHelper.getInstance().putString("read_last_tag", bookId + ",#," + bookTitle + ",#," +
                        filePath + ",#," + (inShelf ? 1 : 0));
            }

            @Override
            public void onLayoutReady() {
                // The worker loops on the background executor until the global layout listener has
                // set layoutReady, so readModel gets a real view height before pages are laid out.
                BackgroundExecutor.getInstance().execute(() -> {
                    boolean waiting = true;
                    // 等待页面布局完成后再排版
                    while (waiting) {
                        if (layoutReady) {
                            // Lays out with the measured parent height under browse mode 2 first,
                            // maps a pending position to a page index and goes to the saved page;
                            // the user's mode is applied afterwards, with a refresh only when
                            // applyBrowseMode reports that it changed something.
                            readModel.setViewHeight(layoutParent.getHeight());
                            pageView.setReadModel(readModel);
                            pageView.applyBrowseMode(2);
                            if (pendingPageIndex != 0) {
                                lastPageIndex = readModel.findPageIndex(pendingPageIndex);
                                pendingPageIndex = 0;
                            }
                            pageView.gotoPage(lastPageIndex);
                            if (pageView.applyBrowseMode(browseMode)) {
                                pageView.refreshPage();
                            }
                            if (AutoReadManager.getInstance().isRunning()) {
                                AutoReadManager.getInstance().refresh();
                            }
                            // Code 12 shows the first-read guide and code 1 hides the loading
                            // dialog.
                            messageHandler.sendEmptyMessage(12);
                            //隐藏loading
                            messageHandler.sendEmptyMessage(1);
                            waiting = false;
                        }
                    }
                });
            }

            @Override
            public void onReadModeChanged() {
                // Updates the day or night label and icon on the UI thread; the null check covers
                // a call arriving before the views are bound.
                runOnUiThread(() -> {
                    if (mRbReadNightIv != null) {
                        mRbReadNightTv.setText(ThemeManager.isNightMode() ? "夜间" : "白天");
                        mRbReadNightIv.setImageDrawable(ContextCompat.getDrawable(mContext, ThemeManager.isNightMode() ?
                                R.drawable.icon_read_night : R.drawable.icon_read_day));
                    }
                });
            }

            // Both the start and the end of reading set event 1 on the page logger.
            @Override
            public void onReadStart() {
                getPageLogger().setEvent(1);
            }

            @Override
            public void onReadEnd() {
                getPageLogger().setEvent(1);
            }

            @Override
            public void onGiftRequested() {
                //点击礼物 展示TicketGiftPopup
                TicketGiftPopupManager.show((Activity) context, ReadActivity.this, layoutParent, true, bookId, 1);
            }

            // Page count changes need no action here.
            @Override
            public void onPageCountChanged(int count) {
            }
        };
        readModel.setListener(listener);
    }

    /**
     * 首次阅读时展示操作引导
     */
    private void showFirstReadGuide() {
        // Shown only while the "FIRST_READ" preference is unset or true; it is set to false right
        // after the overlay is added, so the guide appears once. Tapping the overlay removes it
        // and opens the menu panel.
        if (PreferenceHelper.getInstance().getBoolean("FIRST_READ", true)) {
            mMaskView = new ImageView(mContext);
            mMaskView.setImageResource(R.drawable.mask_help);
            mMaskView.setScaleType(ImageView.ScaleType.FIT_XY);
            mMaskView.setOnClickListener(view -> {
                if (mMaskView != null) {
                    layoutParent.removeView(mMaskView);
                    mMaskView = null;
                    if (pageViewListener != null) {
                        pageViewListener.onPanelOpened();
                        if (pageView != null) {
                            pageView.onGuideClosed();
                        }
                    }
                }
            });
            layoutParent.addView(mMaskView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            PreferenceHelper.getInstance().putBoolean("FIRST_READ", false);
        }
    }

    /**
     * With the "read_full_all" preference (default true) the window is laid out under a
     * translucent status bar on KitKat and later.
     */
    @Override
    public void applyStatusBar() {
        if (PreferenceHelper.getInstance().getBoolean("read_full_all", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * Resets the session counters and shows loading, then validates the extras. The book id
     * defaults to "-1" and the path to "", and the reader goes on when either is usable; otherwise
     * it reports an error and finishes.
     */
    @Override
    public void initData() {
        super.initData();
        chapterReadCount = 1;
        pageReadCount = 1;
        messageHandler.sendEmptyMessage(2);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extraBookId = extras.getString(DbBookDao.Properties.BookId.columnName, "-1");
            extraFilePath = extras.getString(DbBookDao.Properties.FilePath.columnName, "");
            extraOnlineChapterId = extras.getString(DbBookDao.Properties.OnlineReadChapterId.columnName, "-1");
            inShelf = getIntent().getExtras().getBoolean("IS_SHELF");
        }
        // Because && binds tighter than ||, this reads as "a real book id, or a non-empty path".
        if (extraBookId != null && !extraBookId.equals("-1") || extraFilePath != null && !extraFilePath.equals("")) {
            bookId = extraBookId;
            filePath = extraFilePath;
            // An id of "-1" means a local file, so the path becomes the lookup key; otherwise the
            // book id is.
            isLocalBook = extraBookId.equals("-1");
            bookSource = isLocalBook ? "SRC_BOOK_LOCAL" : "SRC_BOOK_ONLINE";
            // Resets the updated-chapter count of this book row to "0" on every open.
            DBBookService.updateBooksByBookid(new org.greenrobot.greendao.Property[]{DbBookDao.Properties.UpdatedChapterNum},
                    new String[]{"0"}, bookId);
            if (isLocalBook) {
                hideLocalBookViews();
            }
            bookTag = isLocalBook ? extraFilePath : extraBookId;
            // A local book that cannot be read ends the reader. An online book is fetched: code 0
            // re-queries the row, permission codes send code 7, 499 removes the book from the
            // shelf, and any other code or a network error deletes the cached chapters of this
            // book and finishes.
            book = BookReadHelper.getReadableBook(isLocalBook, bookTag, extraOnlineChapterId);
            if (book == null) {
                if (isLocalBook) {
                    ToastUtil.show((Activity) mContext, "获取本地书籍失败，请检查书籍是否存在或重新载入书籍");
                    finish();
                } else {
                    BookReadHelper.loadBookInfo(bookTag, extraOnlineChapterId, new ResponseListener<Integer>() {
                        @Override
                        public void onSuccess(Integer code) {
                            if (code.intValue() == 0) {
                                ReadActivity.this.book = BookReadHelper.queryBook(ReadActivity.this.isLocalBook,
                                        ReadActivity.this.bookTag);
                                if (ReadActivity.this.book == null) {
                                    ToastUtil.show((Activity) ReadActivity.this.mContext, "书籍获取异常，请重试");
                                    DBChapterService.deleteChapterByTag(ReadActivity.this.bookTag);
                                    ReadActivity.this.finish();
                                } else {
                                    ReadActivity.this.bindBookInfo();
                                }
                            } else if (BookPermissionModel.isNeedCheck(code.intValue())) {
                                ReadActivity.this.messageHandler.sendEmptyMessage(7);
                            } else if (code.intValue() == 499) {
                                BookShelfModel.deleteBook(ReadActivity.this.bookId);
                                ReadActivity.this.finish();
                            } else {
                                ToastUtil.show((Activity) ReadActivity.this.mContext, "章节获取异常，请重试");
                                DBChapterService.deleteChapterByTag(ReadActivity.this.bookTag);
                                ReadActivity.this.finish();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtil.show((Activity) ReadActivity.this.mContext, "网络连接失败，请检查网络");
                            DBChapterService.deleteChapterByTag(ReadActivity.this.bookTag);
                            ReadActivity.this.finish();
                        }
                    });
                }
            } else {
                bindBookInfo();
            }
        } else {
            ToastUtil.show((Activity) context, "数据异常，请重试。");
            finish();
            LogReport.getInstance().reportError("数据id为空，异常");
        }
    }

    /**
     * 本地书籍隐藏下载、听书、评论和购买入口
     */
    private void hideLocalBookViews() {
        // Local books have no download, speech, comment or purchase entries.
        titlebarIvDownload.setVisibility(View.GONE);
        mTitlebarPbTts.setVisibility(View.GONE);
        mTitlebarIvTts.setVisibility(View.GONE);
        mLayoutComment.setVisibility(View.GONE);
        mTvBuybookGroup.setVisibility(View.GONE);
    }

    private void bindBookInfo() {
        // Copies the reading state out of the book row, fills in a missing chapter count, resolves
        // the opening chapter, starts its load and then requests the comment count for online
        // books.
        bookTitle = book.getTitle();
        CoverLoader.showCover(context, mLayoutGift, book);

        chapterCount = book.getChapter_num();
        lastReadTime = book.getLastreadtime();
        autoBuy = book.isAutobuy();
        filePath = book.getFilePath();
        lastPageIndex = book.getLastPage();
        onlineReadChapterId = book.getOnlineReadChapterId();

        // A stored count of 0 is replaced by the number of chapter rows, and the result is written
        // back to the book row by file path or by book id.
        if (chapterCount == 0) {
            List<Chapter> chapters = DBChapterService.queryChapterByTag(bookTag);
            if (null != chapters && chapters.size() > 0) {
                chapterCount = chapters.size();
            }
            if (isLocalBook) {
                DBBookService.updateBooksByFilePath(new org.greenrobot.greendao.Property[]{DbBookDao.Properties.Num},
                        new String[]{String.valueOf(chapterCount)}, bookTag);
            } else {
                DBBookService.updateBooksByBookid(new org.greenrobot.greendao.Property[]{DbBookDao.Properties.Num},
                        new String[]{String.valueOf(chapterCount)}, bookId);
            }
        }

        // Normalises a missing chapter id to "-1" before the chapter lookup and the load.
        if (onlineReadChapterId == null || "-1".equals(onlineReadChapterId) || "".equals(onlineReadChapterId)) {
            onlineReadChapterId = "-1";
        }

        if (!onlineReadChapterId.equals("-1")) {
            Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(bookTag,
                    onlineReadChapterId);
            if (null != chapter) {
                // The sequence number of the opening chapter is stored for the reading position
                // saved in onPause.
                chapterSeqNum = chapter.getS_num();
            }
        }

        if (!book.getIsOnlineBook()) {
            mTvBuybookGroup.setVisibility(View.GONE);
        }

        // Starts the chapter load on the background executor.
        refreshCurrentChapter();
        // The false flag means no statistic is sent for the opening chapter from here.
        reportChapterStat(onlineReadChapterId, false);

        //获取评论的条数
        if (!"-1".equals(bookId)) {
            ModelFactory.getNetCommentModel().getCommentFriendsList(bookId, new CommonCallback<CommentFriends>() {
                @Override
                public void success(Call<CommentFriends> call, Response<CommentFriends> response) {
                    // The badge shows comments beyond the book's post count, capped at "999": 250
                    // comments against 200 posts shows "50", and 1500 against 200 shows "999".
                    CommentFriends commentFriends = response.body();
                    if (commentFriends != null && commentFriends.getData().size() > 0) {
                        reportCount = commentFriends.getData().get(0).getCount();
                        if (reportCount > book.getPostCount()) {
                            mTvReportCount.setVisibility(View.VISIBLE);
                            mTvReportCount.setText(reportCount - book.getPostCount() > 999 ? "999" : ("" + (reportCount - book.getPostCount())));
                        } else {
                            mTvReportCount.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommentFriends> call, Throwable e) {

                }
            });
        }
    }

    /**
     * The seek bar jumps within the current chapter: the target page is totalPages * progress /
     * 100 + 1, capped at totalPages. With 10 pages, 45 percent gives page 5 and 100 percent gives
     * 11, capped to 10.
     */
    @SuppressLint("ClickableViewAccessibility") private void initSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress value; this seek listener keeps it only while computing the target.
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
                // Programmatic updates from onPageChanged arrive while seekTouching is true and
                // are ignored, so only a user drag moves the target or shows the percentage toast.
                if (!seekTouching && totalPages != -1) {
                    seekTargetPage = totalPages * this.progress / 100 + 1;
                    if (seekTargetPage > totalPages) {
                        seekTargetPage = totalPages;
                    }
                    ToastUtil.showWithOffset((Activity) mContext, this.progress + "%", DensityUtil.dp2px(105));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After a drag, the one-based target becomes the zero-based lastPageIndex and
                // pendingPageIndex is cleared so it does not override it; code 0 then reloads the
                // chapter at that page.
                if (!seekTouching) {
                    currentChapter = DBChapterService.queryChapterInfoByTagWithCid(bookTag, currentChapterId);
                    pendingPageIndex = 0;
                    lastPageIndex = seekTargetPage - 1;
                    messageHandler.sendEmptyMessage(0); //阅读模式更改
                    seekTouching = true;
                    ActionLogger.getInstance().log("readerFast", "阅读器-快进", new String[]{"bid"}, new String[]{bookId});
                }
            }
        });

        // A touch-down marks the start of a user drag. Returning false lets the seek bar still
        // handle the touch itself.
        seekBar.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    seekTouching = false;
                    break;
                default:
                    break;
            }
            // Not consuming the event keeps the normal drag behaviour.
            return false;
        });
    }


    /**
     * The opening chapter is loaded as a forward load, so its id is placed in nextChapterId before
     * the background load reads it.
     */
    private void refreshCurrentChapter() {
        nextChapterId = String.valueOf(onlineReadChapterId);
        updateChapterState(nextChapterId);
        BackgroundExecutor.getInstance().execute(() ->
                readStateListener.loadChapter(bookTag, nextChapterId, autoBuy, true, false));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout listener sets layoutReady on every layout pass; the worker from onLayoutReady
        // waits for it.
        super.onCreate(savedInstanceState);
        //监听页面的布局完成事件
        layoutParent.getViewTreeObserver().addOnGlobalLayoutListener(() -> layoutReady = true);
        // Created here, so callbacks that use welfarePopup without a null check rely on onCreate
        // having run.
        welfarePopup = new ReadPopupManager(this, layoutParent, mLayoutWelfare, mIvWelfare, mTvWelfare);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!"-1".equals(bookId)) {
            Book booksInfoBybookid = DBBookService.queryBooksInfoBybookid(bookTag);
            if (null != booksInfoBybookid) {
                book = booksInfoBybookid;
                chapterCount = book.getChapter_num();
                if (reportCount > book.getPostCount()) {
                    mTvReportCount.setVisibility(View.VISIBLE);
                    mTvReportCount.setText(reportCount - book.getPostCount() > 999 ? "999" : ("" + (reportCount - book.getPostCount())));
                } else {
                    mTvReportCount.setVisibility(View.GONE);
                }
            }
        }
        // Redraws existing pages with the saved browse mode; the loading dialog is shown only when
        // there is nothing to draw and no purchase, reward or chapter-list prompt is waiting.
        if (readModel.getPageCount() != 0) {
            pageView.reload();
            pageView.applyBrowseMode(browseMode);
            pageView.refreshPage();
        }
        if (readModel.getPages().size() == 0 && (rewardDialog == null || !rewardDialog.isShowing()) && mLayoutSkipChapterlist.getVisibility() == View
                .GONE && (payDialogPanel == null || !payDialogPanel.isShowing())) {
            showLoadingDialog();
        }
        readModel.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowAlphaUtils.setKeepScreenOn(true);
        WindowAlphaUtils.setLightTimeout(PreferenceHelper.getInstance().getInt("readlighttime", 10));
        lastTickMillis = System.currentTimeMillis();
        long tick = ReadTimeCounter.getInterval();
        Message msg = new Message();
        msg.what = 8;
        msg.obj = tick;
        messageHandler.sendMessageDelayed(msg, tick);
        IntentFilter inft = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, inft);
        pageViewListener.onPanelClosed();

        pageView.postInvalidate();
        // 调用自动翻页
        if (AutoReadManager.getInstance().isRunning()) {
            // A running auto-read continues in mode 3 for the "cover" style and mode 1 for any
            // other style.
            pageView.applyBrowseMode(PreferenceHelper.getInstance().getString("auto_read_mode", "cover").equals("cover") ? 3 : 1);
            AutoReadManager.getInstance().resume();
        }
    }

    @Override
    public void onPause() {
        // Stops the reading-time loop and saves the time since the last tick with the final flag
        // set, then saves the reading position.
        super.onPause();
        unregisterReceiver(batteryReceiver);
        messageHandler.removeMessages(8);
        ReadTimeCounter.saveDuration(System.currentTimeMillis() - lastTickMillis, true);
        pageView.resetView();

        // The position is saved only once a chapter has been reported; local books are keyed by
        // file path and online books by book id.
        lastPageIndex = readModel.getCurrentPage();
        if (currentChapterId != null) {
            if ("-1".equals(bookId)) {
                DBBookService.updateBooksByFilePath(new org.greenrobot.greendao.Property[]{DbBookDao.Properties
                        .OnlineReadChapterId, DbBookDao.Properties.LastPage, DbBookDao.Properties.LastReadSnum}, new String[]{currentChapterId,
                        readModel.getCurrentPage() + "", chapterSeqNum + ""}, filePath);
            } else {
                DBBookService.updateBooksByBookid(new org.greenrobot.greendao.Property[]{DbBookDao.Properties
                        .OnlineReadChapterId, DbBookDao.Properties.LastPage, DbBookDao.Properties.LastReadSnum}, new String[]{currentChapterId,
                        readModel.getCurrentPage() + "", chapterSeqNum + ""}, bookId);
            }
        }
        PreferenceHelper.getInstance().putString("read_last_tag", bookId + ",#," + bookTitle + ",#," + filePath + ",#," +
                (inShelf ? 1 : 0));
        // Both the book row and its group get the current time as their read time, looked up for
        // the signed-in user id.
        if ("-1".equals(bookId)) {
            DBBookService.updateBooksByFilePath(new org.greenrobot.greendao.Property[]{DbBookDao.Properties
                    .LastReadTime, DbBookDao.Properties.NetReadTime}, new String[]{String.valueOf(System
                    .currentTimeMillis()), String.valueOf(System.currentTimeMillis())}, filePath);
            DBBookGroupService.updateBookGroupReadTimeByBook(GreenDaoHelp.getDaoSession()
                    .getDbBookDao().queryBuilder().where(DbBookDao.Properties.FilePath.eq(filePath), DbBookDao.Properties.Uid.eq(UserSession
                            .getWeiboUid())).build().forCurrentThread().unique());
        } else {
            DBBookService.updateBooksByBookid(new org.greenrobot.greendao.Property[]{DbBookDao.Properties
                    .LastReadTime, DbBookDao.Properties.NetReadTime}, new String[]{String.valueOf(System
                    .currentTimeMillis()), String.valueOf(System.currentTimeMillis())}, bookId);
            DBBookGroupService.updateBookGroupReadTimeByBook(GreenDaoHelp.getDaoSession()
                    .getDbBookDao().queryBuilder().where(DbBookDao.Properties.BookId.eq(bookId), DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid()))
                            .build().forCurrentThread().unique());
        }
        // Auto-read pauses rather than stops, so onResume can continue it.
        if (AutoReadManager.getInstance().isRunning()) {
            AutoReadManager.getInstance().pause();
        }
    }

    @Override
    protected void onStop() {
        // Clears keep-screen-on, uploads the chapter position for non-local books when logged in
        // and online, and saves the browse mode.
        super.onStop();
        //清除保持屏幕唤醒状态
        WindowAlphaUtils.setKeepScreenOn(false);
        //已登录状态下，上传阅读器关闭时阅读进度
        if (!"SRC_BOOK_LOCAL".equals(bookSource) && BaseApp.checkLogin(false) && NetworkUtils.isConnected(mContext)) {
            // Sends the book id and current chapter id as the remote reading progress.
            ModelFactory.getreadProcessModel().setReadProcess(bookId, currentChapterId);
        }

        //保存阅读模式
        PreferenceHelper.getInstance().putInt("browseMode", browseMode);
        // Closing panels here applies pending setting changes before the activity leaves the
        // screen.
        pageViewListener.onPanelClosed();
        // Browse mode 1 is switched to 2 on the page view when the reader stops.
        if (browseMode == 1) {
            pageView.applyBrowseMode(2);
        }
        // Speech is stopped only when this activity is no longer on top of the stack.
        if (!ActivityStack.isTopActivity(this) && TTSManager.getInstance().isDoing()) {
            TTSManager.getInstance().onStop();
            TTSManager.getInstance().onDestory();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases dialogs, speech and auto-read, closes the popups, clears the last-read tag and
        // drops all pending handler messages so no queued code runs against a destroyed activity.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (TTSManager.getInstance().isDoing()) {
            TTSManager.getInstance().onStop();
            TTSManager.getInstance().onDestory();
        }
        if (AutoReadManager.getInstance().isRunning()) {
            AutoReadManager.getInstance().stop();
        }
        // Clearing the tag records that no reader is open.
        PreferenceHelper.getInstance().putString("read_last_tag", "");
        toggleSettingPanel(false);
        toggleSummaryPopup(false, 0, 0, false);
        toggleMarkMenu(false);
        ReadStateListener.release();
        messageHandler.removeCallbacksAndMessages(null);
        ActionLogger.getInstance().flush();
        super.onDestroy();
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.bt_read_lastchapter, R.id.bt_read_nestchapter, R.id.button_skip_chapterlist, R.id.layout_comment, R.id.rb_read_cetalog, R.id.rb_read_night, R.id.rb_read_set, R.id.titlebar_iv_download, R.id.titlebar_iv_left, R.id.titlebar_iv_menu, R.id.titlebar_iv_tts, R.id.tv_buybook_group, R.id.seekbar_read_sunlight, R.id.layout_bottomtoolbar})
    public void onClick(View view) {
        // Ignores a click that comes 200 ms or less after the last accepted one: clicks at 1000
        // and 1200 ms accept only the first, while 1000 and 1201 accept both.
        if (System.currentTimeMillis() - lastClickTime <= 200) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            //退出按钮
            case R.id.titlebar_iv_left:
                // The back button in the title bar leaves through exitReader, which may ask
                // whether to add the book to the shelf.
                ActionLogger.getInstance().logBack();
                exitReader();
                break;

            case R.id.titlebar_iv_menu:
                // The menu icon toggles the bookmark and shelf menu.
                if (markMenu != null && markMenu.isShowing()) {
                    toggleMarkMenu(false);
                } else {
                    toggleMarkMenu(true);
                }
                break;

            case R.id.titlebar_iv_tts:
                ActionLogger.getInstance().log("readerAudio", "阅读器-听书", new String[]{"bid"}, new String[]{bookId});
                // Starting speech while it already runs only shows a toast; otherwise panels
                // close, the page is redrawn and this activity becomes the speech host before
                // init.
                if (TTSManager.getInstance().isDoing()) {
                    ToastUtil.show((Activity) mContext, "语音插件正在运行");
                    return;
                }
                hideAllPanels();
                pageView.resetView();
                pageView.refreshPage();
                TTSManager.getInstance().setHost(this);
                TTSManager.getInstance().init();//开始监听语音
                break;

            case R.id.titlebar_iv_download:
                ActionLogger.getInstance().log("readerDown", "阅读器-下载", new String[]{"bid"}, new String[]{bookId});
                // Local books cannot be downloaded; an online book not yet on the shelf is added
                // before the download screen opens.
                if ("-1".equals(bookId)) {
                    ToastUtil.showWithOffset((Activity) mContext, "本地书籍不能下载", DensityUtil.dp2px(105));
                    return;
                } else if (!inShelf) {
                    inShelf = true;
                    ModelFactory.getAddExceptionModel().forAddBook(bookId);
                    SaveBookModel.addOneBook(mContext);
                }
                book.setDownloadstatus(true);
                hideAllPanels();
                ChapterDownloadActivity.startDownload(context, bookId);
                break;
            //跳转章节目录
            case R.id.button_skip_chapterlist:
                // Request code 0 lets onActivityResult handle the chapter, bookmark or note chosen
                // in the list; the chapter-list panel is hidden once it opens.
                TaskHelp.addTaskEvent(new TaskGrowCatelog(UserSession.getWeiboUid()));
                Intent intent = new Intent(mContext, ChapterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(ChapterDao.Properties.Title.columnName, bookTitle);
                bundle.putString(ChapterDao.Properties.Tag.columnName, bookTag);
                bundle.putString(ChapterDao.Properties.Book_id.columnName, bookId);
                bundle.putString(ChapterDao.Properties.C_id.columnName, currentChapterId);
                bundle.putBoolean("isneedupdate", needUpdate);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                mLayoutSkipChapterlist.setVisibility(View.GONE);
                break;
            //下一章
            case R.id.bt_read_nestchapter:
                // When the model has no next chapter, the stored stop state decides what happens;
                // otherwise the chapter toast is shown and the page view goes to page 0.
                ActionLogger.getInstance().log("readerNext", "阅读器-下一章", new String[]{"bid", "cid"}, new String[]{bookId, currentChapterId});
                if (!readModel.hasNextChapter()) {
                    navigateChapter(true, true);
                } else {
                    prevStopState = null;
                    toastChapterNum = currentChapterIndex + 1;
                    ToastUtil.showWithOffset((Activity) mContext, "第" + toastChapterNum + "章/" + chapterCount + "章", DensityUtil.dp2px(105));
                    pageView.gotoPage(0);
                }
                break;
            //上一章
            case R.id.bt_read_lastchapter:
                // Backward counterpart of the next-chapter button, clearing the forward stop state
                // instead.
                ActionLogger.getInstance().log("readerPrev", "阅读器-上一章", new String[]{"bid", "cid"}, new String[]{bookId, currentChapterId});
                if (!readModel.hasPrevChapter()) {
                    navigateChapter(false, true);
                } else {
                    nextStopState = null;
                    toastChapterNum = currentChapterIndex + 1;
                    ToastUtil.showWithOffset((Activity) mContext, "第" + toastChapterNum + "章/" + chapterCount + "章", DensityUtil.dp2px(105));
                    pageView.gotoPage(0);
                }
                break;
            //跳转书城章节评论详情
            case R.id.layout_comment:
                // Local books cannot open the comment page; a missing book row opens it with an
                // empty cover and a placeholder title.
                if (!"-1".equals(bookId)) {
                    if (book != null) {
                        BookCommentDetailActivity.start(context, bookId, book.getImg(), bookTitle, false);
                    } else {
                        BookCommentDetailActivity.start(context, bookId, "", "unknown", false);
                    }
                } else {
                    ToastUtil.show((Activity) context, "本地书籍不能参与书城评论");
                }
                ActionLogger.getInstance().log("readerComm", "阅读器-评论", new String[]{"bid"}, new String[]{bookId});
                break;
            //进入目录
            case R.id.rb_read_cetalog:
                // Hides both toolbars and opens the chapter list with the same extras as the skip
                // button, including the current chapter id.
                ViewAnimationHelper.hideToBottom(layoutBottomtoolbar);
                ViewAnimationHelper.hideToTop(layoutToptoolbar, 200L);
                TaskHelp.addTaskEvent(new TaskGrowCatelog(UserSession.getWeiboUid()));
                Intent intent2 = new Intent(mContext, ChapterActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString(ChapterDao.Properties.Title.columnName, bookTitle);
                bundle2.putString(ChapterDao.Properties.Tag.columnName, bookTag);
                bundle2.putString(ChapterDao.Properties.Book_id.columnName, bookId);
                bundle2.putString(ChapterDao.Properties.C_id.columnName, currentChapterId);
                bundle2.putBoolean("isneedupdate", needUpdate);
                intent2.putExtras(bundle2);
                ActionLogger.getInstance().log("readerCatalog", "阅读器-目录", new String[]{"bid"}, new String[]{bookId});
                startActivityForResult(intent2, 0);
                break;
            //设置
            case R.id.rb_read_set:
                // Hides the toolbar and other panels before showing the settings panel.
                ActionLogger.getInstance().log("readerSet", "阅读器-设置");
                ViewAnimationHelper.hideToBottom(layoutBottomtoolbar);
                hideAllPanels();
                toggleSettingPanel(true);
                break;
            //切换阅读模式
            case R.id.rb_read_night:
                // Logs the mode before the toggle as 1 for night and 0 for day. The expression
                // below is true when the new theme is day mode, which then sets brightness to 1.
                ActionLogger.getInstance().log("readerEye", "阅读器-护眼", new String[]{"status"}, new String[]{(ThemeManager.isNightMode() ? 1 : 0) + ""});
                ThemeManager.toggleNightMode();
                layoutParent.setBackgroundColor(ThemeManager.getCurrentTheme().getBackgroundColor());
                pageView.refreshTheme();
                if ((ThemeManager.isNightMode() ? "白天" : "夜间").equals("夜间")) {
                    WindowAlphaUtils.setBrightness((Activity) mContext, 1);
                }
                break;
            case R.id.tv_buybook_group:
                ActionLogger.getInstance().log("readerBuy", "阅读器-购买", new String[]{"bid"}, new String[]{bookId});
                // Batch buying starts from the chapter after the current one. The book limit is
                // checked first, the batch data is requested next, and the mode 2 price panel
                // opens only when it returns at least one tip.
                if (BaseApp.checkLogin(true)) {
                    String buyChapterId = DBChapterService.queryNextChapterIdByTagWithChapterId(bookId,
                            currentChapterId, true);
                    if (null != buyChapterId) {
                        messageHandler.sendEmptyMessage(2);
                        BookLimitModel.getBookLimit(bookId, new CommonCallback<CheckUserBookLimit>() {

                            @Override
                            public void success(Call<CheckUserBookLimit> call, Response<CheckUserBookLimit> response) {
                                CheckUserBookLimit bookLimit = response.body();
                                if (null != bookLimit && BookLimitModel.canBuyChapters(bookLimit.getData())) {
                                    ModelFactory.getChapterBatchBuyModel().getChapterBatchBuyData(bookId,
                                            buyChapterId, "", new CommonCallback<ChapterBatchBug>() {

                                                @Override
                                                public void success(Call<ChapterBatchBug> call, Response<ChapterBatchBug> response) {
                                                    ChapterBatchBug batchLimit = response.body();
                                                    if (null != batchLimit && batchLimit.getBath_tip().size() > 0) {
                                                        showPriceDialog(true, 2, buyChapterId, null, response
                                                                .body(), true);
                                                    }
                                                }
                                            });
                                } else {
                                    ToastUtil.show((Activity) mContext, "本书暂不支持批量购买");
                                }
                            }

                            @Override
                            public void other(Call<CheckUserBookLimit> call, Response<CheckUserBookLimit> response) {
                                ToastUtil.show((Activity) mContext, mContext.getString(R.string.chapter_download_info_error));
                            }

                            @Override
                            public void onFailure(Call<CheckUserBookLimit> call, Throwable t) {
                                ToastUtil.show((Activity) mContext, mContext.getString(R.string.net_error));
                                // A failure runs mustRun itself so the loading dialog is hidden on
                                // every path.
                                mustRun(call);
                            }

                            @Override
                            public void mustRun(Call<CheckUserBookLimit> call) {
                                messageHandler.sendEmptyMessage(1);
                            }
                        });
                    } else {
                        ToastUtil.show((Activity) context, "未获取到章节信息");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes the top-most open layer and reports whether anything was closed, checking in order:
     * selection popup, menu, pay panel, the three settings panels, welfare popups, then the
     * toolbars. It returns false only when none of them is open and both toolbars are hidden.
     */
    private boolean handleBackPressed() {
        boolean handled = true;
        if (summaryPopup != null && summaryPopup.isShowing()) {
            toggleSummaryPopup(false, 0, 0, false);
            pageView.clearSelection();
        } else if (markMenu != null && markMenu.isShowing()) {
            toggleMarkMenu(false);
        } else if (payDialogPanel != null && payDialogPanel.isShowing()) {
            // In pay panel mode 2 the first back returns to mode 1 and a second back closes the
            // panel.
            if (payDialogPanel.getMode() == 2) { //是否是预览模式
                payDialogPanel.setMode(1); //切换到下载面板
            } else {
                showPriceDialog(false, 1, null, null, null, true);
            }
        } else if (settingsPanel != null && settingsPanel.isShowing()) {
            pageViewListener.onPanelClosed();
            pageView.resetView();
        } else if (readSettingsPanel != null && readSettingsPanel.isShowing()) {
            pageViewListener.onPanelClosed();
            toggleReadSettingsPanel(false);
            pageView.resetView();
        } else if (selectionPanel != null && selectionPanel.isShowing()) {
            pageViewListener.onPanelClosed();
            toggleSelectionPanel(false);
            pageView.resetView();
        } else if (welfarePopup.isShowing()) {
            welfarePopup.hideAll();
        } else if (layoutToptoolbar.getVisibility() != View.VISIBLE &&
                layoutBottomtoolbar.getVisibility() != View.VISIBLE) {
            handled = false;
        } else {
            pageViewListener.onPanelClosed();
            pageView.resetView();
        }
        return handled;
    }

    /**
     * Clears three deferred-change flags, then hides the toolbars, system bars, settings panel and
     * menu.
     */
    private void hideAllPanels() {
        browseModeChanged = false;
        fullScreenChanged = false;
        autoReadReset = false;
        ViewAnimationHelper.hideToBottom(layoutBottomtoolbar);
        ViewAnimationHelper.hideToTop(layoutToptoolbar, 200L);
        WindowAlphaUtils.hideSystemBars((Activity) mContext);
        toggleSettingPanel(false);
        toggleMarkMenu(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ("-1".equals(currentChapterId)) {
            currentChapter = new Chapter();
            currentChapter.setC_id("-1");
        } else {
            currentChapter = DBChapterService.queryChapterInfoByTagWithCid(bookTag, currentChapterId);
        }
        messageHandler.sendEmptyMessage(0); //阅读模式更改
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            switch (resultCode) {
                case 1://目录页击点
                    // A chapter picked from the list opens at page 0, and both stop states are
                    // cleared because they belong to the old position.
                    pendingPageIndex = 0;
                    lastPageIndex = 0;
                    nextStopState = null;
                    prevStopState = null;
                    nextChapterId = data.getExtras().getString(ChapterDao.Properties.C_id.columnName);
                    currentChapter = DBChapterService.queryChapterInfoByTagWithCid(bookTag, data.getExtras().getString(ChapterDao.Properties.C_id
                            .columnName));
                    messageHandler.sendEmptyMessage(0); //阅读模式更改
                    break;
                case 2://书签页点击
                    nextChapterId = data.getExtras().getString(BookMarkDao.Properties.ChapterId.columnName);
                    // A bookmark opens at the midpoint of its start and end positions, for example
                    // 100 and 300 give 200, which onLayoutReady maps to a page with findPageIndex.
                    pendingPageIndex = (data.getExtras().getInt(BookMarkDao.Properties.StartPos.columnName) + data.getExtras().getInt(BookMarkDao.Properties.EndPos.columnName)) /
                            2;
                    currentChapter = DBChapterService.queryChapterInfoByTagWithCid(bookTag, data.getExtras().getString(BookMarkDao.Properties.ChapterId
                            .columnName));
                    messageHandler.sendEmptyMessage(0); //阅读模式更改
                    break;
                case 3://笔记页点击
                    nextChapterId = data.getExtras().getString(BookSummaryDao.Properties.ChapterId.columnName);
                    // Notes use the same midpoint rule as bookmarks.
                    pendingPageIndex = (data.getExtras().getInt(BookSummaryDao.Properties.StartPos.columnName) + data.getExtras().getInt(BookSummaryDao.Properties
                            .EndPos.columnName)) / 2;
                    currentChapter = DBChapterService.queryChapterInfoByTagWithCid(bookTag, data.getExtras().getString(BookSummaryDao.Properties
                            .ChapterId.columnName));
                    messageHandler.sendEmptyMessage(0); //阅读模式更改
                    break;
                case 4://批量购买点击
                    // After a batch purchase both step extras must be non-empty for
                    // buyChaptersAndLoad to buy and load; otherwise the reader simply jumps to the
                    // returned chapter.
                    messageHandler.sendEmptyMessage(2);//开启加载中
                    nextStopState = null;
                    prevStopState = null;
                    lastPageIndex = 0;
                    pendingPageIndex = 0;
                    //批量购买后点击章节目录时的跳转
                    if (null != data.getExtras() && null != data.getExtras().getString("read_step") && !"".equals(data.getExtras().getString("read_step")) && null != data.getExtras().getString("read_dow_step") && !"".equals(data.getExtras().getString("read_dow_step"))) {
                        buyChaptersAndLoad(data.getExtras().getString(ChapterDao.Properties.C_id.columnName), data.getExtras().getString("read_step"), data
                                .getExtras().getString("read_dow_step"), false);
                    } else {
                        readStateListener.jumpToChapter(bookTag, data.getExtras().getString(ChapterDao.Properties.C_id.columnName), true, true);
                    }
                    break;
                case 5://notice error
                    if (BaseApp.checkLogin(false)) {
                        new NoticeErrorDialog(mContext, bookId, currentChapterId).show();
                    }
                    break;
                case 6://notice more
                    if (BaseApp.checkLogin(false)) {
                        new NoticeMoreDialog(mContext, bookId, currentChapterId).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch restarts the screen light timeout, read from the "readlighttime" preference
        // with a default of 10.
        WindowAlphaUtils.setLightTimeout(PreferenceHelper.getInstance().getInt("readlighttime", 10));
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys first close any open layer. Otherwise, when speech is idle and volume
        // control is enabled (default true), they turn pages, or during auto-read change the
        // stored speed by one; with a stored speed of 5, volume up sets 6 and the toast shows the
        // value from getSpeed plus one.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (handleBackPressed()) {
                return true;
            } else {
                WindowAlphaUtils.setLightTimeout(PreferenceHelper.getInstance().getInt("readlighttime", 10));
                if (!TTSManager.getInstance().isDoing() && PreferenceHelper.getInstance().getBoolean("read_contorl_vol", true)) {
                    if (!AutoReadManager.getInstance().isRunning()) {
                        pageView.turnPage(keyCode);
                    } else {
                        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            AutoReadManager.getInstance().setSpeed((PreferenceHelper.getInstance().getInt("auto_read_speed", 5)) - 1);
                        } else {
                            AutoReadManager.getInstance().setSpeed((PreferenceHelper.getInstance().getInt("auto_read_speed", 5)) + 1);
                        }
                        ToastUtil.show((Activity) mContext, "阅读速度：" + (AutoReadManager.getInstance().getSpeed() + 1));
                    }
                    return true;
                }
            }
        }
        // Back is swallowed while the gift popup shows, then closes the top layer, then ends
        // speech, then stops auto-read, and only after all of these leaves through exitReader.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (ticketGiftPopup != null && ticketGiftPopup.isShowing()) {
                return true;
            }
            if (handleBackPressed()) {
                return true;
            } else {
                if (TTSManager.getInstance().isDoing()) {
                    TTSManager.getInstance().onDestory();
                    ToastUtil.show((Activity) mContext, "退出语音听书");
                    return true;
                }
                if (AutoReadManager.getInstance().isRunning()) {
                    AutoReadManager.getInstance().stop();
                    ToastUtil.show((Activity) mContext, "退出自动翻页");
                    return true;
                }
                ActionLogger.getInstance().logBackKey();
                exitReader();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates the font panel on first show and reuses it while it exists; hiding dismisses it and
     * drops the reference so the next show builds a new one.
     */
    public void toggleSelectionPanel(boolean show) {
        if (selectionPanel != null) {
            if (show) {
                selectionPanel.showAt(pageView, Gravity.BOTTOM, 0, 0);
            } else {
                selectionPanel.dismiss();
                selectionPanel = null;
            }
        } else if (show) {
            createSelectionPanel();
            selectionPanel.showAt(pageView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Preparing the font panel sets fontChanged, so closing the menu reloads the chapter if the
     * chosen font differs from the model's.
     */
    private void createSelectionPanel() {
        selectionPanel = new FontSetPopup(mContext, layoutParent) {
            @Override
            protected void onPrepare() {
                ReadActivity.this.fontChanged = true;
            }

            @Override
            protected void onBackClick() {
                ReadActivity.this.pageViewListener.onPanelClosed();
                ReadActivity.this.toggleSelectionPanel(false);
                ReadActivity.this.pageView.resetView();
            }
        };
    }

    /**
     * Same create, show and drop pattern as toggleSelectionPanel, for the secondary settings
     * panel.
     */
    public void toggleReadSettingsPanel(boolean show) {
        if (readSettingsPanel != null) {
            if (show) {
                readSettingsPanel.showAt(pageView, Gravity.BOTTOM, 0, 0);
            } else {
                readSettingsPanel.dismiss();
                readSettingsPanel = null;
            }
        } else if (show) {
            createReadSettingsPanel();
            readSettingsPanel.showAt(pageView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The panel starts from the autoBuy and browseMode values at creation time; its callbacks
     * write changes back to the activity and, where noted, to storage.
     */
    public void createReadSettingsPanel() {
        readSettingsPanel = new ReadSettingPopup2(mContext, layoutParent, bookId, autoBuy, browseMode) {
            @Override
            protected void onAutoBuyChanged(boolean autoBuy1) {
                // A new auto-buy choice is persisted and both stop states are cleared because the
                // old results may be purchase stops; the reload then loads under the new choice.
                ReadActivity.this.autoBuy = autoBuy1;
                ReadActivity.this.nextStopState = null;
                ReadActivity.this.prevStopState = null;
                DBBookService.updateBooksByBookid(new org.greenrobot.greendao.Property[]{DbBookDao.Properties.AutoBuy},
                        new String[]{String.valueOf(ReadActivity.this.autoBuy)}, ReadActivity.this.bookId);
                ReadActivity.this.readModel.reload();
            }

            @Override
            protected void onStatusBarChanged(boolean isFullScreen) {
                // Stores the negation of the panel's flag in "read_full_all" and defers applying
                // it until onPanelClosed.
                PreferenceHelper.getInstance().putBoolean("read_full_all", !isFullScreen);
                ReadActivity.this.fullScreenChanged = true;
            }

            @Override
            protected void onLineSpaceChanged() {
                // Only flags the change; onPanelClosed does the reload.
                ReadActivity.this.autoReadReset = true;
            }

            @Override
            protected void onBrowseControlChanged(boolean isExpand) {
                // Shows the browse-control guide matching the current orientation when expanded
                // and no overlay exists; collapsing removes any overlay.
                if (isExpand && ReadActivity.this.mMaskView == null) {
                    ReadActivity.this.mMaskView = new ImageView(ReadActivity.this.mContext);
                    Configuration mConfiguration = ReadActivity.this.getResources().getConfiguration(); //获取设置的配置信息
                    if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ReadActivity.this.mMaskView.setImageDrawable(ContextCompat.getDrawable(ReadActivity.this.context,
                                R.drawable.mask_help_land_2));
                    } else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ReadActivity.this.mMaskView.setImageDrawable(ContextCompat.getDrawable(ReadActivity.this.context,
                                R.drawable.mask_help_land));
                    }
                    ReadActivity.this.mMaskView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ReadActivity.this.mMaskView.setOnClickListener(view -> {
                        if (ReadActivity.this.mMaskView != null) {
                            ReadActivity.this.layoutParent.removeView(ReadActivity.this.mMaskView);
                            ReadActivity.this.mMaskView = null;
                        }
                    });
                    ReadActivity.this.layoutParent.addView(ReadActivity.this.mMaskView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                } else if (ReadActivity.this.mMaskView != null) {
                    ReadActivity.this.layoutParent.removeView(ReadActivity.this.mMaskView);
                    ReadActivity.this.mMaskView = null;
                }
            }

            @Override
            protected void onAnimationChanged(int mode) {
                // The new mode is saved at once but applied to the page view only when the panel
                // closes.
                ReadActivity.this.browseModeChanged = true;
                PreferenceHelper.getInstance().putInt("browseMode", mode);
                ReadActivity.this.browseMode = mode;
            }

            @Override
            protected void onChapterCacheChanged() {
                // Clears cached chapter data held by the model.
                ReadActivity.this.readModel.clearChapterCache();
            }

            @Override
            protected void onBackClicked() {
                ReadActivity.this.pageViewListener.onPanelClosed();
                ReadActivity.this.toggleReadSettingsPanel(false);
                ReadActivity.this.pageView.resetView();
            }
        };
    }

    /**
     * Same create, show and drop pattern for the main settings panel.
     */
    public void toggleSettingPanel(boolean show) {
        if (settingsPanel != null) {
            if (show) {
                settingsPanel.showAt(pageView, Gravity.BOTTOM, 0, 0);
            } else {
                settingsPanel.dismiss();
                settingsPanel = null;
            }
        } else if (show) {
            createSettingPanel();
            settingsPanel.showAt(pageView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Main settings panel whose buttons hand over to the secondary and font panels, start
     * auto-read, switch orientation, change the background theme and step the font size.
     */
    private void createSettingPanel() {
        settingsPanel = new ReadSettingPopup(mContext, layoutParent) {
            @Override
            protected void onOtherSetClick() {
                ReadActivity.this.toggleSettingPanel(false);
                ReadActivity.this.toggleReadSettingsPanel(true);
            }

            @Override
            protected void onChangeFontClick() {
                ReadActivity.this.toggleSettingPanel(false);
                ReadActivity.this.toggleSelectionPanel(true);
            }

            @Override
            protected void onAutoReadClick() {
                // Starting auto-read records a task event, closes the panels and registers this
                // activity as the auto-read listener.
                TaskHelp.addTaskEvent(new TaskGrowAutoread(UserSession.getWeiboUid()));
                ReadActivity.this.hideAllPanels();
                ReadActivity.this.pageView.resetView();
                AutoReadManager.getInstance().setListener(ReadActivity.this).start();
            }

            @Override
            protected void onTransClick() {
                TaskHelp.addTaskEvent(new TaskGrowScreenDir(UserSession.getWeiboUid()));
                ReadActivity.this.hideAllPanels();
                ReadActivity.this.pageView.resetView();
                // The page index is saved before the orientation flips, so the reload from
                // onConfigurationChanged can map it back to a page.
                ReadActivity.this.pendingPageIndex = ReadActivity.this.readModel.getCurrentPageIndex();
                ScreenOrientation.toggleOrientation((Activity) ReadActivity.this.mContext);
                //切换横竖屏，改变封面的大小
                CoverLoader.showCover(ReadActivity.this.context, ReadActivity.this.mLayoutGift, ReadActivity.this.book);
            }
        };
        settingsPanel.setBgChangeListener(() -> {
            layoutParent.setBackgroundColor(ThemeManager.getCurrentTheme().getBackgroundColor());
            pageView.refreshTheme();
        });
        // Each font-size step shows the size returned by the page view.
        settingsPanel.setFontDownListener(() -> ToastUtil.show((Activity) mContext, "字号" + pageView.decreaseFontSize()));
        settingsPanel.setFontUpListener(() -> ToastUtil.show((Activity) mContext, "字号" + pageView.increaseFontSize()));
    }

    /**
     * Purchase panel callbacks. A success with status "0", or any success when the login type is
     * not "1", reloads the bought chapter from page 0; other successes ask for login through code
     * 11. A failure opens the top-up screen when online, or only shows a toast when offline.
     */
    private void createPayPanel() {
        payDialogPanel = new ChapterPayPanel(this, layoutParent) {
            @Override public void onBuyResult(ChapterPayPanel panel, String cid, boolean isSuccess, String code) {
                if (isSuccess) {
                    if ("0".equals(code) || !"1".equals(BaseApp.getLoginType())) {
                        ReadActivity.this.messageHandler.sendEmptyMessage(2);//开启加载中
                        ReadActivity.this.lastPageIndex = 0;
                        ReadActivity.this.pendingPageIndex = 0;
                        ReadActivity.this.readStateListener.jumpToChapter(ReadActivity.this.bookTag, cid, true, true);
                    } else {
                        ReadActivity.this.messageHandler.sendEmptyMessage(11);
                    }
                } else if (NetworkUtils.isConnected(null)) {
                    if ("1".equals(BaseApp.getLoginType())) {
                        PayActivity.start(ReadActivity.this.context);
                    } else {
                        Intent i = new Intent(ReadActivity.this.mContext, PayActivity.class);
                        Bundle bundle = new Bundle();
                        // For the other login types the top-up screen gets the pending next
                        // chapter id and is started for a result with request code 0.
                        bundle.putString(ChapterDao.Properties.C_id.columnName, ReadActivity.this.nextPayChapterId);
                        i.putExtras(bundle);
                        ReadActivity.this.startActivityForResult(i, 0);
                    }
                } else {
                    ToastUtil.show((Activity) ReadActivity.this.context, "请检查网络状态");
                }
            }

            @Override
            public void onBatchBuyResult(ChapterPayPanel panel, String cid, String chapterStep, String chapterDownStep, boolean isSuccess, boolean useCoupon,
                                         String status) {
                if (isSuccess) {
                    if ("0".equals(status) || !"1".equals(BaseApp.getLoginType())) {
                        ReadActivity.this.messageHandler.sendEmptyMessage(2);//开启加载中
                        ReadActivity.this.lastPageIndex = 0;
                        ReadActivity.this.pendingPageIndex = 0;
                        ReadActivity.this.buyChaptersAndLoad(cid, chapterStep, chapterDownStep, useCoupon);
                    } else {
                        ReadActivity.this.messageHandler.sendEmptyMessage(11);
                    }
                } else if (NetworkUtils.isConnected(null)) {
                    if ("1".equals(BaseApp.getLoginType())) {
                        PayActivity.start(ReadActivity.this.context);
                    } else {
                        Intent i = new Intent(ReadActivity.this.mContext, PayActivity.class);
                        Bundle bundle = new Bundle();
                        // Batch top-up also passes the step extras back, so onActivityResult can
                        // finish the batch purchase afterwards.
                        bundle.putString(ChapterDao.Properties.C_id.columnName, ReadActivity.this.nextPayChapterId);
                        bundle.putString("read_step", chapterStep);
                        bundle.putString("read_dow_step", chapterDownStep);
                        i.putExtras(bundle);
                        ReadActivity.this.startActivityForResult(i, 0);
                    }
                } else {
                    ToastUtil.show((Activity) ReadActivity.this.context, "请检查网络状态");
                }
            }

            // The auto-buy choice is persisted only when confirmed and actually different; the
            // panel then closes without refreshing the model.
            @Override public void onAutoBuyToggle(boolean isChecked, boolean isConfirm) {
                ReadActivity.this.nextStopState = null;
                ReadActivity.this.prevStopState = null;
                if (isConfirm && ReadActivity.this.autoBuy != isChecked) {
                    ReadActivity.this.autoBuy = isChecked;
                    DBBookService
                            .updateBooksByBookid(new org.greenrobot.greendao.Property[]{DbBookDao.Properties.AutoBuy},
                                    new String[]{String.valueOf(ReadActivity.this.autoBuy)}, ReadActivity.this.bookId);
                }
                ReadActivity.this.showPriceDialog(false, 1, null, null, null, false);
            }

            @Override
            public void onPanelDismiss(ChapterPayPanel panel, boolean isForce) {
                // Closing the panel stops auto-read and clears both stop states. A forced close
                // shows the free-card prompt, no pages shows the chapter-list panel, and otherwise
                // the model reloads.
                if (AutoReadManager.getInstance().isRunning()) {
                    AutoReadManager.getInstance().stop();
                }
                ReadActivity.this.nextStopState = null;
                ReadActivity.this.prevStopState = null;
                if (isForce) {
                    ReadActivity.this.showFreeCardDialog();
                } else if (ReadActivity.this.readModel.getPageCount() == 0) {
                    ReadActivity.this.mLayoutSkipChapterlist.setVisibility(View.VISIBLE);
                } else {
                    ReadActivity.this.readModel.reload();
                }
            }

            @Override
            public void onPanelCancel() {
                ReadActivity.this.showPriceDialog(false, 1, null, null, null, true);
            }
        };
    }

    /**
     * When the flag is set the purchase request is skipped and the chapter is loaded at once;
     * otherwise the batch is bought first and loaded only when the response reports success.
     */
    private void buyChaptersAndLoad(final String cid, final String step, final String kdowStep, final boolean autoBuy1) {
        if (autoBuy1) {
            buyChapterAndLoad(cid, kdowStep);
        } else {
            ModelFactory.getChapterBatchBuyModel().getChaptersBuyData(bookTag, cid, step, new CommonCallback<DownloadBuy>() {
                @Override
                public void success(Call<DownloadBuy> call, Response<DownloadBuy> response) {
                    // The loading dialog is hidden on a refused purchase and on a non-success
                    // status.
                    if (response.body().getData().isBuy_sucss()) {
                        buyChapterAndLoad(cid, kdowStep);
                    } else {
                        ToastUtil.show((Activity) context, "购买失败，请您重试");
                        messageHandler.sendEmptyMessage(1);
                    }
                }

                @Override public void other(Call<DownloadBuy> call, Response<DownloadBuy> response) {
                    super.other(call, response);
                    ToastUtil.show((Activity) context, response.body().getStatus().getMsg());
                    messageHandler.sendEmptyMessage(1);
                }

                @Override
                public void onFailure(Call<DownloadBuy> call, Throwable t) {
                    super.onFailure(call, t);
                    ToastUtil.show((Activity) context, "批量购买失败，请检查网络：" + t.getMessage());
                }
            });
        }
    }

    /**
     * Opens the bought chapter at once; on Wi-Fi the rest of the range is downloaded directly,
     * otherwise the center popup asks about it.
     */
    private void buyChapterAndLoad(String cid, String kdowStep) {
        TaskHelp.addTaskEvent(new TaskGrowBuychapters());
        readStateListener.jumpToChapter(bookTag, cid, true, true);
        if (NetworkUtils.isWifiConnected(null)) {
            ChapterDownloader.downloadChapterRange(bookTag, cid, kdowStep);
        } else {
            welfarePopup.showCenterPopup(bookTag, cid, kdowStep);
        }
    }

    /**
     * Synchronized because loader callbacks and UI events both open and close the panel. Once the
     * activity is finishing it only reports; show creates the panel on first use, and hide
     * dismisses it with refreshModel and drops it.
     */
    private synchronized void showPriceDialog(boolean show, int payDialogMode, String chapterId, ChapterSinglePrice price, ChapterBatchBug bug,
                                              boolean refreshModel) {
        if (isFinishing()) {
            LogReport.getInstance().report("readactivity", "获取价格弹窗时activity已经销毁");
        } else if (show) {
            if (payDialogPanel == null) {
                createPayPanel();
            }
            payDialogPanel.setPriceInfo(payDialogMode, bookId, chapterId, price, bug, bookTitle);
            payDialogPanel.showAt(pageView, Gravity.BOTTOM, 0, 0);
        } else if (payDialogPanel != null && payDialogPanel.isShowing()) {
            payDialogPanel.dismissPanel(refreshModel);
            payDialogPanel = null;
        }
    }

    /**
     * Tells the page view whether the selection popup exists and locks the screen state while it
     * is visible; a new popup is built and measured before its first placement.
     */
    private void toggleSummaryPopup(boolean show, float topY, float bottomY, boolean isUp) {
        pageView.setSummaryExist(show);

        if (summaryPopup != null) {
            if (show) {
                positionSummaryPopup(topY, bottomY);
                WindowAlphaUtils.lockScreenState((Activity) mContext);
            } else {
                summaryPopup.dismiss();
                WindowAlphaUtils.unlockScreenState((Activity) mContext);
                summaryPopup = null;
            }
        } else if (show) {
            showSummaryPopup(bottomY, isUp);
            positionSummaryPopup(topY, bottomY);
            WindowAlphaUtils.lockScreenState((Activity) mContext);
        }
    }

    private void positionSummaryPopup(float topY, float bottomY) {
        // Places the popup below the selection when the space left under bottomY, less 40dp, fits the
        // popup plus 10px.
        if (pageView.getHeight() - (int) bottomY - DensityUtil.dp2px(40) > summaryPopupHeight + 10) {
            // The vertical offset is 40 dp in full-screen and 60 dp otherwise below the selection,
            // or 70 and 90 dp above it. If neither side fits the popup is centered: a 1800 px view
            // with a 300 px popup puts it at 750.
            summaryPopup.showAtLocation(pageView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) bottomY + 10 + DensityUtil.dp2px(PreferenceHelper
                    .getInstance().getBoolean("read_full_all", true) ? 40 : 60));
        } else if ((int) topY - DensityUtil.dp2px(70) > summaryPopupHeight + 10) {
            summaryPopup.showAtLocation(pageView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) topY - 10 - DensityUtil.dp2px(PreferenceHelper.getInstance()
                    .getBoolean("read_full_all", true) ? 70 : 90));
        } else {
            summaryPopup.showAtLocation(pageView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (pageView.getHeight() - summaryPopupHeight) / 2);
        }
    }

    private void showSummaryPopup(float bottomY, boolean isUp) {
        // Measuring with UNSPECIFIED gives the popup's natural height before it is shown, which
        // the placement checks in positionSummaryPopup need.
        View root = getLayoutInflater().inflate(R.layout.popup_read_summary, layoutParent, false);
        summaryPopup = new PopupWindow(root, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        summaryPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        summaryPopupHeight = summaryPopup.getContentView().getMeasuredHeight();
        ImageView topIcon = (ImageView) root.findViewById(R.id.text_selector_up_arrow);
        ImageView downIcon = (ImageView) root.findViewById(R.id.text_selector_down_arrow);
        // Uses the same fit test as the first placement branch, so the arrow points up when the
        // popup goes below the selection and down otherwise.
        if (pageView.getHeight() - (int) bottomY - DensityUtil.dp2px(40) > summaryPopupHeight + 10) {
            topIcon.setVisibility(View.VISIBLE);
            downIcon.setVisibility(View.GONE);
        } else {
            topIcon.setVisibility(View.GONE);
            downIcon.setVisibility(View.VISIBLE);
        }

        TextView deleteView = (TextView) root.findViewById(R.id.tv_selector_summary);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the saved note for the selection and closes the popup.
                pageView.clearSummary();
                toggleSummaryPopup(false, 0, 0, false);
                pageView.clearSelection();
            }
        });

        ((TextView) root.findViewById(R.id.tv_selector_copy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the selected text to the clipboard as plain text with no label.
                String text = pageView.getSummaryObject().getContent();
                ((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText(null, text));
                toggleSummaryPopup(false, 0, 0, false);
                ToastUtil.show((Activity) mContext, "已复制到剪切板。");
                pageView.clearSelection();
            }
        });

        TextView detailView = (TextView) root.findViewById(R.id.tv_selector_det);
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the note detail view from the model.
                readModel.openSummaryDetail();
                toggleSummaryPopup(false, 0, 0, false);
                pageView.clearSelection();
            }
        });

        TextView shareView = (TextView) root.findViewById(R.id.tv_selector_share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a selection with text; local books never reach this because the
                // share entry is hidden for them.
                if (pageView.getSummaryObject() != null && pageView.getSummaryObject().getContent() != null) {
                    String content = pageView.getSummaryObject().getContent();
                    ShareActivity.start(mContext, bookId, currentChapterId, content, bookTitle);
                } else {
                    ToastUtil.show((Activity) mContext, "分享数据获取异常，请重试。");
                }
                toggleSummaryPopup(false, 0, 0, false);
                pageView.clearSelection();
            }
        });

        TextView digestView = (TextView) root.findViewById(R.id.tv_selector_digest);
        digestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"-1".equals(bookId)) {
                    // Creating a digest uses the chapter id and content of the first loaded page
                    // and requires login; nothing happens for a local book.
                    ChapterPage chapterCotents = readModel.pages.get(0);
                    if (BaseApp.checkLogin(true)) {
                        CreatDigestActivity.start(context, bookId, chapterCotents.getChapterId(), chapterCotents.getContent());
                    }
                }
            }
        });

        // The digest entry is hidden for local books and when the first loaded page is a VIP page.
        if ("-1".equals(bookId) || "Y".equals(readModel.pages.get(0).getVip())) {
            digestView.setVisibility(View.GONE);
        }


        if ("-1".equals(bookId)) {
            shareView.setVisibility(View.GONE);
        }


        // The flag chooses between the detail entry and the delete entry, so only one of them
        // shows.
        if (isUp) {
            detailView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
        }
    }

    public void createMarkMenu() {
        // The menu gets a snapshot of the bookmark state, shelf state and whether the current page
        // can be marked, which is why toggleMarkMenu rebuilds it on each show.
        markMenu = new ReadMenuPopup(mContext, layoutParent, bookId, currentChapterId, isMarked, inShelf,
                !readModel.isAdPage() && !readModel.isEmptyPage()) {

            @Override
            public void toggleBookmark(boolean toggleMarked) {
                ActionLogger.getInstance().log("readerMark", "阅读器-书签", new String[]{"bid", "cid", "status", "type"}, new String[]{
                        ReadActivity.this.bookId, ReadActivity.this.currentChapterId, (toggleMarked ? 0 : 1) + "", "1"});
                // Logs with type "1" (menu) and status 0 for removal or 1 for adding, then flips
                // the mark.
                ReadActivity.this.pageView.setBookMark(!toggleMarked);
            }

            @Override
            public void addToShelf() {
                // Adding from the menu sets inShelf first so exitReader no longer asks about the
                // shelf.
                ReadActivity.this.inShelf = true;
                ActionLogger.getInstance().log("add", "加书架", new String[]{"page", "bid"}, new String[]{"阅读器",
                        ReadActivity.this.bookId});
                ModelFactory.getAddExceptionModel().forAddBook(ReadActivity.this.bookId);
                SaveBookModel.addOneBook(ReadActivity.this.mContext);
            }

            @Override
            public void vote() {
                // Local books cannot be voted for; the vote popup uses type 0.
                if (ReadActivity.this.bookId.equals("-1")) {
                    ToastUtil.show("本地书籍不能投票");
                } else {
                    TicketGiftPopupManager.show((Activity) ReadActivity.this.context, ReadActivity.this,
                            ReadActivity.this.layoutParent, true, ReadActivity.this.bookId, 0);
                    ReadActivity.this.toggleMarkMenu(false);
                }
            }
        };
    }

    /**
     * Shows the menu 4 dp below the menu icon, building it first if needed; hiding drops it.
     */
    public void toggleMarkMenu(boolean show) {
        if (markMenu != null) {
            if (show) {
                markMenu.showAt(titlebarIvMenu, 0, DensityUtil.dp2px(4));
            } else {
                markMenu.dismiss();
                markMenu = null;
            }
        } else if (show) {
            createMarkMenu();
            markMenu.showAt(titlebarIvMenu, 0, DensityUtil.dp2px(4));
        }
    }

    /**
     * 显示加载动画
     */
    private void showLoadingDialog() {
        // Built once and reused. Pressing back while it shows closes it; if no page has loaded
        // yet, a book not on the shelf is deleted and the reader finishes. Returning false leaves
        // the key event to normal handling.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog.cancel();

                    // 没有拿到数据时退出阅读器，未加入书架的书籍一并删除
                    if (readModel != null && readModel.getPageCount() == 0) {
                        if (!inShelf) {
                            DeleteBookModel.delete(bookId, bookTag, currentChapterId, readModel.getCurrentPage());
                        }
                        finish();
                    }
                }
                return false;
            });

        }
        // The message is set only while the dialog is not showing and the activity is not
        // finishing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.setMessage("正在加载书籍，请稍后...");
        }
    }

    /**
     * 隐藏加载动画
     */
    private void dismissLoadingDialog() {
        // Safe to call repeatedly: it acts only while the dialog is showing and keeps the instance
        // for reuse.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示合成数据动画
     */
    private void showSynthesisDialog() {
        // Built on first use; back while it shows stops speech and drops the dialog.
        if (synthesisDialog == null) {
            synthesisDialog = new LoadingDialog(mContext);
            synthesisDialog.setCanceledOnTouchOutside(false);
            synthesisDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && synthesisDialog != null && synthesisDialog.isShowing()) {
                    synthesisDialog.dismiss();
                    synthesisDialog.cancel();
                    TTSManager.getInstance().onDestory();
                    synthesisDialog = null;
                }
                return false;
            });

        }

        if (!synthesisDialog.isShowing() && !isFinishing()) {
            synthesisDialog.setMessage("正在合成语音，请稍后...");
        }
    }

    /**
     * 隐藏合成数据动画
     */
    private void dismissSynthesisDialog() {
        // Hides the speech dialog while keeping the instance, unless the back key already dropped
        // it.
        if (synthesisDialog != null && synthesisDialog.isShowing()) {
            synthesisDialog.cancel();
            synthesisDialog.dismiss();
        }
    }

    /**
     * 检查书籍权限
     */
    private void checkBookPermission() {
        // A null permission shows an error, hides loading and finishes when no page has loaded. A
        // permission that BookPermissionModel does not call normal gets its dialog, which finishes
        // the reader; any other result shows the fixed notice dialog, unless one is showing, and
        // both its buttons finish the reader.
        if (!isFinishing()) {
            ModelFactory.getBookPermissionModel().getBookPermission(bookId, permission -> {
                if (permission == null) {
                    ToastUtil.show("书籍状态异常，请重试");
                    dismissLoading();
                    if (readModel.getPageCount() == 0) {
                        finish();
                    }
                } else if (!BookPermissionModel.isNormalBook(permission)) {
                    BookPermissionModel.bookPermissionDialogShow(this, permission, dialog -> finish());
                } else if (bookStatusDialog == null || !bookStatusDialog.isShowing()) {
                    bookStatusDialog = DialogManager.getLogoutDialog(mContext).setContent("因合作方要求，作品暂不能阅读，\n   小编已狂奔在谈判授权的路上")
                            .setLeftListener(dialog -> finish()).setRightListener(dialog -> finish())
                            .setRightVisibility(View.GONE);
                    bookStatusDialog.show();
                }
            });
        }
    }

    /**
     * 显示登录的弹窗
     */
    private void showLoginDialog() {
        // Cancelling returns the model to the current page, and confirming opens the login screen.
        // Loading is hidden through code 1 once the dialog is up.
        if (!isFinishing() && (bookStatusDialog == null || !bookStatusDialog.isShowing())) {
            bookStatusDialog = DialogManager.getLogoutDialog(mContext).setContent("为了您的账户安全，\n" +
                    "购买书籍请先登录").setLeftTextAndColor("取消", Color.parseColor("#999999")).setRightTextAndColor("去登录", Color.parseColor
                    ("#2396ff")).setLeftListener(dialog -> {
                dialog.dismiss();
                if (null != readModel) {
                    //返回当前页面
                    readModel.reload();
                }
            }).setRightListener(dialog -> {
                NewLoginActivity.start(context);
                dialog.dismiss();
            });
            bookStatusDialog.show();

            //隐藏加载动画
            messageHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Runs for code 6 after a not-logged-in stop: reloads when login succeeds, and always hides
     * the loading dialog.
     */
    private void retryNavigation() {
        if (BaseApp.checkLogin(true) && readModel != null) {
            readModel.reload();
        }
        //隐藏加载动画
        messageHandler.sendEmptyMessage(1);
    }

    private void showPayDialog() {
        // Confirming while online clears both stop states and opens the top-up screen for the
        // pending chapter with request code 0; cancelling leads to the free-card prompt. The
        // balance shown comes from "ACCOUNT_UB" with a default of "0".
        if (!isFinishing() && (payPromptDialog == null || !payPromptDialog.isShowing())) {
            payPromptDialog = new TopUpWithBuyDialog(mContext).setConfirmListener(dialog -> {
                if (NetworkUtils.isConnected(null)) {
                    nextStopState = null;
                    prevStopState = null;
                    Intent i = new Intent(mContext, PayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(ChapterDao.Properties.C_id.columnName, nextPayChapterId);
                    i.putExtras(bundle);
                    startActivityForResult(i, 0);
                    dialog.dismiss();
                } else {
                    ToastUtil.show((Activity) context, "请检查网络状态");
                }
            }).setSpareText(PreferenceHelper.getInstance().getString("ACCOUNT_UB", "0")).bindCancelListener(dialog ->
                    // 关闭充值弹窗后，弹出免费卡弹窗
                    showFreeCardDialog());
            payPromptDialog.show();
            //隐藏自动翻页的Loading
            messageHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 展示免费卡弹窗
     */
    private void showFreeCardDialog() {
        // Shows the free-card prompt while its preference allows it; "do not show again" turns it
        // off and reloads. With the prompt off, a reward dialog appears when task tracking is
        // enabled. Otherwise, as on any cancel, the chapter-list panel shows when no page exists,
        // or the model reloads.
        if (PreferenceHelper.getInstance().getBoolean("free_card_window_show", true)) {
            freeCardDialog = DialogManager.getLogoutDialog(mContext).setContent("叮叮叮，分享获取全站免费卡，了解一下？").setLeftTextAndColor("不再弹出", Color
                    .parseColor("#999999")).setRightTextAndColor("领取免费卡", Color.parseColor("#2396ff")).setLeftListener(dialog -> {
                dialog.dismiss();
                PreferenceHelper.getInstance().putBoolean("free_card_window_show", false);
                if (null != readModel) {
                    //返回当前页面
                    readModel.reload();
                }
            }).setRightListener(dialog -> {
                ShareCodeActivity.start(context);
                dialog.dismiss();
            });
            freeCardDialog.setOnCancelListener(dialog -> {
                if (readModel.getPageCount() == 0) {
                    mLayoutSkipChapterlist.setVisibility(View.VISIBLE);
                } else {
                    readModel.reload();
                }
            });
            freeCardDialog.show();
        } else if (TaskTrackList.isEnabled()) {
            rewardDialog = new RewardDialog(mContext);
            rewardDialog.setRewardType(1);
            rewardDialog.setOnCancelListener(dialog -> {
                if (readModel.getPageCount() == 0) {
                    mLayoutSkipChapterlist.setVisibility(View.VISIBLE);
                } else {
                    readModel.reload();
                }
            });
            rewardDialog.show();
        } else if (readModel.getPageCount() == 0) {
            mLayoutSkipChapterlist.setVisibility(View.VISIBLE);
        } else {
            readModel.reload();
        }
    }

    /**
     * 定位划线拖动框
     */
    private void positionRollbox(View parent, boolean show, float x, float y, boolean isBelow) {
        // Centers the 20 dp handle on x by moving it 10 dp left; the upper handle (isBelow true)
        // is also lifted by 20 dp. At 3 px per dp, x = 300 gives a left edge of 270.
        if (show) {
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) parent.getLayoutParams();
            layoutParams.x = (int) (x - DensityUtil.dp2px(20) / 2.0);
            if (isBelow) {
                layoutParams.y = (int) (y - DensityUtil.dp2px(20));
            } else {
                layoutParams.y = (int) y;
            }
            parent.setLayoutParams(layoutParams);
            parent.setVisibility(View.VISIBLE);
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a chapter statistic only for online or downloaded chapters and only when the flag is
     * true; local chapters and unknown chapters send nothing.
     */
    private void reportChapterStat(String cid, boolean inChapterTwo) {
        Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(bookTag, cid);
        if (chapter != null) {
            switch (ReadStateListener.getChapterSource(chapter)) {
                case "SRC_BOOK_ONLINE":
                    if (inChapterTwo) {
                        ModelFactory.sendChapterStatiModel().sendChapterStati(bookId, cid);
                    }
                    break;
                case "SRC_BOOK_DOWNLOAD":
                    if (inChapterTwo) {
                        ModelFactory.sendChapterStatiModel().sendChapterStati(bookId, cid);
                    }
                    break;
                case "SRC_BOOK_LOCAL":
                default:
                    break;
            }
        }
    }


    /**
     * Refreshes the page-logger parameters for a chapter. The fields change only when the id
     * differs from currentChapterId, so repeated calls for the same chapter keep them; the audio
     * flag is read fresh each time.
     */
    public void updateChapterState(String currentChapterId1) {
        Chapter currentChapter1 = DBChapterService.queryChapterInfoByTagWithCid(bookTag, currentChapterId1);
        if (currentChapter1 != null) {
            switch (ReadStateListener.getChapterSource(currentChapter1)) {
                case "SRC_BOOK_LOCAL":
                    if (!currentChapterId1.equals(currentChapterId)) {
                        localState = "1";
                    }
                    break;

                case "SRC_BOOK_ONLINE":
                    if (!currentChapterId1.equals(currentChapterId)) {
                        localState = "3";
                        vipFlag = "Y".equals(currentChapter1.getVip()) ? "1" : "0";
                        chapterSeqText = currentChapter1.getS_num() + "";
                    }
                    break;

                case "SRC_BOOK_DOWNLOAD":
                    if (!currentChapterId1.equals(currentChapterId)) {
                        localState = "2";
                        vipFlag = "Y".equals(currentChapter1.getVip()) ? "1" : "0";
                        chapterSeqText = currentChapter1.getS_num() + "";
                    }
                    break;

                default:
                    break;
            }
            getPageLogger().setParams(new String[]{"local", "audio", "is_vip", "order_num"}, new String[]{localState,
                    (TTSManager.getInstance().isDoing() ? 1 : 0) + "", vipFlag, chapterSeqText});
        }
    }

    private void exitReader() {
        // A book not on the shelf gets a choice: the left button adds it and finishes through
        // finishAndSaveBook, and the right button deletes it with the current chapter and page
        // before finishing. A book already on the shelf finishes directly.
        if (!inShelf) {
            if (!isFinishing()) {
                DialogManager.getLogoutDialog(mContext).setContent(getResources().getString(R.string.read_dialog_addshelf))
                        .setLeftListener(dialog -> {
                            inShelf = true;
                            ModelFactory.getAddExceptionModel().forAddBook(bookId);
                            SaveBookModel.addOneBook(mContext);
                            ActionLogger.getInstance().log("add", "加书架", new String[]{"page", "bid"}, new String[]{"阅读器", bookId});
                            finishAndSaveBook();
                        }).setRightListener(dialog -> {
                            DeleteBookModel.delete(bookId, bookTag, currentChapterId, readModel.getCurrentPage());
                            if (dialog != null && dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception ex) {
                                }
                            }
                            finish();
                        }).show();
            }
        } else {
            finishAndSaveBook();
        }
    }

    private void finishAndSaveBook() {
        // Before finishing, an online book that has not been downloaded starts a free-chapter
        // download when on Wi-Fi.
        if (!book.getDownloadstatus() && book.getIsOnlineBook() && NetworkUtils.isWifiConnected(null)) {
            ChapterDownloader.downloadFreeChapters2(book.getBid());
        }
        finish();
    }

    /**
     * Maps the stored stop state of the chosen direction to an action: end gives 0, VIP 1, no
     * login 2, no money 3, no permission 4, "unknow" 5 and no network 6, while any other string
     * gives -1 and does nothing. Null means no result yet and only reloads. When moving forward,
     * auto-read pauses on a VIP stop and stops on any other.
     */
    public synchronized void navigateChapter(boolean inChapterTwo, boolean b) {
        int errorType = 0;
        isNextNavigation = inChapterTwo;
        String stopState;
        if (inChapterTwo) {
            stopState = nextStopState;
        } else {
            stopState = prevStopState;
        }
        if (AutoReadManager.getInstance().isRunning() && inChapterTwo) {
            if ("AUTO_STOP_VIP".equals(stopState)) {
                AutoReadManager.getInstance().pause();
            } else {
                AutoReadManager.getInstance().stop();
            }
        }
        if (stopState == null) {
            ToastUtil.showWithOffset((Activity) mContext, "正在准备章节内容，请稍后重试", DensityUtil.dp2px(105));
            readModel.reload();
        } else {
            switch (stopState) {
                case "AUTO_STOP_NONET":
                    errorType = 6;
                    break;
                case "unknow":
                    errorType = 5;
                    break;
                case "AUTO_STOP_END":
                    break;
                case "AUTO_STOP_VIP":
                    errorType = 1;
                    break;
                case "AUTO_STOP_NOPREMISSION":
                    errorType = 4;
                    break;
                case "AUTO_STOP_NOLOGIN":
                    errorType = 2;
                    break;
                case "AUTO_STOP_NOMONEY":
                    errorType = 3;
                    break;
                default:
                    errorType = -1;
                    break;
            }
            switch (errorType) {
                case 0:
                    if (inChapterTwo) {
                        // At the end of the book the "no more" toast shows for local books, or
                        // when the second flag is set.
                        if ("-1".equals(bookId) || b) {
                            ToastUtil.show((Activity) mContext, "没有更多了");
                        }
                    } else {
                        ToastUtil.show((Activity) mContext, "已经是第一章了");
                    }
                    break;
                case 1:
                    messageHandler.sendEmptyMessage(4);
                    break;
                case 2:
                    // Resets the retry counter and sends code 6, which retries after a login
                    // check.
                    loginRetryCount = 0;
                    messageHandler.sendEmptyMessage(6);
                    break;
                case 3:
                    messageHandler.sendEmptyMessage(5);
                    break;
                case 4:
                    messageHandler.sendEmptyMessage(7);
                    break;
                case 5:
                    if (inChapterTwo) {
                        // Shows the stored server message for the direction, or a generic busy
                        // text when it is empty; with no page loaded the reader exits, otherwise
                        // it hides loading and reloads.
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(nextErrorMessage)) {
                            ToastUtil.show((Activity) mContext, nextErrorMessage);
                        } else {
                            ToastUtil.show((Activity) mContext, "系统服务忙");
                        }
                    } else if (org.apache.commons.lang3.StringUtils.isNotEmpty(prevErrorMessage)) {
                        ToastUtil.show((Activity) mContext, prevErrorMessage);
                    } else {
                        ToastUtil.show((Activity) mContext, "系统服务忙");
                    }
                    if (readModel.getPageCount() == 0) {
                        exitReader();
                    } else {
                        //隐藏自动翻页的Loading
                        messageHandler.sendEmptyMessage(1);
                        readModel.reload();
                    }
                    break;
                case 6:
                    // With no page loaded a network failure exits the reader; otherwise it reloads
                    // the current position.
                    ToastUtil.show((Activity) mContext, "网络连接失败，请检查网络。");
                    //隐藏自动翻页的Loading
                    messageHandler.sendEmptyMessage(1);
                    if (readModel.getPageCount() == 0) {
                        exitReader();
                    } else {
                        readModel.reload();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理任务相关event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBTaskEvent event) {
        // A task-received dialog appears only for message 2 of task type 101 when logged in and
        // this screen is resumed.
        super.onMessageEvent(event);
        if (event.getMsg() == 2 && event.getTasktype() == 101 && BaseApp.checkLogin(false) && isPageResumed()) {
            TaskReceiveDialog dialog = new TaskReceiveDialog(mContext, event.getTaskid());
            dialog.setContent(event.getTaskname());
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(EBDownloadEvent event) {
        // A successful single-book download of this book adds it to the shelf if needed and marks
        // it as downloaded, so finishAndSaveBook does not start another download.
        if (bookTag.equals(event.getBid())) {
            switch (event.getCode()) {
                case 0: //单书下载成功
                    if (isPageResumed()) {
                        ToastUtil.show((Activity) context, "正在为您下载已购章节");
                        if (!inShelf) {
                            inShelf = true;
                            ModelFactory.getAddExceptionModel().forAddBook(bookId);
                            SaveBookModel.addOneBook(mContext);
                        }
                        book.setDownloadstatus(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理福利相关event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareEvent(EBWelfareEvent event) {
        // Code 2 restarts the chapter counter used for welfare requests, and type "1" with code 1
        // shows the received welfare popup; both only while this screen is resumed.
        if (isPageResumed()) {
            //重置福利的弹窗展示条件
            if (event.getCode() == 2) {
                welfareCounter = 1;
            }
            //获取福利
            if ("1".equals(event.getType()) && event.getCode() == 1) {
                welfarePopup.showWelfare(event.getTitle(), event.getCover());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetMessageEvent(NetConnectEvent event) {
        // Message 1 reloads the model, so the current chapter is fetched again when the connection
        // changes.
        if (event.getMsg() == 1 && readModel != null) {
            readModel.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBFontDownload(EBFontDownload msg) {
        // Refreshes fonts in the font panel only while it is showing.
        if (selectionPanel != null && selectionPanel.isShowing()) {
            selectionPanel.refreshFont(msg.getType());
        }
    }

    /**
     * 来自于TTSHost
     */
    @Override
    public void download(String result) {
        // The two "start" values hide the speech dialog and ask whether to download the plugin,
        // with a data warning off Wi-Fi; "end" resets the progress bar. Any other value is parsed
        // with Integer.valueOf as download progress, so it must be an integer string.
        if ("start_wifi".equals(result) || "start_net".equals(result)) {
            messageHandler.sendEmptyMessage(10);
            runOnUiThread(() -> {
                String content;
                if ("start_wifi".equals(result)) {
                    content = "使用听书功能需下载听书插件，是否下载？";
                } else {
                    content = "您当前为非WiFi网络，下载插件会消耗6M流量，是否下载？";
                }
                DialogManager.getLogoutDialog(mContext).setContent(content).setLeftText("下载")
                        .setLeftListener(dialog -> TTSManager.getInstance().download())
                        .setRightText("取消").setRightListener(dialog -> dialog.dismiss()).show();
            });
        } else if ("end".equals(result)) {
            messageHandler.sendEmptyMessage(10);
            runOnUiThread(() -> mTitlebarPbTts.setProgress(0));
        } else {
            runOnUiThread(() -> mTitlebarPbTts.setProgress(Integer.valueOf(result)));
        }
    }

    /**
     * Shows a speech message as a toast.
     */
    @Override public void toast(String result) {
        ToastUtil.show((Activity) mContext, result);
    }

    /**
     * Routed through the handler because speech callbacks may arrive off the UI thread.
     */
    @Override public void loading(boolean show) {
        if (show) {
            messageHandler.sendEmptyMessage(9);
        } else {
            messageHandler.sendEmptyMessage(10);
        }
    }

    /**
     * Hands speech the start index of the current page and all loaded pages, and marks the page
     * log as audio.
     */
    @Override public void ttsStart() {
        TTSManager.getInstance().receiveData(readModel.getCurrentPageData().getStartIndex(), readModel.getPages());
        getPageLogger().setParams(new String[]{"local", "audio", "is_vip", "order_num"}, new String[]{localState, "1", vipFlag, chapterSeqText});
    }

    /**
     * A paused session shows the system bars and the speech popup and marks the log as not audio.
     */
    @Override public void ttsPause() {
        runOnUiThread(() -> {
            WindowAlphaUtils.showSystemBars((Activity) mContext);
            pageView.setTTSSetExist(true);
            welfarePopup.showTtsPopup();
            getPageLogger().setParams(new String[]{"local", "audio", "is_vip", "order_num"}, new String[]{localState, "0", vipFlag, chapterSeqText});
        });
    }

    /**
     * The flag sets the audio log parameter to 1 when true and to 0 when false.
     */
    @Override public void ttsResume(boolean isPag) {
        runOnUiThread(() -> {
            WindowAlphaUtils.hideSystemBars((Activity) mContext);
            pageView.setTTSSetExist(false);
            welfarePopup.hideTtsPopup();
            welfarePopup.hideTtsSettingPopup();
            if (isPag) {
                getPageLogger().setParams(new String[]{"local", "audio", "is_vip", "order_num"}, new String[]{localState, "1", vipFlag, chapterSeqText});
            } else {
                getPageLogger().setParams(new String[]{"local", "audio", "is_vip", "order_num"}, new String[]{localState, "0", vipFlag, chapterSeqText});
            }
        });

    }

    /**
     * When a chapter has been read aloud, the reader moves forward as if the next button was
     * pressed.
     */
    @Override public void ttsEnd() {
        runOnUiThread(() -> {
            navigateChapter(true, true);
            getPageLogger().setParams(new String[]{"local", "audio", "is_vip", "order_num"}, new String[]{localState, "0", vipFlag, chapterSeqText});
        });
    }

    /**
     * Turns the page when the position being spoken reaches the end of the current page or belongs
     * to another chapter; with a page end index of 1200, a start position of 1200 turns it.
     */
    @Override public void getTag(String result) {
        messageHandler.sendEmptyMessage(10);
        ItemForSpeech s = RetrofitManager.getGson().fromJson(result, ItemForSpeech.class);
        // 朗读位置超出当前页或不在当前章节时翻页
        if (s.getTag().getStartPos() >= readModel.getCurrentPageData().getEndIndex()
                || !currentChapterId.equals(s.getTag().getChapterid())) {
            pageView.turnPage(KeyEvent.KEYCODE_VOLUME_DOWN);
        }
    }

    /**
     * Passes the remaining time on to the speech popup.
     */
    @Override public void remainTime(long n) {
        welfarePopup.setTtsProgress(n);
    }

    /**
     * The "cover" style uses mode 3 and any other style mode 1; the page view is prepared and
     * redrawn only when the mode actually changed.
     */
    @Override
    public void onAutoReadMode(String mode) {
        if (pageView.applyBrowseMode(mode.equals("cover") ? 3 : 1)) {
            pageView.prepareAutoRead();
            pageView.refreshPage();
        }
    }

    /**
     * Restores the saved browse mode from preferences once auto-read exits.
     */
    @Override public void onAutoReadExit() {
        ToastUtil.show((Activity) mContext, "已退出自动翻页");
        pageView.prepareAutoRead();
        pageView.setAutoReadExist(false);
        welfarePopup.hideBottomPopup();
        pageView.applyBrowseMode(PreferenceHelper.getInstance().getInt("browseMode", 0));
        pageView.refreshPage();
    }

    /**
     * Pauses the auto-read animation on the page view.
     */
    @Override public void onReadAloudPause() {
        pageView.pauseAutoRead();
    }

    /**
     * 投票、送礼物的结果回调
     */
    @Override
    public void onSendResult(int type, int code, String message) {
        // Type 0 is a vote result, 1 a gift result and 2 a reward tip. A successful gift message
        // holds two parts joined by "#split#", both of which the result dialog needs, and the gift
        // popup is shown again with its flag set to false.
        if (!isFinishing()) {
            switch (type) {
                case 0:
                    switch (code) {
                        case 0:
                            ToastUtil.show("投票成功");
                            break;
                        case 1:
                            ToastUtil.show("投票失败:" + message);
                            break;
                        case 2:
                            ToastUtil.show(message);
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    switch (code) {
                        case 0: {
                            String[] parts = message.split("#split#");
                            GiftResultDialog giftDialog = new GiftResultDialog(this) {
                                @Override
                                protected void onSendAgain() {
                                    TicketGiftPopupManager.show(ReadActivity.this, ReadActivity.this,
                                            ReadActivity.this.layoutParent, true, ReadActivity.this.bookId, 1);
                                }
                            };
                            giftDialog.setContent(parts[0], parts[1]);
                            giftDialog.show();
                            TicketGiftPopupManager.show(this, this, layoutParent, false, bookId, 1);
                            break;
                        }
                        case 1:
                            ToastUtil.show("赠送礼物失败:" + message);
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    if (code == 2) {
                        new RewardTipDialog(this).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Records the last-read book (by id for online books, by path when bid is "-1") and starts the
     * reader. When a chapter id is given, the book row is set to that chapter at page "0" with the
     * current read times, and its group read time is updated too.
     */
    public static void startReader(Context context, String bid, String onlineChapterId, String title, String path, boolean inShelf) {
        LastReadStore.saveLastRead(!"-1".equals(bid), !"-1".equals(bid) ? bid : path);
        Intent intent = new Intent(context, ReadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(DbBookDao.Properties.BookId.columnName, bid);
        bundle.putString(DbBookDao.Properties.Title.columnName, title);
        bundle.putString(DbBookDao.Properties.FilePath.columnName, path);
        bundle.putString(DbBookDao.Properties.OnlineReadChapterId.columnName, onlineChapterId);
        if (!TextUtils.isEmpty(onlineChapterId)) {
            DBBookService.updateBooksByBookid(new org.greenrobot.greendao.Property[]{DbBookDao.Properties.OnlineReadChapterId, DbBookDao.Properties.LastReadTime, DbBookDao
                    .Properties.NetReadTime, DbBookDao.Properties.LastPage}, new String[]{onlineChapterId, String.valueOf(System.currentTimeMillis()),
                    String.valueOf(System.currentTimeMillis()), "0"}, bid);
            DBBookGroupService.updateBookGroupReadTimeByBook(GreenDaoHelp.getDaoSession()
                    .getDbBookDao().queryBuilder().where(DbBookDao.Properties.BookId.eq(bid), DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid())).build().forCurrentThread().unique());
        }
        bundle.putBoolean("IS_SHELF", inShelf);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Online variant that always moves the book row to the given chapter at page "0" and passes
     * null for title and path.
     */
    public static void startReaderOnline(Context context, String bid, String onlineChapterId, boolean inShelf) {
        LastReadStore.saveLastRead(true, bid);
        Intent intent = new Intent(context, ReadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(DbBookDao.Properties.BookId.columnName, bid);
        bundle.putString(DbBookDao.Properties.Title.columnName, null);
        bundle.putString(DbBookDao.Properties.FilePath.columnName, null);
        bundle.putString(DbBookDao.Properties.OnlineReadChapterId.columnName, onlineChapterId);
        DBBookService.updateBooksByBookid(new org.greenrobot.greendao.Property[]{DbBookDao.Properties.OnlineReadChapterId, DbBookDao.Properties.LastReadTime, DbBookDao
                .Properties.NetReadTime, DbBookDao.Properties.LastPage}, new String[]{onlineChapterId, String.valueOf(System.currentTimeMillis()),
                String.valueOf(System.currentTimeMillis()), "0"}, bid);
        DBBookGroupService.updateBookGroupReadTimeByBook(GreenDaoHelp.getDaoSession()
                .getDbBookDao().queryBuilder().where(DbBookDao.Properties.BookId.eq(bid), DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid()))
                        .build().forCurrentThread().unique());
        bundle.putBoolean("IS_SHELF", inShelf);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Passes a null chapter id, so startReader skips the database update and the reader opens at
     * the stored position.
     */
    public static void startReaderWithChapter(Context context, String bid, String title, String fp, boolean inShelf) {
        startReader(context, bid, null, title, fp, inShelf);
    }

    /**
     * Opens a local file, using "-1" as the book id and not on the shelf.
     */
    public static void startLocalReader(Context context, String fp) {
        startReader(context, "-1", null, null, fp, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void booStatusError(EBRemoveForce ebRemoveForce) {
        if (ebRemoveForce.getBookid().equals(bookId)) {
            ToastUtil.show("书籍状态异常");
            finish();
        }
    }
}
