package com.sina.book.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;

/**
 * Work done once the bookstore is up: a book link the app was opened with (SplashActivity keeps it
 * in DSIntent_url) is opened now.
 */
public class StartupHelper {

    public static void init(Context context) {
        String url = PreferenceHelper.getInstance().getString("DSIntent_url", "");
        if (!TextUtils.isEmpty(url)) {
            PreferenceHelper.getInstance().putString("DSIntent_url", "");
            H5SecondaryActivity.start(context, url);
        }
    }
}
