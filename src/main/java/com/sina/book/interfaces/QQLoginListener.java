/*
 * Forwards QQ authorization outcomes to the shared LoginHelp singleton, tagging each with the QQ
 * login type and the context given at construction.
 */
package com.sina.book.interfaces;

import android.content.Context;

import com.sina.book.utils.LoginHelp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQLoginListener implements IUiListener {
    private Context context;

    public QQLoginListener(Context context) {
        this.context = context;
    }

    //这里主要是授权成功后返回login认证信息
    @Override
    public void onComplete(Object o) {
        // The raw response object goes to successLogin as it arrives, with an empty string as the
        // third argument.
        LoginHelp.getInstance().successLogin(LoginHelp.LOGIN_TYPE.QQ, o,"",context);
    }

    @Override
    public void onError(UiError uiError) {
        LoginHelp.getInstance().failLogin(LoginHelp.LOGIN_TYPE.QQ,context);
    }

    //返回用户取消登录时处理逻辑的地方
    @Override
    public void onCancel() {
        LoginHelp.getInstance().cancelLogin(LoginHelp.LOGIN_TYPE.QQ,context);
    }
}
