/*
 * Loading dialog with no title, built in code: a 32dp spinner beside one line of text, on a
 * rounded, translucent dark panel. Setting the message also shows the dialog, and show(String)
 * does the same thing under another name, so either call both updates the text and displays it.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.book.R;

/**
 * 加载中对话框：转圈加一行提示文字
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are in dp times screen density; at density 2.0 the padding is 32px, the spinner
        // 64px square and the corner radius 12px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // #cc000000 is black at about 80% opacity (0xcc is 204 of 255).
        bg.setColor(Color.parseColor("#cc000000"));
        bg.setCornerRadius(6 * density);
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams((int) (32 * density), (int) (32 * density)));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        // Only left padding, half of the panel padding, separates the text from the spinner.
        messageView.setPadding(pad / 2, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
    }

    /** 设置提示文字并显示（调用处都以它显示对话框） */
    public void setMessage(String message) {
        messageView.setText(message);
        // Calling it again while the dialog is showing just replaces the text.
        show();
    }

    /** 显示并设置提示文字 */
    public void show(String message) {
        setMessage(message);
    }
}
