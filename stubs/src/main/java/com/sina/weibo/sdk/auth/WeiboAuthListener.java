// 替身 / stand-in for the Weibo SDK (com.sina.weibo.sdk): the listener that receives a Weibo
// sign-in result.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
