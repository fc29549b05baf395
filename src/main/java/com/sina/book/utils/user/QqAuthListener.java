/*
 * Forwards the QQ SDK's login callbacks to LoginManager as a QQ login, with the context and
 * LoginOptions given at construction. A completed login hands the raw response on for handling; an
 * error and a cancel both end in the same failure notice.
 */
package com.sina.book.utils.user;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 授权结果（JSONObject）交给 LoginManager（带着本次登录的 LoginOptions）。
 */
public class QqAuthListener implements IUiListener {

    private final Context context;
    private final LoginOptions options;

    public QqAuthListener(Context context, LoginOptions options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void onComplete(Object response) {
        LoginManager.getInstance().handleLoginResult(LoginManager.LoginType.QQ, response, "", context, options);
    }

    @Override
    public void onError(UiError error) {
        LoginManager.getInstance().notifyLoginFailed(LoginManager.LoginType.QQ, context, options);
    }

    @Override
    public void onCancel() {
        // A cancel is reported exactly like an error, so LoginManager cannot tell the two apart.
        LoginManager.getInstance().notifyLoginFailed(LoginManager.LoginType.QQ, context, options);
    }
}
