/*
 * Shows a hint as a custom Toast near the top-left of the screen, styled as a rounded blue bubble;
 * the two public show methods differ only in text. The toast last shown is kept so dismiss can
 * cancel it early.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * “我的”页首次进入时的引导提示（应用级 Context，以 Toast 方式显示在顶部）
 */
public class UserGuidePopup {
    private final Context context;
    private Toast toast;

    public UserGuidePopup(Context context) {
        this.context = context;
    }

    /** 已登录：引导修改资料 */
    public void showLoggedIn() {
        show("点击头像可以修改头像和昵称");
    }

    /** 游客：引导登录 */
    public void showGuest() {
        show("点击头像登录，书架和阅读记录不丢失");
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            // Cleared so a second dismiss does nothing.
            toast = null;
        }
    }

    /**
     * Each call builds a new view and Toast and stores it in the field, so dismiss acts on the
     * most recent one.
     */
    private void show(String text) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#cc2396ff"));
        bg.setCornerRadius(4 * density);
        view.setBackground(bg);
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        // Offset 16dp from the left and 120dp from the top; at density 3 that is 48px and 360px.
        toast.setGravity(Gravity.TOP | Gravity.LEFT, (int) (16 * density), (int) (120 * density));
        toast.show();
    }
}
