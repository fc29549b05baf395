/*
 * Static entry points that show a BlackBackgroundToast with the application context, defaulting to
 * a short duration and to the app-wide context when none is given.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sina.book.base.BaseApp;

/**
 * 自定义样式的Toast（黑底样式，见 BlackBackgroundToast），任意线程调用，在主线程弹出
 */
public class CustomToast {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        show(BaseApp.appContext, msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int time) {
        show(BaseApp.appContext, msg, time);
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(final Context context, final String msg, final int time) {
        Runnable task = () -> BlackBackgroundToast.showToast(context.getApplicationContext(), msg, time);
        // On the main thread the toast is shown at once; from any other thread it is posted to a
        // main-looper handler, since toasts need a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
