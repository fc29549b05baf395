/*
 * Shows short messages in a custom dark layout near the bottom centre of the screen. One static
 * instance is shared, so each new message cancels the one before it. showToast and the three login
 * helpers all go through initToast, which cancels the old toast, creates a new one and inflates
 * the layout with the text. The overridden cancel and show swallow any exception from the
 * platform. The login helpers post their work to the given activity's UI thread and build the
 * toast with the application context.
 */
package com.sina.book.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.base.BaseApp;

public class BlackBackgroundToast extends Toast {
    /**
     * The most recently built toast, replaced on every initToast call.
     */
    private static BlackBackgroundToast toast;

    public BlackBackgroundToast(Context context) {
        super(context);
    }


    /**
     * 隐藏Toast
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化一个Toast对象
     */
    private static void initToast(Context context, CharSequence text) {

        try {
            // Cancels first, so the earlier message is not left on screen once the new one is
            // shown.
            cancelToast();
            toast = new BlackBackgroundToast(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.toast_layout, null);
            TextView toast_text = (TextView) layout.findViewById(R.id.tv_toast);
            toast_text.setText(text);

            toast.setView(layout);
            // The y offset of 70 is measured up from the bottom edge, with the toast centred
            // horizontally.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 70);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一Toast的格式
     */
    public static void showToast(Context context, CharSequence text, int time) {

        initToast(context, text);

        // A time of 1 gives the long duration; any other value, such as 0 or 2, gives the short
        // one.
        if (time == 1) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
    }


    /**
     * 已登录
     */
    public static void showLoginSuccess(Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds the toast with the application context rather than the activity passed
                // in, and uses that activity only to reach its UI thread.
                initToast(BaseApp.appContext,"已登录");
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * 登录取消
     */
    public static void showLoginCancel(Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initToast(BaseApp.appContext,"登录取消");
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * 登录失败
     */
    public static void showLoginError(Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initToast(BaseApp.appContext,"登录失败，请重新尝试");
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
