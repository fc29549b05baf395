/*
 * Phone-number field that reformats its text after every edit, keeping at most 11 digits grouped
 * 3-4-4.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框，按 3-4-4 加空格显示，如“138 0013 8000”
 */
public class PhoneNumEditText extends EditText {

    public PhoneNumEditText(Context context) {
        this(context, null);
    }

    public PhoneNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped and the digits regrouped, e.g. 12345678901 gets spaces
                // before indexes 3 and 7 and becomes 123 4567 8901; input past 11 digits is cut
                // off.
                String digits = s.toString().replace(" ", "");
                if (digits.length() > 11) digits = digits.substring(0, 11);
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 3 || i == 7) formatted.append(' ');
                    formatted.append(digits.charAt(i));
                }
                // replace triggers afterTextChanged again; the second pass finds the text already
                // formatted and stops, so the watcher does not recurse endlessly.
                if (!formatted.toString().equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
            }
        });
    }

    /** 去掉空格后的手机号 */
    public String getPhoneNum() {
        // Other characters the phone input type allows are kept; only spaces are removed.
        return getText().toString().replace(" ", "");
    }
}
