/*
 * Reads the system screen brightness setting through the content resolver, and returns the int
 * widened to a float.
 */
package com.sina.book.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 系统屏幕亮度
 */
public class BrightnessUtil {

    /**
     * @return 系统亮度 0~255，读取不到时为 255
     */
    public static float getScreenBrightnewssValue(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
