/*
 * Exposes the current Weibo login state to older code: a 0/1 validity code, a LoginInfo whose
 * getters read UserSession and the saved balance, and a trigger for the balance request.
 */
package com.sina.book.util;

import android.content.Context;

import com.sina.book.engine.ModelFactory;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.UserSession;

/**
 * 旧版登录状态工具，读的是当前登录（LoginManager）保存的状态
 */
public class LoginUtil {

    /**
     * @return 0 表示已登录，1 表示未登录
     */
    public static int isValidAccessToken(Context context) {
        return LoginManager.isWeiboLoggedIn() ? 0 : 1;
    }

    /**
     * LoginInfo holds no state, so each getter reads the current values when it is called.
     */
    public static LoginInfo getLoginInfo() {
        return new LoginInfo();
    }

    /**
     * 请求账户余额，结果存入 ACCOUNT_UB
     */
    public static void reqBalance(Context context) {
        ModelFactory.getUserAccountModel().getUserAccountData();
    }

    public static class LoginInfo {
        public String getUID() {
            return UserSession.getWeiboUid();
        }

        public String getAccessToken() {
            return UserSession.getWeiboAccessToken();
        }

        public String getBalance() {
            // Defaults to "0" until a balance has been saved.
            return PreferenceHelper.getInstance().getString("ACCOUNT_UB", "0");
        }
    }
}
