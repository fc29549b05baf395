/*
 * Shows a four-digit code as four bordered boxes, with a transparent, cursorless EditText stacked
 * on top to capture typing. Each text change copies the EditText's characters into the boxes by
 * position, then tells the listener whether the input is all digits and, when four characters are
 * present, that input is complete. getEditContent reads that same EditText, so the boxes are
 * display only.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 4 位验证码输入框：每位一个方格，输满后回调 onInputComplete
 */
public class VerifyCodeView extends FrameLayout {
    /**
     * Drives the box count, the length filter and the completion check together.
     */
    private static final int CODE_LENGTH = 4;

    private final EditText editText;
    private final TextView[] codeViews = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout boxes = new LinearLayout(context);
        // Boxes share the width equally by weight and fill the height; each gets its own border
        // drawable.
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) density, Color.parseColor("#cccccc"));
            box.setBackground(border);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins((int) (6 * density), 0, (int) (6 * density), 0);
            boxes.addView(box, lp);
            codeViews[i] = box;
        }
        // Added first so it lies beneath the EditText added last, which therefore receives the
        // taps.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps input at CODE_LENGTH, so afterTextChanged never sees more than four characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setCursorVisible(false);
        // Transparent text and no background hide the field, so only the boxes show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackground(null);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Boxes past the typed length are cleared, keeping deletions in sync; e.g.
                    // text "12" fills boxes 0 and 1 and empties 2 and 3.
                    codeViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    // False for empty text and true only when every character is a digit; e.g.
                    // "12" gives true, "" gives false.
                    inputCompleteListener.onInputChanged(s.length() > 0 && s.toString().matches("\\d+"));
                    // Fires on every change that leaves exactly four characters, not only the
                    // first time.
                    if (s.length() == CODE_LENGTH) inputCompleteListener.onInputComplete();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface InputCompleteListener {
        /** 输满 4 位 */
        void onInputComplete();

        /** 输入变化，inputCorrect：已输入的都是数字 */
        void onInputChanged(boolean inputCorrect);
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        inputCompleteListener = listener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }
}
