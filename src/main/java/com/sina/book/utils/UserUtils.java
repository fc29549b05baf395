/*
 * Reads the logged-in user's uid and access token from the "com_weibo_sdk_android" shared
 * preferences. Each method returns an empty string when the value is absent, so callers must treat
 * "" as not logged in.
 */
package com.sina.book.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.book.base.BaseApp;

public class UserUtils {

    /**
     * 获取用户登陆的UID
     */
    public static String getUid() {
        SharedPreferences mSharedPreferences = BaseApp.instance.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        return mSharedPreferences.getString("uid", "");
    }

    /**
     * 获取用户登陆的Token
     */
    public static String getToken() {
        SharedPreferences mSharedPreferences = BaseApp.instance.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        return mSharedPreferences.getString("access_token", "");
    }
}
