/*
 * Reports the screen's width and height in pixels, read on each call from the display metrics of
 * the application context held by BaseApp.
 */
package com.sina.book.utils.display;

import android.util.DisplayMetrics;

import com.sina.book.base.BaseApp;

public class ScreenUtils {

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return BaseApp.appContext.getResources().getDisplayMetrics();
    }
}
