// 替身 / stand-in for the Weibo SDK (com.sina.weibo.sdk): the app key, redirect URL and scope a
// sign-in is made with (the stand-in needs none of them).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
