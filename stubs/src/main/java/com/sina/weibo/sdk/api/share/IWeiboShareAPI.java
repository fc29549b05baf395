// 替身 / stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): the share entry made by
// WeiboShareSDK.createWeiboAPI.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean sendRequest(Activity activity, WeiboMultiMessage message);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
