package com.sina.book.utils.user;

import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.UserUtils;

/**
 * The signed-in user's values. uid and token are the ones LoginManager.saveWeiboToken stores,
 * read through UserUtils; empty when nobody is logged in.
 */
public class UserSession {

    public static String getWeiboUid() {
        return UserUtils.getUid();
    }

    public static String getWeiboAccessToken() {
        return UserUtils.getToken();
    }

    /**
     * PREFERENCES_UESR_SEX: 0 男, 1 女 (SexSettingActivity, LoginManager).
     */
    public static boolean isMale() {
        return PreferenceHelper.getInstance().getInt("PREFERENCES_UESR_SEX", 0) == 0;
    }
}
