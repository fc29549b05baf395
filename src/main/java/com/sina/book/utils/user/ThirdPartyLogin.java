/*
 * Starts WeChat, Weibo or QQ authorization. Results arrive later through provider callbacks, so
 * each method reports true to the listener as soon as the request is sent, not when login
 * completes.
 */
package com.sina.book.utils.user;

import android.app.Activity;

import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.LoginResultListener;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class ThirdPartyLogin {

    public static void loginWithWeChat(Activity context, IWXAPI wxapi, boolean bindMode, LoginResultListener listener) {

        // Without an API object or an installed app, the method shows a toast and returns, and the
        // listener is never called.
        if (wxapi == null || !wxapi.isWXAppInstalled()) {
            ToastUtil.show(context, "您的手机还没有安装“微信”哦~");
            return;
        }


        // The listener is called on the executor thread, not on the caller's. The options reach
        // WXEntryActivity only through a static JSON string, which is set before sendReq so it is
        // in place when the response arrives.
        BackgroundExecutor.getInstance().execute(() -> {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            LoginOptions options = new LoginOptions.LoginOptionsBuilder()
                    .setBindMode(bindMode)
                    .build();
            WXEntryActivity.loginOptions = RetrofitManager.getGson().toJson(options);
            wxapi.sendReq(req);

            listener.onLoginResult(true, null);
        });
    }


    public static void loginWithWeibo(Activity context, com.sina.weibo.sdk.auth.sso.SsoHandler mWeiboAuth, boolean bindMode, boolean weiboTokenEnabled, LoginResultListener listener) {

        LoginOptions options = new LoginOptions.LoginOptionsBuilder()
                .setBindMode(bindMode)
                .setWeiboTokenEnabled(weiboTokenEnabled)
                .build();
        // The options built here travel with WeiboAuthListener, which receives the authorization
        // result.
        mWeiboAuth.authorize(new WeiboAuthListener(context, options));

        listener.onLoginResult(true, null);
    }

    public static void loginWithQQ(Activity context, Tencent tencent, IUiListener loginListener, LoginResultListener listener) {

        // QQ results go to the caller-supplied loginListener, and no LoginOptions are created
        // here.
        tencent.login(context, "get_user_info", loginListener);

        listener.onLoginResult(true, null);
    }
}
