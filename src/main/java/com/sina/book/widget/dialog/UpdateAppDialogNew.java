/*
 * Install prompt for a downloaded update, built in code: a fixed title, a settable message and two
 * buttons of equal width. Each button finds its listener when clicked, calls it with this dialog,
 * and then dismisses, so a button with no listener still closes the dialog. Listeners can be set
 * at any time before the click.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.R;

/**
 * 新版本已下载好时的安装提示：说明文字，左“以后再说”，右“立即安装”，点按钮后关闭
 */
public class UpdateAppDialogNew extends Dialog {
    private final TextView messageView;
    private ButtonListener leftListener;
    private ButtonListener rightListener;

    public UpdateAppDialogNew(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0 this gives 40px side padding; the message gets half of that above it.
        int pad = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        layout.setBackground(bg);
        TextView titleView = new TextView(context);
        titleView.setText("新版本已下载完成");
        titleView.setTextSize(16);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setPadding(pad, pad, pad, 0);
        layout.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#666666"));
        messageView.setPadding(pad, pad / 2, pad, pad);
        layout.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        // Zero width with weight 1 gives each button half the row; both are 44dp tall.
        buttons.addView(button(context, "以后再说", "#999999", true), new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        buttons.addView(button(context, "立即安装", "#2396ff", false), new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    /**
     * left picks which stored listener the click reads; the choice is fixed here, but the listener
     * itself is looked up at click time.
     */
    private TextView button(Context context, String text, String color, final boolean left) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor(color));
        button.setOnClickListener(v -> {
            ButtonListener listener = left ? leftListener : rightListener;
            // The listener runs before dismiss, so the dialog is still showing while it runs.
            if (listener != null) listener.buttonOkClick(this);
            // Dismiss runs whether or not a listener was set.
            dismiss();
        });
        return button;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Listener for the left 以后再说 button.
     */
    public void setLiftButtonListener(ButtonListener listener) {
        leftListener = listener;
    }

    /**
     * Listener for the right 立即安装 button.
     */
    public void setRightButtonListener(ButtonListener listener) {
        rightListener = listener;
    }
}
