/*
 * Application object that publishes itself and its context in static fields. It then starts
 * storage, device id, feedback, network, click logging and log reporting, and installs the default
 * EventBus with the generated subscriber index. It frees Glide's memory cache under memory
 * pressure and offers static helpers for login state, the top page and screen size.
 */
package com.sina.book.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.sina.book.EventBusSubscriberIndex;
import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.engine.ModelFactory;
import com.sina.book.utils.ActivityStack;
import com.sina.book.utils.AppInitHelper;
import com.sina.book.utils.ClickEventLogger;
import com.sina.book.utils.LogReporter;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.ScreenUtils;
import com.sina.book.utils.net.NetworkStateReceiver;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.DeviceIdManager;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.widget.feedback.FeedbackHelper;
import com.sina.book.widget.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class BaseApp extends MultiDexApplication {

    public static BaseApp instance;

    public static Context appContext;

    public static long startTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the helpers started below, and classes such as GreenDaoContext, can read
        // these statics.
        instance = this;
        appContext = this;
        startTime = System.currentTimeMillis();
        MultiDex.install(this);
        GreenDaoHelp.initDatabase(this);
        DeviceIdManager.getInstance(appContext).init();
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
        FeedbackHelper.init(this);
        NetworkStateReceiver.register(this);
        ClickEventLogger.init(appContext);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        LogReporter.initLog(getApplicationContext());
        AppInitHelper.getInstance().init(this);
        // installDefaultEventBus fails if the default bus already exists, so no
        // EventBus.getDefault() call may run before this line.
        EventBus.builder().addIndex(new EventBusSubscriberIndex()).installDefaultEventBus();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();// 清除内存缓存
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Hiding the UI clears the whole memory cache; every level, including that one, is then
        // passed to Glide's own trimming.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    /**
     * True only with a Weibo login. Otherwise a silent registration is sent and false returns at
     * once, so callers must retry later. When flag is true, a toast chosen by connectivity is also
     * shown.
     */
    public static boolean checkLogin(boolean flag) {
        boolean ret = false;
        if (LoginManager.isWeiboLoggedIn()) {
            ret = true;
        } else {
            // 发静默注册请求
            ModelFactory.getLoginResultModel().SilentRegis();
            if (flag) {
                if (NetworkUtils.isConnected(null)) {
                    ToastUtil.show("正在获取用户信息，请稍后重试");
                } else {
                    ToastUtil.show("网络连接失败，请检查网络");
                }
            }
        }
        return ret;
    }

    /**
     * Returns "0" when not logged in, "1" when LOGIN_TYPE is "imei_", and "2" otherwise; through
     * checkLogin it may also send a silent registration.
     */
    public static String getLoginType() {
        String ret;
        if (checkLogin(false)) {
            if ("imei_".equals(PreferenceHelper.getInstance().getString("LOGIN_TYPE", ""))) {  // 游客用户
                ret = "1";
            } else {
                ret = "2";
            }
        } else {
            ret = "0";
        }
        return ret;
    }

    /**
     * The page in front, or null when no page is open.
     */
    public static Activity getTopActivity() {
        return ActivityStack.activities.isEmpty() ? null : ActivityStack.activities.peek();
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }
}
