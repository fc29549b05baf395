/*
 * Rejects typed or pasted text that contains characters in the listed emoji ranges, showing a
 * toast and dropping the inserted text.
 */
package com.sina.book.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.sina.book.widget.toast.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiInputFilter implements InputFilter{

    Pattern emojiPattern = Pattern.compile(
            "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        Matcher emojiMatcher = emojiPattern.matcher(source);
        // A match anywhere in source discards the whole insertion by returning an empty string;
        // returning null keeps it as typed.
        if (emojiMatcher.find()) {
            ToastUtil.show("暂不支持输入表情符号");
            return "";
        }
        return null;
    }

}
