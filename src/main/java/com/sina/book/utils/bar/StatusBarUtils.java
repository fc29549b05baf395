/*
 * Changes status-bar colour and icon shade for an Activity, and pads views so their content sits
 * below the bar. Icon shade is set with the standard light-status-bar flag on 6.0 and up, and also
 * through vendor window fields reached by reflection. The MiuiWindowManager path is tried first,
 * and the meizuFlags path runs only when the first returns false. Both reflective helpers swallow
 * exceptions and return false where their fields or methods are absent. The status-bar height
 * comes from the system dimen resource, with a 25dp fallback.
 */
package com.sina.book.utils.bar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.sina.book.utils.display.DensityUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ================================================
 * 修改状态栏背景颜色和图标颜色的工具类，另外适配 MIUI、Flyme
 * <p>
 * ================================================
 */

public class StatusBarUtils {

    /**
     * 设置状态栏的背景颜色（6.0以上）
     *
     * @param activity
     * @param statusColor
     */
    public
    static void setStatusBarColor2(Activity activity, int statusColor) {
        // Below 6.0 the colour is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.setStatusBarColor(statusColor);
        }
    }

    /**
     * 设置 Activity 的状态栏为黑色图标（6.0及以上，MIUI、Flyme 分别适配）
     */
    public static void setDarkStatusIcons(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LIGHT_STATUS_BAR gives dark icons and LAYOUT_FULLSCREEN lets content draw under the
            // bar. setSystemUiVisibility replaces every earlier flag rather than adding to them.
            activity.getWindow().getDecorView().setSystemUiVisibility(View
                    .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The vendor paths also run on 6.0 and up, so a supporting device gets both mechanisms.
        // The second vendor path is tried only when the first reports failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            boolean success = setMiuiDarkStatusIcon(activity, true);       // 小米
            if (!success) {
                setMeizuDarkStatusIcon(activity.getWindow(), true);     // 魅族
            }
        }
    }

    /**
     * 设置 Activity 的状态栏为白色图标
     *
     * @param activity
     */
    public static void setLightStatusIcons(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Leaving out LIGHT_STATUS_BAR is what turns the icons back to white. LAYOUT_STABLE
            // keeps the content insets steady while the bars change.
            activity.getWindow().getDecorView().setSystemUiVisibility(View
                    .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            // Passing false makes each vendor helper clear its dark-icon flag instead of setting
            // it.
            boolean success = setMiuiDarkStatusIcon(activity, false);       // 小米
            if (!success) {
                setMeizuDarkStatusIcon(activity.getWindow(), false);     // 魅族
            }
        }
    }

    /**
     * 设置 Flyme 系统的 Activity 的状态栏为黑色图标
     *
     * @param window          Activity的window
     * @param enabledDarkFont 是否黑色字体图标
     * @return true：成功设置了：false：没有设置成功
     */
    public static boolean setMeizuDarkStatusIcon(Window window, boolean enabledDarkFont) {
        boolean result = false;
        try {
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // getDeclaredField throws when these fields are not declared on LayoutParams. The
                // catch below then leaves result false, which is the case that sends the caller on
                // to nothing further.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // darkFlag is read with a null target because it is a class-level constant, while
                // meizuFlags is read from this window's own params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the dark bit changes and every other bit is kept. Example: with bit 4 and
                // value 1, enabling gives 5 and disabling afterwards gives 1 again.
                if (enabledDarkFont) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The modified params take effect only once they are written back with
                // setAttributes.
                window.setAttributes(lp);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (enabledDarkFont) {
                        window.getDecorView().setSystemUiVisibility(View
                                .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        window.getDecorView().setSystemUiVisibility(View
                                .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
                // result becomes true only when every reflective step above has succeeded; any
                // exception leaves it false.
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 设置 Xiaomi 系统的 Activity 的状态栏为黑色图标
     *
     * @param activity  需要设置的activity
     * @param darkmode 是否把状态栏字体及图标颜色设置为深色
     */
    public static boolean setMiuiDarkStatusIcon(Activity activity, boolean darkmode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The flag constant comes from a class loaded by name, and setExtraFlags is looked
                // up on the runtime Window class. If either is missing, the catch returns false at
                // once and the standard-flag block below never runs.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                return false;
            }
            // Errors in this block are ignored and do not change result, which already records
            // that the vendor flag was applied.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkmode) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View
                                .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View
                                .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Returns false when the window is null or when the reflection failed.
        return result;
    }

    /**
     * [调整View适配状态栏，view下移一个statusbar的高度]  <br/>
     *
     * @param activity
     * @param view     需要下移的view
     */
    public static void fitViewToStatusBar(final Activity activity, final View view) {
        // Below 6.0 the view keeps its size and padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A WRAP_CONTENT height is not known until layout, so the change waits for the first
            // global layout. The listener removes itself first, so the view grows only once.
            if (layoutParams.height == ViewGroup
                    .LayoutParams.WRAP_CONTENT) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Example: a view laid out at 100px with a 60px bar gets height 160 and
                        // 60px more top padding, which keeps its content below the bar.
                        layoutParams.height = view.getHeight() + StatusBarUtils
                                .getStatusBarHeight(activity);
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop()
                                        + StatusBarUtils
                                        .getStatusBarHeight(activity),
                                view.getPaddingRight(), view.getPaddingBottom());
                    }
                });
            } else {
                // A fixed height of 0 or more grows by the bar height. MATCH_PARENT (-1) keeps its
                // value and only gets the extra top padding.
                if (layoutParams.height >= 0) {
                    layoutParams.height += StatusBarUtils.getStatusBarHeight(activity);
                }
                // Each call adds the bar height again, so it should be applied once per view.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtils
                                .getStatusBarHeight(activity),
                        view.getPaddingRight(), view.getPaddingBottom());
            }
        }
    }


    /**
     * 获取状态栏高度
     *
     * @param context
     * @return 状态栏高度，取不到时为 25dp
     */
    public static int getStatusBarHeight(Context context) {
        // -1 marks "not found", since a real height is never negative.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // getIdentifier returns 0 when no such resource exists.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        if (result == -1) {
            // Used only when the resource lookup failed; 25dp is converted to pixels by
            // DensityUtil.dp2px.
            result = DensityUtil.dp2px(25f);
        }
        return result;
    }

}
