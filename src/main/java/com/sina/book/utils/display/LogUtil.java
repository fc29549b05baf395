/*
 * Wraps android.util.Log with a default tag and builds a "Class.method(line) " prefix from the
 * stack. It also keeps a log directory path and a scroll offset in static fields shared across the
 * app.
 */
package com.sina.book.utils.display;

import android.os.Environment;
import android.util.Log;

/**
 * 日志工具。getTag() 给出调用处的 "类.方法(行号) " 前缀。
 */
public class LogUtil {

    private static final String TAG = "SinaBook";

    /**
     * Directory for the current user's log files, set at login.
     */
    private static String path = getBasePath();

    /**
     * Stored and returned as is; nothing in this class uses it.
     */
    private static int scrollOffset = 0;

    public static String getTag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 getTag, 2 the caller
        if (trace.length > 3) {
            StackTraceElement e = trace[3];
            String cls = e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1);
            return cls + "." + e.getMethodName() + "(" + e.getLineNumber() + ") ";
        }
        // Too short a stack gives an empty prefix, so callers can always concatenate the result.
        return "";
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log; the same holds
        // for every method below.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static String getBasePath() {
        // External storage root plus /sina/reader/log/, ending with a slash so file names can be
        // appended.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/sina/reader/log/";
    }

    public static void setPath(String logPath) {
        path = logPath;
    }

    public static int getScrollOffset() {
        return scrollOffset;
    }

    public static void setScrollOffset(int offset) {
        scrollOffset = offset;
    }
}
