// 替身 / stand-in for the Weibo SDK share API (com.sina.weibo.sdk.api.share), which no registry
// serves. There is no Weibo app here: sendRequest answers as shared by starting the sharing
// activity again (single top), so its onNewIntent hands the intent to handleWeiboResponse,
// which calls the response with errCode 0.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    private static final String KEY_ERR_CODE = "_weibo_resp_errcode";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, WeiboMultiMessage message) {
                Intent intent = new Intent(activity, activity.getClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(KEY_ERR_CODE, 0);
                activity.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                if (intent == null || !intent.hasExtra(KEY_ERR_CODE)) {
                    return false;
                }
                response.onResponse(new BaseResponse(intent.getIntExtra(KEY_ERR_CODE, 2)));
                return true;
            }
        };
    }
}
