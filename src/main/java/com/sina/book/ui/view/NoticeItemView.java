/*
 * Row of a text label and a checkbox whose state changes only through toggle, read back with
 * getClecked and getText.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 举报/催更选项：左边文字（android:text），右边勾选框，toggle 切换选中
 */
public class NoticeItemView extends LinearLayout {
    private final TextView textView;
    private final CheckBox checkBox;

    public NoticeItemView(Context context) {
        this(context, null);
    }

    public NoticeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        checkBox = new CheckBox(context);
        // The checkbox takes neither clicks nor focus, so taps reach the row and its owner decides
        // when to call toggle.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        // Reads android:text from the XML attributes; with none set, the label stays empty, and
        // the TypedArray is recycled after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        textView.setText(a.getText(0));
        a.recycle();
        // Zero width with weight 1 gives the label all the space the checkbox leaves.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void toggle() {
        checkBox.toggle();
    }

    public boolean getClecked() {
        return checkBox.isChecked();
    }

    public String getText() {
        return textView.getText().toString();
    }
}
