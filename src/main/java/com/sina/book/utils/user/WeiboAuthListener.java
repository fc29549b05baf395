/*
 * Forwards the Weibo SDK's auth callbacks to LoginManager as a WEIBO login, with the context and
 * LoginOptions given at construction. A completed auth hands the result Bundle on unchanged; a
 * cancel and an SDK exception both end in the same failure notice.
 */
package com.sina.book.utils.user;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博授权结果交给 LoginManager（带着本次登录的 LoginOptions）。
 */
public class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {

    private final Context context;
    private final LoginOptions options;

    public WeiboAuthListener(Context context, LoginOptions options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void onComplete(Bundle values) {
        LoginManager.getInstance().handleLoginResult(LoginManager.LoginType.WEIBO, values, "", context, options);
    }

    @Override
    public void onCancel() {
        LoginManager.getInstance().notifyLoginFailed(LoginManager.LoginType.WEIBO, context, options);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // The exception itself is dropped; only the failure is reported.
        LoginManager.getInstance().notifyLoginFailed(LoginManager.LoginType.WEIBO, context, options);
    }
}
