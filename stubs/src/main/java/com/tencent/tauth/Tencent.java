// 替身 / stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent), which no registry serves.
// There is no QQ app here: login and handleLoginData answer the listener on the main thread with
// a freshly made random access token and openid (never a fixed account), so the app's own login
// path runs on to the book service. Shares answer as sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answerLogin(listener);
        return 0;
    }

    public boolean handleLoginData(Intent data, IUiListener listener) {
        answerLogin(listener);
        return true;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, "{\"ret\":0}");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, "{\"ret\":0}");
    }

    private void answerLogin(IUiListener listener) {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        String openid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        answer(listener, "{\"ret\":0,\"openid\":\"" + openid + "\",\"access_token\":\"" + token
                + "\",\"expires_in\":\"7776000\"}");
    }

    private static void answer(final IUiListener listener, final String json) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                listener.onComplete(new JSONObject(json));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), json));
            }
        });
    }
}
