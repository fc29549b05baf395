/*
 * Reads and changes the reading theme key and the night-mode flag through PreferenceHelper, and
 * resolves the current theme through ThemeFactory. Every change of night mode, whether direct or
 * caused by picking a day theme while night mode is on, posts EBActivityTheme on the default
 * EventBus.
 */
package com.sina.book.utils.display.screen;

import com.sina.book.engine.entity.eventbusbean.EBActivityTheme;
import com.sina.book.readwidget.theme.ReadTheme;
import com.sina.book.readwidget.theme.ThemeFactory;
import com.sina.book.utils.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读背景主题与夜间模式。白天主题的 key（ThemeFactory 的键）存于 read_theme，夜间模式存于
 * read_night_mode；夜间模式下当前主题是 NightTheme。
 */
public class ThemeManager {

    private static final String KEY_THEME = "read_theme";
    private static final String KEY_NIGHT = "read_night_mode";
    private static final String NIGHT_THEME = "#FF051c2c";

    public static ReadTheme getCurrentTheme() {
        // Night mode wins over the stored day key; with no key stored the day theme key is
        // "default".
        return ThemeFactory.getTheme(isNightMode() ? NIGHT_THEME
                : PreferenceHelper.getInstance().getString(KEY_THEME, "default"));
    }

    /**
     * Picking a background also leaves night mode.
     */
    public static void setTheme(String key) {
        PreferenceHelper.getInstance().putString(KEY_THEME, key);
        // Only leaving night mode posts an event; picking a day theme outside night mode posts
        // nothing.
        if (isNightMode()) {
            toggleNightMode();
        }
    }

    public static boolean isSelected(String key) {
        // In night mode the current key is NIGHT_THEME, so no day key reports selected then; a
        // null key never does.
        return key != null && key.equals(getCurrentTheme().getThemeKey());
    }

    public static boolean isNightMode() {
        return PreferenceHelper.getInstance().getBoolean(KEY_NIGHT, false);
    }

    /**
     * Switches night mode and tells every page (EBActivityTheme) to redraw its overlay.
     */
    public static void toggleNightMode() {
        // The flag is flipped before posting, so receivers that call isNightMode() see the new
        // value.
        PreferenceHelper.getInstance().putBoolean(KEY_NIGHT, !isNightMode());
        EventBus.getDefault().post(new EBActivityTheme());
    }
}
