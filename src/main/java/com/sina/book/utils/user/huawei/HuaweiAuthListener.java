/*
 * Passes the Huawei ID sign-in result to LoginManager as a HUAWEI login, with the context and
 * LoginOptions given at construction.
 */
package com.sina.book.utils.user.huawei;

import android.content.Context;

import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.LoginOptions;

/**
 * 华为帐号登录结果：rtnCode 0 时把帐号交给 LoginManager，否则按登录失败处理。
 */
public class HuaweiAuthListener implements SignInHandler {

    private final Context context;
    private final LoginOptions options;

    public HuaweiAuthListener(Context context, LoginOptions options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void onResult(int rtnCode, SignInHuaweiId signInResult) {
        // Any non-zero rtnCode is passed as a null account, so LoginManager never gets an account
        // from a failed sign-in, even if the SDK supplied one.
        LoginManager.getInstance().handleLoginResult(LoginManager.LoginType.HUAWEI,
                rtnCode == 0 ? signInResult : null, "", context, options);
    }
}
