/*
 * Holds the Weibo, QQ and WeChat SDK objects used for login and sharing. Each getter builds its
 * object on the first call against the application context and keeps it for later calls. The
 * WeChat and Weibo share objects are registered with their app id right after they are created. A
 * Weibo SSO handler is built anew on every call because it is bound to the calling Activity.
 */
package com.sina.book.utils.user;

import android.app.Activity;

import com.sina.book.base.BaseApp;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 第三方登录与分享 SDK 的入口（微博、QQ、微信），同一套 app key 与 LoginActivity 相同。
 */
public class ShareSdkManager {

    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WEIBO_REDIRECT_URL = "http://www.bookapp.example";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private static ShareSdkManager instance;

    private Tencent tencent;
    private IWXAPI wxApi;
    private IWeiboShareAPI weiboShareApi;

    /**
     * synchronized so that two threads cannot each create an instance; the lazy getters below are
     * not synchronized.
     */
    public static synchronized ShareSdkManager getInstance() {
        if (instance == null) {
            instance = new ShareSdkManager();
        }
        return instance;
    }

    /**
     * Drops the SDK objects so the next getInstance() makes fresh ones.
     */
    public static synchronized void resetInstance() {
        // The cached SDK objects live on the old instance, so the next getInstance starts with
        // none of them cached.
        instance = null;
    }

    public SsoHandler createWeiboSsoHandler(Activity activity) {
        return new SsoHandler(activity, new AuthInfo(activity, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, ""));
    }

    public Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, BaseApp.appContext);
        }
        return tencent;
    }

    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(BaseApp.appContext, WECHAT_APP_ID, false);
            // Registration sits inside the null check, so it happens once per cached object, not
            // on every call.
            wxApi.registerApp(WECHAT_APP_ID);
        }
        return wxApi;
    }

    public IWeiboShareAPI getWeiboShareApi() {
        if (weiboShareApi == null) {
            weiboShareApi = WeiboShareSDK.createWeiboAPI(BaseApp.appContext, WEIBO_APP_KEY);
            // Registered once, when the object is created, like the WeChat API above.
            weiboShareApi.registerApp();
        }
        return weiboShareApi;
    }
}
