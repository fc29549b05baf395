package com.sina.book.utils.display.screen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.sina.book.base.BaseApp;
import com.sina.book.utils.PreferenceHelper;

import java.lang.ref.WeakReference;

/**
 * Window settings of the reader: background alpha, system bars, brightness (2-255 from the seekbars,
 * 1 for full brightness, or follow the system) and how long the screen stays on (readlighttime
 * minutes: -1 always, 0 system setting).
 */
public class WindowAlphaUtils {

    private static WeakReference<Activity> current = new WeakReference<>(null);

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static final Runnable releaseScreen = () -> setScreenOnFlag(false);

    private static boolean keepScreenOn = false;

    /**
     * Dims the page behind a popup: 1 normal, below 1 darker.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static void setupImmersive(Activity activity) {
        current = new WeakReference<>(activity);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (!isFollowSystem()) {
            setBrightness(activity, getBrightness());
        }
    }

    public static void hideSystemBars(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showSystemBars(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * full: the navigation bar is hidden too, so pages use the whole screen height.
     */
    public static void setFullScreen(Activity activity, boolean full) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decor.setSystemUiVisibility(full ? decor.getSystemUiVisibility() | flags
                : decor.getSystemUiVisibility() & ~flags);
    }

    public static void setKeepScreenOn(boolean on) {
        keepScreenOn = on;
        handler.removeCallbacks(releaseScreen);
        setScreenOnFlag(on);
    }

    /**
     * Stores the timeout and restarts it; called again on user input while reading.
     */
    public static void setLightTimeout(int minutes) {
        PreferenceHelper.getInstance().putInt("readlighttime", minutes);
        handler.removeCallbacks(releaseScreen);
        if (!keepScreenOn || minutes == 0) {
            setScreenOnFlag(false);
            return;
        }
        setScreenOnFlag(true);
        if (minutes > 0) {
            handler.postDelayed(releaseScreen, minutes * 60000L);
        }
    }

    /**
     * The screen stays on while a popup of the reader is open.
     */
    public static void lockScreenState(Activity activity) {
        current = new WeakReference<>(activity);
        handler.removeCallbacks(releaseScreen);
        setScreenOnFlag(true);
    }

    public static void unlockScreenState(Activity activity) {
        current = new WeakReference<>(activity);
        setLightTimeout(PreferenceHelper.getInstance().getInt("readlighttime", 10));
    }

    private static void setScreenOnFlag(boolean on) {
        Activity activity = current.get();
        if (activity == null) {
            return;
        }
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static int getBrightness() {
        int system = Settings.System.getInt(BaseApp.appContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 128);
        return PreferenceHelper.getInstance().getInt("read_brightness", system);
    }

    public static void setBrightness(Activity activity, int value) {
        // The reader passes 1 when night mode is turned off: full brightness, as on the window's
        // own 0-1 scale.
        value = value == 1 ? 255 : value;
        PreferenceHelper.getInstance().putInt("read_brightness", value);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(value, 1) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * mode 1: follow the system brightness; 0: the brightness set in the reader.
     */
    public static void setBrightnessMode(Activity activity, int mode) {
        PreferenceHelper.getInstance().putBoolean("read_brightness_follow", mode == 1);
        if (mode == 1) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            activity.getWindow().setAttributes(lp);
        } else {
            setBrightness(activity, getBrightness());
        }
    }

    public static boolean isFollowSystem() {
        return PreferenceHelper.getInstance().getBoolean("read_brightness_follow", true);
    }
}
