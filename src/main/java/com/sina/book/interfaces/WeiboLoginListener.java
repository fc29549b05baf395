/*
 * Relays Weibo authorization results to the LoginHelp singleton as WEIBO login success, cancel or
 * failure, passing the context supplied at construction.
 */
package com.sina.book.interfaces;

import android.content.Context;
import android.os.Bundle;

import com.sina.book.utils.LoginHelp;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboLoginListener implements WeiboAuthListener {
    private Context context;

    public WeiboLoginListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Bundle values) {
        // The auth Bundle is passed straight to successLogin, with an empty string as the third
        // argument.
        LoginHelp.getInstance().successLogin(LoginHelp.LOGIN_TYPE.WEIBO, values, "",context);
    }

    @Override
    public void onCancel() {
        LoginHelp.getInstance().cancelLogin(LoginHelp.LOGIN_TYPE.WEIBO, context);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // The exception is not forwarded; failLogin gets only the login type and context.
        LoginHelp.getInstance().failLogin(LoginHelp.LOGIN_TYPE.WEIBO,context);
    }
}
