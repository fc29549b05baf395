package com.sina.book.utils;

import com.sina.book.utils.user.UserSession;

/**
 * Request signing and the common query of the client's H5 pages.
 */
public class AccountUtil {

    /**
     * Fills the channel, version and IMEI caches of ApplicationUtils off the main thread.
     */
    public static void init() {
        ApplicationUtils.getChannel();
        ApplicationUtils.getVersionName();
        ApplicationUtils.getIMEI();
    }

    /**
     * md5 of data, then (withUser) uid and token, then AesCrypto.signKey, joined with no separator.
     */
    public static String getSign(String data, boolean withUser) {
        String s = data + (withUser ? UserSession.getWeiboUid() + UserSession.getWeiboAccessToken() : "");
        return SignUtils.md5(s + AesCrypto.signKey);
    }

    public static String getUrlParams() {
        return "from_client=android"
                + "&app_channel=" + ApplicationUtils.getChannel()
                + "&version=" + ApplicationUtils.getVersionName()
                + "&phone_imei=" + ApplicationUtils.getIMEI();
    }
}
