// 替身 / stand-in for the Huawei HMS agent (com.huawei.android.hms.agent.HMSAgent), which no
// registry serves. There is no HMS here: connect answers 0, and Hwid.signIn answers the handler
// on the main thread with a freshly made random openid and access token (never a fixed account),
// so the app's own login path runs on to the book service.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import java.util.UUID;

public final class HMSAgent {
    public static void connect(Activity activity, final ConnectHandler callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnect(0));
    }

    public static final class Hwid {
        public static void signIn(boolean forceLogin, final SignInHandler handler) {
            final SignInHuaweiId account = new SignInHuaweiId(UUID.randomUUID().toString().replace("-", ""),
                    UUID.randomUUID().toString().replace("-", ""));
            new Handler(Looper.getMainLooper()).post(() -> handler.onResult(0, account));
        }
    }
}
