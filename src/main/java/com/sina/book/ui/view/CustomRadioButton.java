/*
 * Radio button whose icon is drawn above its text.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 图标在文字上方的单选按钮（底部Tab、分享渠道）
 */
public class CustomRadioButton extends RadioButton {

    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置文字上方的图标 */
    public void setDrawable(Drawable drawable) {
        // Intrinsic bounds size the icon from the drawable itself; the left, right and bottom
        // slots are cleared, and null removes the icon.
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
