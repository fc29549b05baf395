/*
 * Base for the app's pages: it builds the layout, binds views, registers the page in ActivityStack
 * and on EventBus, then runs initViews and initData before applying the night-mode overlay. Each
 * visit is timed by a PageLogger. On a first start its referrer comes from the page below it in
 * ActivityStack; after a restart it comes from the top page with back=1. The record is written in
 * onStop. Login, account, task and theme events arrive on the main thread, and the task dialog and
 * silent-registration prompt only appear while the page is resumed. A lazily built loading dialog
 * and message dialog serve as shared helpers for subclasses.
 */
package com.sina.book.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.book.R;
import com.sina.book.engine.entity.eventbusbean.EBAccountEvent;
import com.sina.book.engine.entity.eventbusbean.EBActivityTheme;
import com.sina.book.engine.entity.eventbusbean.EBLoginStuteEvent;
import com.sina.book.engine.entity.eventbusbean.EBTaskEvent;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.useraction.newactionlog.ActionLogUtil;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.useraction.newactionlog.page.PageLogger;
import com.sina.book.utils.ActivityStack;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.display.screen.ThemeManager;
import com.sina.book.widget.dialog.DialogManager;
import com.sina.book.widget.dialog.DialogActionListener;
import com.sina.book.widget.dialog.DialogClickListener;
import com.sina.book.widget.dialog.LoadingDialog;
import com.sina.book.widget.dialog.TaskReceiveDialog;
import com.sina.book.widget.dialog.TimedMessageDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Alias of this page, used wherever a Context or Activity is needed, including the dialogs and
     * the cast in applyStatusBar.
     */
    public Context context = this;

    public Unbinder unbinder;

    LoadingDialog loadingDialog;
    TimedMessageDialog progressDialog;

    private FrameLayout rootLayout;

    /**
     * Activity 是否处于 Resume状态
     */
    private boolean resumed = false;
    /**
     * Set by onRestart and cleared in onStop, so the onStart that follows a restart keeps the
     * referrer onRestart chose instead of recomputing it.
     */
    private boolean restarted = false;

    public boolean isActive = false;

    /**
     * Keyed by the concrete subclass name via getClass(), so each page type logs under its own
     * name.
     */
    private PageLogger pageLogger = new PageLogger(getClass().getName());

    public PageLogger getPageLogger() {
        return pageLogger;
    }

    /**
     * Returning -1 makes onCreate skip setContentView.
     */
    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The expression is null in both branches, so the framework never restores saved state for
        // this page.
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);
        // A subclass can veto creation; returning here means nothing is bound or registered and
        // rootLayout stays null.
        if (shouldFinishOnCreate()) {
            finish();
            return;
        }
        applyStatusBar();
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
        }
        // The decor view spans the whole window, so the foreground set by applyForegroundTheme
        // covers the entire page.
        rootLayout = (FrameLayout) getWindow().getDecorView();
        // Binding must follow setContentView so the annotated views already exist.
        unbinder = ButterKnife.bind(this);
        // Added before onStart runs, so onStart finds this page on top and the previous page at
        // index size - 2.
        ActivityStack.getInstance().add(this);
        EventBus.getDefault().register(this);
        // Runs after binding and registration and before applyForegroundTheme, which needs the
        // rootLayout assigned above.
        initPage();
        applyForegroundTheme();
    }

    /**
     * 设置状态栏
     */
    public void applyStatusBar() {
        StatusBarUtils.setDarkStatusIcons((Activity) context);
    }

    public boolean shouldFinishOnCreate() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only a first start sets the referrer: with the stack [A, B] while B starts, size is 2
        // and elementAt(0) yields A's page path.
        if (!restarted) {
            getPageLogger().setStartTime(System.currentTimeMillis());
            if (ActivityStack.activities.size() >= 2) {
                BaseActivity baseActivity = ActivityStack.activities.elementAt(ActivityStack.activities.size() - 2);
                getPageLogger().setReferrer(baseActivity.getPageLogger().buildPagePath(false));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
        getPageLogger().setStartTime(System.currentTimeMillis());
        // Top entry of the stack; when that is this page, nothing sits above it, which is logged
        // as the app returning from the background.
        BaseActivity baseActivity = ActivityStack.activities.peek();
        getPageLogger().setReferrer(ActionLogUtil.appendParam(baseActivity.getPageLogger().buildPagePath(true), "back=1"));
        if (baseActivity.equals(this)) {
            //app从后台重新进入
            ActionLogger.getInstance().log("sysIn", "进出-后台", new String[]{"status"}, new String[]{"0"});
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        restarted = false;
        // The visit ends here: the end time is stamped, the record handed to ActionLogUtil, and
        // the logger reset for the next start.
        getPageLogger().setEndTime(System.currentTimeMillis());
        ActionLogUtil.record(getPageLogger().getLogInfo());
        getPageLogger().reset();
    }

    private void initPage() {
        initViews();
        initData();
    }

    /**
     * 页面请求默认加载，如果其他需要指定加载请覆盖此函数
     */
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's registrations and dismisses a showing loading dialog before the window
        // is torn down.
        ActivityStack.getInstance().remove(this);
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        rootLayout = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBLoginStuteEvent stuteEvent) {
        onLoginChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBAccountEvent accountEvent) {
        onAccountChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBTaskEvent taskEvent) {
        // Acts only on message 2 for task types 514 and 515. checkLogin(false) sends a silent
        // registration without a toast when no Weibo login exists. The resumed check stops
        // background pages that got the same event from showing the dialog too.
        if (taskEvent.getMsg() == 2 && (taskEvent.getTasktype() == 514 || taskEvent.getTasktype() == 515)) {
            if (BaseApp.checkLogin(false) && isPageResumed()) {
                TaskReceiveDialog dialog = new TaskReceiveDialog(context, taskEvent.getTaskid());
                dialog.setContent(taskEvent.getTaskname());
                dialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventActivityTheme(EBActivityTheme event) {
        applyForegroundTheme();
    }

    /**
     * 登录状态改变
     */
    public void onLoginChanged() {
        // The default reaction to a login change is the silent-registration prompt, which
        // subclasses lose if they override without calling super.
        showSilentRegisterDialog();
    }

    /**
     * 账户状态改变
     */
    public void onAccountChanged() {
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void applyForegroundTheme() {
        // Day mode sets a transparent foreground and night mode another drawable; this runs on
        // create and on every EBActivityTheme event.
        if (!ThemeManager.isNightMode()) {
            rootLayout.setForeground(ContextCompat.getDrawable(context, R.drawable.drawable_transparent));
        } else {
            rootLayout.setForeground(ContextCompat.getDrawable(context, R.drawable.drawable_color_aa000000));
        }
    }

    public void showLoadingDialog(String title) {
        // Skipped once the page is finishing, so no dialog opens over a closing window.
        if (isFinishing()) {
            return;
        }
        // Created once and reused; the key listener returns false, so after onDialogKeyDown sees a
        // key the dialog still gets its default handling.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                onDialogKeyDown(dialog, keyCode, event);
                return false;
            });
        }
        loadingDialog.show(title);
    }

    public void showLoading() {
        showLoadingDialog("数据加载中");
    }

    public void dismissLoading() {
        // While finishing this returns early, leaving a shown dialog for onDestroy to dismiss.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
                loadingDialog.dismiss();
            }
        }
    }

    public void showProgressDialog(String title) {
        if (isFinishing()) {
            return;
        }
        // Same one-time setup and key forwarding as showLoadingDialog.
        if (progressDialog == null) {
            progressDialog = new TimedMessageDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
                onDialogKeyDown(dialog, keyCode, event);
                return false;
            });
        }
        progressDialog.showMessage(title);
    }

    /**
     * Subclass hook, called for every key event either dialog receives, down and up alike.
     */
    public void onDialogKeyDown(DialogInterface dialog, int keyCode, KeyEvent event) {
    }

    protected boolean isPageResumed() {
        return resumed;
    }

    /**
     * 静默注册账号弹窗
     */
    public void showSilentRegisterDialog() {
        // The preference holds either the name shown in the prompt, an empty string when there is
        // none, or has_show after display. The prompt also needs getLoginType() to be "1", and
        // that call can itself send a silent registration.
        String registerInfo = PreferenceHelper.getInstance().getString("SilentRegis_type", "");
        if ("".equals(registerInfo) || "has_show".equals(registerInfo) || !"1".equals(BaseApp.getLoginType())) {
            return;
        }
        //存在静默注册账号且未显示过,且app处于前台
        if (isPageResumed()) {
            String msg = "您的手机曾使用<font color='#2396ff'>" + PreferenceHelper.getInstance().getString("SilentRegis_type", "") + "</font>注册过示例书城的其他平台 \n 是否使用原账号登录？";
            DialogManager.getLogoutDialog(context)
                    .setContent(Html.fromHtml(msg))
                    .setRightTextAndColor("使用游客账号", Color.parseColor("#999999"))
                    .setRightListener((DialogClickListener) Dialog::dismiss)
                    .setLeftTextAndColor("使用原账号登录", Color.parseColor("#2396ff"))
                    .setLeftListener((DialogActionListener) dialog -> {
                        PreferenceHelper.getInstance().putBoolean("is_migrate_data", true);
                        NewLoginActivity.start(context);
                        dialog.dismiss();
                    })
                    .show();
            // Writing has_show right after show keeps the prompt from reappearing, whichever
            // button is pressed.
            PreferenceHelper.getInstance().putString("SilentRegis_type", "has_show");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only logs; the return value still comes from the default handling, so back
            // navigation is unchanged.
            ActionLogger.getInstance().logBackKey();
        }
        return super.onKeyDown(keyCode, event);
    }
}
