/*
 * Shows a toast built from the toast_sign_free layout, using a single static instance. Each show
 * call cancels the previous toast, builds a new one and places it near the top of the screen, at a
 * vertical offset that differs between the login and unlogin variants.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.utils.display.DensityUtil;

public class SignFreeToast extends Toast {
    /**
     * The most recent toast, kept so that the next show call or cancelToast() can cancel it.
     */
    private static SignFreeToast toast;

    public SignFreeToast(Context context) {
        super(context);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private static void initToast(Context context) {
        // Any exception while building is printed and swallowed, and the show methods then use
        // whatever the toast field holds.
        try {
            cancelToast();
            toast = new SignFreeToast(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.toast_sign_free, null);
            toast.setView(layout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示用户登录Toast
     */
    public static void showLoginToast(Context context) {
        initToast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The x offset shifts the toast left by a quarter of the display width, for example -270
        // px on a display 1080 px wide; y is 170 dp converted to pixels.
        toast.setGravity(Gravity.TOP, -width / 4, DensityUtil.dp2px(170));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showUnLoginToast(Context context) {
        initToast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Same placement as showLoginToast, but 226 dp down.
        toast.setGravity(Gravity.TOP, -width / 4, DensityUtil.dp2px(226));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
