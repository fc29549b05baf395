// 替身 / stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler), which no registry
// serves. There is no Weibo app here: authorize (and authorizeCallBack with RESULT_OK) answers
// the listener on the main thread with a freshly made random token and uid (never a fixed
// account), so the app's own login path runs on to the book service.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        answer();
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            answer();
        } else {
            listener.onCancel();
        }
    }

    private void answer() {
        final WeiboAuthListener l = listener;
        final Bundle values = new Bundle();
        values.putString("uid", String.valueOf(1000000000L + new Random().nextInt(Integer.MAX_VALUE)));
        values.putString("access_token", "2.00" + UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "157679999");
        new Handler(Looper.getMainLooper()).post(() -> l.onComplete(values));
    }
}
