/*
 * Routes every message through one shared Toast, so a new message replaces the text on screen
 * instead of queuing another toast. The Activity overloads work from any thread by posting to that
 * activity's UI thread. The String-only overloads show a toast only on the main thread and
 * otherwise just log and report the call. By default a toast sits bottom-centre, 128 px up.
 */
package com.sina.book.widget.toast;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.sina.book.base.BaseApp;
import com.sina.book.utils.LogReporter;
import com.sina.book.utils.display.LogUtil;

/**
 * 描述：统一主线程控制Toast弹出
 *
 */
public class GlobalToast {
    /**
     * Created lazily on the first show; it is read and written only on the main thread.
     */
    private static Toast mToast;

    public static void show(final Activity context, final String msg) {
        show(context, msg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 128);
    }

    public static void show( final String msg) {
        show( msg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 128);
    }

    public static void show(final Activity context, final String msg,
                            final int gravity, final int xOffset, final int yOffset) {
        // On the main thread the toast is shown at once, with no posting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mToast == null) {
                // The toast is built on the application context, not on the passed activity.
                mToast = Toast.makeText(BaseApp.appContext, msg, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(msg);
            }
            // Placement is reset on every call because the reused toast keeps the last gravity and
            // offsets.
            mToast.setGravity(gravity, xOffset, yOffset);
            mToast.show();
        } else {
            // Off the main thread, the Activity is used only to post the work to its UI thread.
            // The toast itself is built on BaseApp.appContext.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mToast == null) {
                        mToast = Toast.makeText(BaseApp.appContext, msg, Toast.LENGTH_SHORT);
                    } else {
                        mToast.setText(msg);
                    }
                    mToast.setGravity(gravity, xOffset, yOffset);
                    mToast.show();
                }
            });
        }
    }

    public static void show( final String msg,
                             final int gravity, final int xOffset, final int yOffset) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mToast == null) {
                mToast = Toast.makeText(BaseApp.appContext, msg, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(msg);
            }
            mToast.setGravity(gravity, xOffset, yOffset);
            mToast.show();
        } else {
            // Off the main thread, nothing is shown; the call is only logged and sent to
            // LogReporter.
            LogUtil.i(LogUtil.getTag()+"子线程调用了吐司，请检查！！！！！！");
            LogReporter.getInstance().report("Toast",LogUtil.getTag()+"子线程调用了吐司，请检查！！！！！！");
        }
    }

    public static void show(final Activity context, final String msg, final int yOffset) {
        // Keeps the default bottom-centre placement and changes only the vertical offset.
        show(context, msg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
    }

    public static void show( final String msg, final int yOffset) {
        show( msg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
    }
}
