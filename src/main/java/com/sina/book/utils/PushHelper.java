/*
 * Stores the push switch in preferences. When it is on and a user is logged in, it sends the Weibo
 * token and the device id to the server through Retrofit.
 */
package com.sina.book.utils;

import android.content.Context;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.utils.user.DeviceIdManager;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 推送开关（设置页 key_push_switch，默认开）。开着时把本设备登记到服务器（send_getui_device）。
 */
public class PushHelper {

    private static final String KEY = "key_push_switch";

    public static void enablePush(Context context) {
        PreferenceHelper.getInstance().putBoolean(KEY, true);
        // Turning push on registers the device at once, subject to the same login check.
        restorePush();
    }

    public static void disablePush(Context context) {
        // Only the flag changes; nothing is sent to the server to unregister.
        PreferenceHelper.getInstance().putBoolean(KEY, false);
    }

    /**
     * At start-up: registers the device again when push is on and someone is logged in.
     */
    public static void restorePush() {
        // An unset switch counts as on.
        if (!PreferenceHelper.getInstance().getBoolean(KEY, true) || !BaseApp.checkLogin(false)) {
            return;
        }
        RetrofitManager.getInstance().getApiService()
                .sendGetuiDevice(UserSession.getWeiboAccessToken(), DeviceIdManager.getDeviceId())
                .enqueue(new CommonCallback<Common>() {
                    // The reply is ignored.
                    @Override
                    public void success(Call<Common> call, Response<Common> response) {
                    }
                });
    }
}
