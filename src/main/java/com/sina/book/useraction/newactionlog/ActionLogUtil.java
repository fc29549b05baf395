/*
 * Static helpers for action logs. init and release pass through to the UserActionManager
 * singleton, and record stores a page log string as a "page" event. The getters expose the device
 * id, the app key and the device metrics.
 */
package com.sina.book.useraction.newactionlog;

import android.content.Context;

import com.sina.book.base.BaseApp;
import com.sina.book.useraction.actionstatistic.DeviceInfo;
import com.sina.book.useraction.actionstatistic.UserActionManager;

/**
 * 行为日志：页面日志记入用户行为事件表，由UserActionManager上传到统计接口
 */
public class ActionLogUtil {
    private static final String TYPE_PAGE = "page";

    public static void init(Context context) {
        UserActionManager.getInstance().init(context);
    }

    /**
     * 退出时上传剩余的日志
     */
    public static void release() {
        UserActionManager.getInstance().flush();
    }

    /**
     * 记录一条页面日志(PageLogger.getLogInfo)
     */
    public static void record(String logInfo) {
        UserActionManager.getInstance().recordEventNew(logInfo, TYPE_PAGE, null);
    }

    public static String appendParam(String path, String param) {
        // Adds "?" before the first parameter and "&" after that. For example, "a" plus "x=1"
        // gives "a?x=1", and adding "y=2" gives "a?x=1&y=2".
        return path + (path.contains("?") ? "&" : "?") + param;
    }

    public static String getDeviceId() {
        return DeviceInfo.getUDID();
    }

    /**
     * 统计服务的应用key
     */
    public static String getActionKey() {
        return UserActionManager.USER_ACTION_APP_KEY;
    }

    /**
     * 随统计上传的设备信息
     */
    public static String getExtraInfo() {
        return DeviceInfo.getMetrics(BaseApp.appContext);
    }
}
