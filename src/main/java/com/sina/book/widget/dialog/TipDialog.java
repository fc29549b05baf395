/*
 * Message dialog with no title and one button, built in code: a white rounded panel, a text block
 * and a centered blue button. The setters return this so text and listener can be chained. Tapping
 * outside closes it, but the button only calls the listener with the dialog and never dismisses
 * it, so the listener must close it when needed.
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
 * 提示对话框：一段说明文字和一个按钮
 */
public class TipDialog extends Dialog {
    private final TextView messageView;
    private final TextView buttonView;
    /**
     * May stay null; a click then does nothing.
     */
    private DialogActionListener buttonListener;

    public TipDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0 this is 40px around the message and 20px above and below the button.
        int pad = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        layout.setBackground(bg);
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setPadding(pad, pad, pad, pad);
        layout.addView(messageView);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.parseColor("#2396ff"));
        buttonView.setPadding(0, pad / 2, 0, pad / 2);
        // The listener is read when the click happens, so one set after construction still
        // applies.
        buttonView.setOnClickListener(v -> {
            // Passes this dialog so one listener can dismiss or inspect whichever dialog called
            // it.
            if (buttonListener != null) buttonListener.onAction(this);
        });
        layout.addView(buttonView);
        setContentView(layout);
    }

    public TipDialog setMessageAndButton(CharSequence message, String button) {
        messageView.setText(message);
        buttonView.setText(button);
        return this;
    }

    public TipDialog setButtonListener(DialogActionListener listener) {
        buttonListener = listener;
        return this;
    }
}
