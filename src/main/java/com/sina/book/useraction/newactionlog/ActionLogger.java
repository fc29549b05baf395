/*
 * A lazily created singleton that turns a key and optional key/value pairs into a query-style
 * event string. UserActionManager records it as an "action" event along with its description.
 */
package com.sina.book.useraction.newactionlog;

import com.sina.book.useraction.actionstatistic.UserActionManager;

/**
 * 操作日志：key加参数为事件标识，name为操作说明，记入用户行为事件表
 */
public class ActionLogger {
    private static final String TYPE_ACTION = "action";
    private static ActionLogger sInstance;

    public static synchronized ActionLogger getInstance() {
        if (sInstance == null) {
            sInstance = new ActionLogger();
        }
        return sInstance;
    }

    public void log(String key, String name) {
        log(key, name, null, null);
    }

    /**
     * Pairs are matched by index, so values must be at least as long as keys, and values are
     * appended unchanged. For example, "share" with keys {id} and values {7} gives "share?id=7".
     */
    public void log(String key, String name, String[] keys, String[] values) {
        StringBuilder event = new StringBuilder(key);
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                event.append(i == 0 ? '?' : '&').append(keys[i]).append('=').append(values[i]);
            }
        }
        UserActionManager.getInstance().recordEventNew(event.toString(), TYPE_ACTION, name);
    }

    /**
     * 点击标题栏返回
     */
    public void logBack() {
        log("back", "返回");
    }

    /**
     * 按返回键
     */
    public void logBackKey() {
        log("backKey", "返回键");
    }

    /**
     * 上传待上传的日志
     */
    public void flush() {
        UserActionManager.getInstance().flush();
    }
}
