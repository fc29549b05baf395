/*
 * Static helpers for old interfaces: app version, one fixed URL, device and channel lookups, and
 * adding login-token or device-id parameters to a URL.
 */
package com.sina.book.data;

import android.content.Context;
import android.text.TextUtils;

import com.sina.book.BuildConfig;
import com.sina.book.util.HttpUtil;
import com.sina.book.utils.ApplicationUtils;
import com.sina.book.utils.user.UserSession;

/**
 * 旧版接口用到的常量与公共参数
 */
public class ConstantData {

    public static final String APP_VERSION_VALUE = BuildConfig.VERSION_NAME;

    /** 我的包月 */
    public static final String URL_SUITE_MY = "http://read.example/interface/c/suite_my.php";

    public static String getDeviceId() {
        return ApplicationUtils.getIMEI();
    }

    public static String getChannelCode(Context context) {
        return ApplicationUtils.getChannel();
    }

    /**
     * 已登录时加上 access_token；未登录时原样返回
     */
    public static String addLoginInfoToUrl(String url) {
        String token = UserSession.getWeiboAccessToken();
        // Example: with a stored token, the URL gains access_token set to it through
        // HttpUtil.setURLParams; a null or empty token leaves it as is.
        return TextUtils.isEmpty(token) ? url : HttpUtil.setURLParams(url, "access_token", token);
    }

    public static String addDeviceIdToUrl(String url) {
        // Adds device_id whether or not a user is logged in.
        return HttpUtil.setURLParams(url, "device_id", getDeviceId());
    }
}
