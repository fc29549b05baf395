/*
 * Requests a fixed portrait or landscape orientation for an activity, chosen by whether its
 * current configuration reports landscape.
 */
package com.sina.book.utils.display.screen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * 阅读页横竖屏
 */
public class ScreenOrientation {

    /**
     * Keeps the page in the orientation it is shown in now.
     */
    public static void lockOrientation(Activity activity) {
        // In portrait this requests SCREEN_ORIENTATION_PORTRAIT, so turning the device no longer
        // rotates the page.
        activity.setRequestedOrientation(isLandscape(activity)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void toggleOrientation(Activity activity) {
        activity.setRequestedOrientation(isLandscape(activity)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Any orientation other than landscape, including undefined, counts as portrait.
     */
    private static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
