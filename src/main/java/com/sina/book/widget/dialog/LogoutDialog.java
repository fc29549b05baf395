/*
 * Two-button confirmation dialog with a message, configured through chained setters after
 * construction. setupView builds the layout and sends clicks on both buttons to onClick. onClick
 * calls the left button's DialogActionListener or the right button's DialogClickListener, then
 * cancels the dialog. Every setter returns this, so text, colours, visibility and listeners can be
 * set in one expression before show().
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sina.book.R;

public class LogoutDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    private DialogActionListener leftListener;
    private DialogClickListener rightListener;

    public LogoutDialog(Context context) {
        super(context, R.style.dialog);
        setupView(context);
    }

    private void setupView(Context context) {
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);

        setContentView(rootView);

        contentView = rootView.findViewById(R.id.tv_content);
        leftButton = rootView.findViewById(R.id.tv_left);
        leftButton.setOnClickListener(this);
        rightButton = rootView.findViewById(R.id.tv_right);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // The listener is called before cancel(), so it runs while the dialog is still
                // showing; the matching setter is expected to have been called before that button
                // can be tapped.
                leftListener.onAction(this);
                cancel();
                break;
            case R.id.tv_right:
                rightListener.onClick(this);
                cancel();
                break;
        }
    }


    public LogoutDialog setLeftListener(DialogActionListener listener) {
        this.leftListener = listener;
        return this;
    }

    public LogoutDialog setRightListener(DialogClickListener listener) {
        this.rightListener = listener;
        return this;
    }

    /**
     * Can be called at any time after construction, because the views are looked up in the
     * constructor.
     */
    public LogoutDialog setContent(CharSequence text) {
        this.contentView.setText(text);
        return this;
    }

    public LogoutDialog setLeftText(String text) {
        this.leftButton.setText(text);
        return this;
    }

    public LogoutDialog setLeftTextAndColor(String text, int color) {
        this.leftButton.setText(text);
        this.leftButton.setTextColor(color);
        return this;
    }

    public LogoutDialog setRightText(String text) {
        this.rightButton.setText(text);
        return this;
    }

    public LogoutDialog setRightTextAndColor(String text, int color) {
        this.rightButton.setText(text);
        this.rightButton.setTextColor(color);
        return this;
    }

    /**
     * Takes a View visibility constant; View.GONE hides the right button and leaves only the left
     * one.
     */
    public LogoutDialog setRightVisibility(int visibility) {
        this.rightButton.setVisibility(visibility);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }
}
