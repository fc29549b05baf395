/*
 * Receives WeChat SDK callbacks. In both onCreate and onNewIntent, the intent is handed to the
 * SDK, which calls onReq or onResp. An authorization response is parsed together with the stored
 * loginOptions JSON and passed to LoginManager. Every callback ends by finishing the activity.
 */
package com.sina.book.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.book.api.RetrofitManager;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.LoginOptions;
import com.sina.book.utils.user.ShareSdkManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页面：登录授权的结果交给 LoginManager
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * ThirdPartyLogin 发起授权前写入的登录参数（LoginOptions 的 JSON）
     */
    public static String loginOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent dispatches to onReq or onResp on this instance.
        ShareSdkManager.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is called so that getIntent returns the newest intent if it is read later.
        setIntent(intent);
        ShareSdkManager.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled, and the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // If no options were stored, a default LoginOptions is used.
            LoginOptions options = loginOptions == null ? new LoginOptions()
                    : RetrofitManager.getGson().fromJson(loginOptions, LoginOptions.class);
            // 取消或拒绝授权时 code 为空，由 handleLoginResult 按登录失败处理
            LoginManager.getInstance().handleLoginResult(LoginManager.LoginType.WEIXIN, resp, "", this, options);
        }
        // The activity finishes for every response, including non-auth types such as share
        // results.
        finish();
    }
}
