/*
 * Shows toasts from any thread. Every public overload funnels into one private method, which
 * builds the toast on the main thread, either directly or by posting to a main-looper Handler. A
 * yOffset of -1 keeps the default position, and any value of 0 or more moves the toast to
 * bottom-centre.
 */
package com.sina.book.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.sina.book.base.BaseApp;

/**
 * 描述：Toast 工具，任意线程调用，都在主线程弹出
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        show(BaseApp.appContext, msg, Toast.LENGTH_SHORT, -1);
    }

    public static void show(String msg, int duration) {
        show(BaseApp.appContext, msg, duration, -1);
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, -1);
    }

    /** 底部居中，距底部 yOffset 像素 */
    public static void showWithOffset(Context context, String msg, int yOffset) {
        show(context, msg, Toast.LENGTH_SHORT, yOffset);
    }

    private static void show(final Context context, final String msg, final int duration, final int yOffset) {
        Runnable task = () -> {
            // Uses the application context, so the toast doesn't hold a reference to a passed
            // Activity.
            Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
            // The public overloads pass -1 for the default position. A negative value given to
            // showWithOffset also falls back to the default.
            if (yOffset >= 0) {
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
            }
            toast.show();
        };
        // On the main thread the toast is shown at once, and from other threads it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
