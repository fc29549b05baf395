/*
 * Small activity helpers: a global double-click guard, a human-readable file size, and a check
 * that an activity is neither finishing nor destroyed.
 */
package com.sina.book.utils.display;

import android.app.Activity;

import java.text.DecimalFormat;

public class ActivityUtils {

    /**
     * One timestamp for the whole app, so a click in one screen also counts against a click in
     * another.
     */
    private static long lastClickTime = 0;

    /**
     * True when this click comes less than interval ms after the previous one.
     */
    public static boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        // The timestamp is updated even for a fast click, so repeated taps keep being rejected
        // until a gap of at least interval passes. The first call compares with 0 and is never
        // fast.
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    /**
     * 文件大小：B、KB、MB、GB
     */
    public static String formatFileSize(long size) {
        // Two fixed decimals: 1536 gives "1.50KB", 1048576 gives "1.00MB"; sizes below 1024 stay
        // whole bytes.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
