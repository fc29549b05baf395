/*
 * Keeps one device id for the whole install. init reads the saved id from preferences; only when
 * that is empty does it take ANDROID_ID, or a random UUID if that is empty too, and then saves it
 * so later starts reuse the same value. getDeviceId returns the static copy, which stays empty
 * until init has run once.
 */
package com.sina.book.utils.user;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.sina.book.utils.PreferenceHelper;

import java.util.UUID;

/**
 * 设备号：首次启动时取 ANDROID_ID（取不到时随机生成）并保存，之后一直不变。游客登录用它。
 */
public class DeviceIdManager {

    private static final String KEY = "device_id";

    private static DeviceIdManager instance;

    /**
     * Static, so getDeviceId needs no instance; it holds the empty string until init() fills it.
     */
    private static String deviceId = "";

    private final Context context;

    private DeviceIdManager(Context context) {
        this.context = context;
    }

    public static DeviceIdManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdManager(context);
        }
        return instance;
    }

    public void init() {
        deviceId = PreferenceHelper.getInstance().getString(KEY, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                // A UUID with its dashes removed is 32 hex characters.
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            // Saved only when freshly made, so the id never changes once stored.
            PreferenceHelper.getInstance().putString(KEY, deviceId);
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
