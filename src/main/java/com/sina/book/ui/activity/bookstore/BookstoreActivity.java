/*
 * Hosts the app's main screen: a four-page CustomViewPager (shelf, handpick, free and user
 * fragments) driven by a bottom RadioGroup, plus a red mark on the user tab, welfare popups and
 * back-key handling. Tab changes flow both ways. A checked radio button moves the pager, and a
 * selected page checks its button, sets the status-bar icons and bolds the label; the shared
 * currentTab field ties the two together. Startup dialogs and welfare popups are handed to the
 * AppStateFlags queue, and each finished step calls next() on it. EventBus subscribers react to
 * task, network and welfare events on the main thread.
 */
package com.sina.book.ui.activity.bookstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.base.BaseFragment;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.eventbusbean.EBTaskEvent;
import com.sina.book.engine.entity.eventbusbean.EBWelfareEvent;
import com.sina.book.widget.eventbus.EventBusEvent;
import com.sina.book.engine.entity.eventbusbean.net.NetConnectEvent;
import com.sina.book.engine.model.BookShelfModel;
import com.sina.book.engine.model.DBModel.UserinfoManagerModel;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.ui.fragment.FreeFragment;
import com.sina.book.ui.fragment.HandpickFragment;
import com.sina.book.ui.fragment.ShelfFragment;
import com.sina.book.ui.fragment.UserFragment;
import com.sina.book.ui.view.CustomRadioButton;
import com.sina.book.ui.view.CustomViewPager;
import com.sina.book.useraction.taskstatistic.TaskTrackList;
import com.sina.book.useraction.newactionlog.ActionLogUtil;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.ChapterDownloader;
import com.sina.book.utils.ClickEventLogger;
import com.sina.book.utils.SignAndTaskUtil;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.StartupHelper;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.task.AppStateFlags;
import com.sina.book.utils.task.ConfigCheckTask;
import com.sina.book.utils.task.DelayedTask;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.broadcast.HomeKeyEventReceiver;
import com.sina.book.widget.broadcast.TimeTickReceiver;
import com.sina.book.widget.dialog.DialogManager;
import com.sina.book.widget.dialog.LogoutDialog;
import com.sina.book.widget.dialog.TaskReceiveDialog;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.widget.popup.welfare.WelfareBanner;
import com.sina.book.widget.popup.welfare.WelfareToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookstoreActivity extends BaseActivity {

    /**
     * Opens the screen on tab 0, the shelf page.
     */
    public static void start(Context context) {
        startAtTab(context, 0);
    }

    /**
     * Puts the tab under the "index" extra, which initData and onNewIntent read back. An index of
     * -1 makes initFragments build the shelf fragment with -1 and leaves the pager where it is.
     */
    public static void startAtTab(Context context, int tabIndex) {
        Intent intent = new Intent(context, BookstoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", tabIndex);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Uses the book DAO column names as bundle keys. When the running activity gets this intent,
     * onNewIntent finds the book id and opens the reader. No "index" is stored, so onNewIntent
     * keeps the current tab, while a fresh launch reads the missing index as 0 in initData and
     * shows the shelf.
     */
    public static void startWithBook(Context context, String bookId, String chapterId, String bookName, String filePath, boolean isShelf) {
        Intent intent = new Intent(context, BookstoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(DbBookDao.Properties.BookId.columnName, bookId);
        bundle.putString(DbBookDao.Properties.Title.columnName, bookName);
        bundle.putString(DbBookDao.Properties.FilePath.columnName, filePath);
        bundle.putString(DbBookDao.Properties.OnlineReadChapterId.columnName, chapterId);
        bundle.putBoolean("IS_SHELF", isShelf);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @BindView(R.id.container)
    CustomViewPager container;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.rb_shelf)
    CustomRadioButton rbShelf;
    @BindView(R.id.rb_handpick)
    CustomRadioButton rbHandpick;
    @BindView(R.id.rb_list)
    CustomRadioButton rbList;
    @BindView(R.id.rb_user)
    CustomRadioButton rbUser;
    @BindView(R.id.iv_red_mark)
    ImageView ivRedMark;
    private BaseFragment handpickFragment;
    private FragmentManager fragmentManager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Pages in pager order: 0 shelf, 1 handpick, 2 free, 3 user. The adapter, the page logger and
     * every tab switch index into this list.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * Index of the shown page. The radio listener, the page listener, the back key, onNewIntent
     * and initData write it; showRedMark and the welfare and login handlers read it.
     */
    public int currentTab = 0;
    /**
     * Last pager scroll state. While it is not idle, the tab buttons are unclickable and radio
     * changes don't move the pager.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    @BindView(R.id.layout_bookstore_parent)
    RelativeLayout layoutBookstore;
    @BindView(R.id.parent)
    FrameLayout mParent;

    private WelfareToast welfareView;
    private WelfareBanner shelfWelfareView;

    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy, and the two must
     * stay paired. Unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private TimeTickReceiver timeTickReceiver;
    private HomeKeyEventReceiver homeKeyReceiver;

    private long lastBackPressTime = 0l;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_TICK");
        timeTickReceiver = new TimeTickReceiver();
        homeKeyReceiver = new HomeKeyEventReceiver();
        registerReceiver(timeTickReceiver, intentFilter);
        registerReceiver(homeKeyReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        // The silent-register dialog task is added to the AppStateFlags queue before the startup
        // task below.
        showSilentRegisterDialog2();
        // The delayed task runs StartupHelper.init and then calls next() on the shared queue, as
        // each queued step in this class does when it finishes.
        AppStateFlags.getInstance().addTask(new DelayedTask(() -> {
            StartupHelper.init(context);
            AppStateFlags.getInstance().next();
        }, 20));
    }

    /**
     * Does nothing unless three things hold: the stored "SilentRegis_type" is non-empty, it is not
     * yet "has_show", and the login type is "1". Otherwise it builds a two-button dialog that puts
     * the stored type into its message. The dialog is queued through a ConfigCheckTask rather than
     * shown directly.
     */
    private synchronized void showSilentRegisterDialog2() {
        if ("".equals(PreferenceHelper.getInstance().getString("SilentRegis_type", ""))
                || "has_show".equals(PreferenceHelper.getInstance().getString("SilentRegis_type", "")) ||
                !"1".equals(BaseApp.getLoginType())){
            return;
        }
        LogoutDialog silenDialog = DialogManager.getLogoutDialog(context)
                .setContent(Html.fromHtml("您的手机曾使用<font color='#2396ff'>" + PreferenceHelper.getInstance().getString("SilentRegis_type", "") + "</font>注册过云书房的其他平台 \n 是否使用原账号登录？")).
                        setLeftTextAndColor("使用游客账号", Color.parseColor("#999999")).
                        setLeftListener(dialog -> dialog.dismiss()).
                        setRightTextAndColor("使用原账号登录", Color.parseColor("#2396ff")).
                        setRightListener(dialog -> {
                            PreferenceHelper.getInstance().putBoolean("is_migrate_data", true);
                            NewLoginActivity.start(BookstoreActivity.this.context);
                            dialog.dismiss();
                        });
        // Cancelling advances the queue with next(). Any dismissal, including the one Android runs
        // after a cancel, stores "has_show", so the guard above keeps the dialog from being queued
        // again.
        silenDialog.setOnCancelListener(dialogInterface -> AppStateFlags.getInstance().next());
        silenDialog.setOnDismissListener(dialogInterface -> PreferenceHelper.getInstance().putString("SilentRegis_type", "has_show"));
        AppStateFlags.getInstance().addTask(new ConfigCheckTask(silenDialog, 4, true, UserSession.getWeiboAccessToken()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookstore;
    }

    @Override
    public void initViews() {
        // initFragments must fill the list before initTabViews builds the adapter over it.
        // initTabListeners calls setCurrentItem only after the adapter is set.
        fragmentManager = getSupportFragmentManager();
        initFragments();
        initTabViews();
        initTabListeners();
    }

    @Override
    public void initData() {
        super.initData();
        // getInt without a default returns 0 when "index" is missing, so extras without it show
        // the shelf. A value of -1 skips this and keeps the current page. Example: startAtTab(ctx,
        // 2) selects the free page.
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("index") != -1) {
            currentTab = getIntent().getExtras().getInt("index");
            container.setCurrentItem(currentTab, false);
        }
        // 打开首页时去检验登录
        BaseApp.checkLogin(false);
    }

    @Override
    public void applyStatusBar() {
        // Sets a transparent status bar with dark icons, matching page 0, which is shown first;
        // onPageSelected swaps to light icons on pages 1 and 3.
        StatusBarUtils.setStatusBarColor2((Activity) context, Color.TRANSPARENT);
        StatusBarUtils.setDarkStatusIcons((Activity) context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each check here can only turn the mark on. After a restart, onRestart hides it first, so
        // this recomputes it. The welfare check compares two stored timestamps: user_welfare 200
        // against USER_WELFARE_activity 100 shows the mark, while equal values do not.
        if (BaseApp.checkLogin(false)) {
            if (SignAndTaskUtil.hasSign() || SignAndTaskUtil.hasTask()) {
                showRedMark();
            }
            long timeStamp = PreferenceHelper.getInstance().getLong("user_welfare", 0L);
            long timeStamp2 = PreferenceHelper.getInstance().getLong("USER_WELFARE_activity", 0L);
            if (timeStamp > timeStamp2) {
                showRedMark();
            }
        }
        // This check runs whatever the login state.
        if (UserinfoManagerModel.showRed()) {
            showRedMark();
        }
    }

    /**
     * An index of -1 in the launch extras builds the shelf fragment with -1. Any other index, a
     * missing index or no extras at all uses 0.
     */
    private void initFragments() {
        UserFragment userFragment = UserFragment.newInstance();
        ShelfFragment shelfFragment;
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("index") == -1) {
            shelfFragment = ShelfFragment.newInstance(-1);
        } else {
            shelfFragment = ShelfFragment.newInstance(0);
        }
        handpickFragment = HandpickFragment.newInstance();
        FreeFragment freeFragment = FreeFragment.newInstance();
        fragments.add(shelfFragment);
        fragments.add(handpickFragment);
        fragments.add(freeFragment);
        fragments.add(userFragment);
        // The page logger gets the same list, so selectFragment(currentTab) in onPageSelected maps
        // to these positions.
        getPageLogger().setFragments(fragments);

    }

    private void initTabViews() {
        rbHandpick.setText("精选");
        rbHandpick.setDrawable(getResources().getDrawable(R.drawable.tab_handpick_selector));
        rbList.setText("免费");
        rbList.setDrawable(getResources().getDrawable(R.drawable.tab_free_selector));
        // Serves fragments straight from the list. FragmentPagerAdapter asks getItem only for a
        // page it hasn't yet added to the FragmentManager.
        pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        };
        container.setAdapter(pagerAdapter);
        // A limit of 3 with four pages keeps every page alive, since from any page the other three
        // are within 3 positions.
        container.setOffscreenPageLimit(3);
        container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentTab is set before the radio button is checked. The radio listener then
                // sees no change and logs no click for switches made in code, such as the back
                // key, onNewIntent and initData.
                currentTab = position;
                BookstoreActivity.this.getPageLogger().selectFragment(BookstoreActivity.this.currentTab);
                switch (position) {
                    case 0:
                        rbShelf.setChecked(true);
                        StatusBarUtils.setDarkStatusIcons((Activity) context);
                        // This is the same event onRestart posts while on the shelf.
                        EventBus.getDefault().post(new EventBusEvent(1));
                        break;
                    case 1:
                        StatusBarUtils.setLightStatusIcons((Activity) context);
                        rbHandpick.setChecked(true);
                        break;
                    case 2:
                        StatusBarUtils.setDarkStatusIcons((Activity) context);
                        rbList.setChecked(true);
                        break;
                    case 3:
                        StatusBarUtils.setLightStatusIcons((Activity) context);
                        // Opening the user page clears the mark, and showRedMark won't show it
                        // again while currentTab is 3.
                        if (ivRedMark.getVisibility() == View.VISIBLE) {
                            ivRedMark.setVisibility(View.GONE);
                        }
                        //获取用户信息
                        ModelFactory.getUserAccountModel().getUserAccountData();
                        rbUser.setChecked(true);
                        break;
                }
                // Only the label of the selected page is bold.
                rbShelf.getPaint().setFakeBoldText(currentTab == 0);
                rbHandpick.getPaint().setFakeBoldText(currentTab == 1);
                rbList.getPaint().setFakeBoldText(currentTab == 2);
                rbUser.getPaint().setFakeBoldText(currentTab == 3);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Buttons are clickable only while the pager is idle, so a tap can't start a
                // second switch while the pager is still settling.
                scrollState = state;
                rbShelf.setClickable(scrollState == ViewPager.SCROLL_STATE_IDLE);
                rbHandpick.setClickable(scrollState == ViewPager.SCROLL_STATE_IDLE);
                rbList.setClickable(scrollState == ViewPager.SCROLL_STATE_IDLE);
                rbUser.setClickable(scrollState == ViewPager.SCROLL_STATE_IDLE);
            }
        });
        container.setPagingEnabled(false);
    }

    private void initTabListeners() {
        // Each case logs a click event only when the tab actually changes from the old currentTab,
        // then records the new index. Example: on tab 0, a tap on rb_list logs clickBookFree, sets
        // currentTab to 2 and moves the pager. Its onPageSelected then finds rbList already
        // checked.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_shelf:
                    if (currentTab != 0)
                        ClickEventLogger.onEvent(context, "clickBookShelf");
                    // 底部导航之书架事件回调
                    currentTab = 0;
                    break;
                case R.id.rb_handpick:
                    if (currentTab != 1)
                        ClickEventLogger.onEvent(context, "clickBookRecommend");
                    // 底部导航之精选事件回调
                    currentTab = 1;
                    break;
                case R.id.rb_list:
                    if (currentTab != 2)
                        ClickEventLogger.onEvent(context, "clickBookFree");
                    // 底部导航之免费事件回调
                    currentTab = 2;
                    break;
                case R.id.rb_user:
                    if (currentTab != 3)
                        ClickEventLogger.onEvent(context, "clickBookUser");
                    // 底部导航之用户事件回调
                    currentTab = 3;
                    break;
                default:
                    break;
            }
            // While the pager is not idle, the index is updated but the page is not moved.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                container.setCurrentItem(currentTab, false);
            }
        });
        // Starting state: the shelf label is bold and page 0 is shown.
        rbShelf.getPaint().setFakeBoldText(true);
        container.setCurrentItem(0, false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to the shelf after a stop, marks the restart in AppStateFlags and posts the
        // same event onPageSelected posts for page 0.
        if (currentTab == 0) {
            AppStateFlags.restarted = true;
            EventBus.getDefault().post(new EventBusEvent(1));
        }
        // The mark is hidden here, and onResume runs next and shows it again if a check still
        // calls for it.
        if (ivRedMark.getVisibility() == View.VISIBLE) {
            ivRedMark.setVisibility(View.GONE);
        }
    }

    public RelativeLayout getLayoutBookstore() {
        return layoutBookstore;
    }

    @Override
    protected void onDestroy() {
        // These calls must match the two registerReceiver calls in onCreate.
        unregisterReceiver(timeTickReceiver);
        unregisterReceiver(homeKeyReceiver);
        ActionLogUtil.release();
        super.onDestroy();
    }

    public CustomViewPager getContainer() {
        return container;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes home in steps: from any other tab to the shelf, then out of shelf edit mode,
        // then to the launcher. The shelf fragment comes from the adapter's instantiateItem for
        // page 0. Every back press returns true, so the default handling never finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentTab != 0) {
                ActionLogger.getInstance().logBackKey();
                currentTab = 0;
                container.setCurrentItem(currentTab, false);
            } else {
                // 书架处于编辑状态时先退出编辑
                if (!((ShelfFragment) pagerAdapter.instantiateItem(container, 0)).isNormalMode()) {
                    ((ShelfFragment) pagerAdapter.instantiateItem(container, 0)).exitEditMode();
                    return true;
                }

                // 回到桌面，失败时将任务移到后台
                ActionLogger.getInstance().log("sysExit", "app-退出");
                try {
                    isActive = true;
                    // A launcher intent sends the user to the home screen and leaves this activity
                    // alive. If starting it throws, the task is moved to the back instead.
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addCategory(Intent.CATEGORY_HOME);
                    startActivity(i);
                } catch (Exception e) {
                    moveTaskToBack(true);
                }
                return true;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent. A book id opens the reader with
        // the book id, chapter id and IS_SHELF flag. An "index" moves the pager, and a missing
        // index reads as -1 and keeps the current page. Both can apply to one intent.
        setIntent(intent);
        if (intent.getExtras() != null && intent.getExtras().getString(DbBookDao.Properties.BookId.columnName) != null) {
            ReadActivity.startReader(context,
                    intent.getExtras().getString(DbBookDao.Properties.BookId.columnName),
                    intent.getExtras().getString(DbBookDao.Properties.OnlineReadChapterId.columnName),
                    null, null, intent.getExtras().getBoolean("IS_SHELF"));
        }
        if (intent.getExtras() != null && intent.getExtras().getInt("index", -1) != -1) {
            currentTab = intent.getExtras().getInt("index");
            container.setCurrentItem(currentTab, false);
        }
    }

    /**
     * Shows the mark unless it is already visible or the user page (3) is current.
     */
    public void showRedMark() {
        if (ivRedMark.getVisibility() != View.VISIBLE && currentTab != 3) {
            ivRedMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBTaskEvent message) {
        super.onMessageEvent(message);
        // Handles only message code 2 with task type 401. The dialog is shown only when logged in
        // and resumed; otherwise the event is dropped, not deferred.
        if (message.getMsg() == 2 && message.getTasktype() == 401) {
            if (BaseApp.checkLogin(false) && isResumed()) {
                TaskReceiveDialog taskReceiveDialog = new TaskReceiveDialog(context, message.getTaskid());
                taskReceiveDialog.setContent(message.getTaskname());
                taskReceiveDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetMessageEvent(NetConnectEvent message) {
        // Code 1 runs the branch the inline comments tie to having a network. It runs task
        // comparison on a background executor, data repair, a login check, a config fetch and a
        // rejected-books check. It resumes pre-downloads on Wi-Fi and cancels them on other
        // networks. Any other code cancels all chapter downloads.
        if (message.getMsg() == 1) {
            BackgroundExecutor.getInstance().execute(TaskTrackList::compareTaskEvent);
            // 有网络的情况下增量更新修复数据
            ModelFactory.getAddExceptionModel().remedy();
            // 有网络的情况下更新登陆状态
            BaseApp.checkLogin(false);
            if (NetworkUtils.isWifiConnected(null)) {
                ChapterDownloader.resumePreDownloads();
            } else {
                ChapterDownloader.cancelAll();
            }
            ModelFactory.getConfigModel().getAgreeContent();
            BookShelfModel.checkRejectBooks();
        } else {
            ChapterDownloader.cancelAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareEvent(EBWelfareEvent event) {
        // "key_welfare_shelf" defaults to true, so the first matching event uses the bottom banner
        // and clears the flag; later events use the side toast. The banner is built and filled only
        // when null, so a retained banner keeps its earlier title and cover; the toast is refilled
        // on every event. The popup is always
        // queued, but the queue is started only on the shelf tab. Both paths show the red mark.
        if ("2".equals(event.getType()) && event.getCode() == 1) {
            if (PreferenceHelper.getInstance().getBoolean("key_welfare_shelf", true)) {
                PreferenceHelper.getInstance().putBoolean("key_welfare_shelf", false);
                if (shelfWelfareView == null) {
                    initShelfWelfare();
                    shelfWelfareView.setContent(event.getTitle(), event.getCover());
                }
                AppStateFlags.getInstance().addPopup(shelfWelfareView, layoutBookstore, Gravity.BOTTOM, 0, 0, 6);
                if (currentTab == 0) {
                    AppStateFlags.getInstance().start();
                }

            } else {
                if (welfareView == null) {
                    initWelfare();
                }
                welfareView.setData(event.getTitle(), event.getCover(), event.getExtra());
                AppStateFlags.getInstance().addPopup(welfareView, layoutBookstore, Gravity.CENTER_VERTICAL | Gravity.END, 0, 0, 6);
                if (currentTab == 0) {
                    AppStateFlags.getInstance().start();
                }
            }
            showRedMark();
        }
    }

    private void initShelfWelfare() {
        // Closing the banner dismisses whichever welfare view is showing and calls next() on the
        // queue the popup was added to in onWelfareEvent.
        shelfWelfareView = new WelfareBanner(context, layoutBookstore) {
            @Override
            protected void onClose() {
                dismissWelfareViews();
                AppStateFlags.getInstance().next();
            }
        };
    }

    private void initWelfare() {
        // Uses the same close handling as the banner; onShown does nothing.
        welfareView = new WelfareToast(context, layoutBookstore) {
            @Override
            public void onShown() {
            }

            @Override
            protected void onClose() {
                dismissWelfareViews();
                AppStateFlags.getInstance().next();
            }
        };
    }

    /**
     * A view is nulled only if it was showing. A view that is not showing is kept, and
     * onWelfareEvent reuses it; a kept banner keeps its old data, a kept toast is refilled.
     */
    public void dismissWelfareViews() {
        if (shelfWelfareView != null && shelfWelfareView.isShowing()) {
            shelfWelfareView.dismiss();
            shelfWelfareView = null;
        }
        if (welfareView != null && welfareView.isShowing()) {
            welfareView.dismiss();
            welfareView = null;
        }
    }

    @Override
    public void onLoginChanged() {
        // Only when resumed on the shelf tab does a login change re-run the silent-register check
        // and start the queue; elsewhere the base class handles it.
        if ((isResumed() && currentTab == 0)) {
            showSilentRegisterDialog2();
            AppStateFlags.getInstance().start();
        } else {
            super.onLoginChanged();
        }
    }
}
