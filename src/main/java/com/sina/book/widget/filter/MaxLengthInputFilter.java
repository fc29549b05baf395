/*
 * Caps an editable field's length at a configurable count, keeping only the part of an insertion
 * that fits and showing a toast when no room is left.
 */
package com.sina.book.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.sina.book.widget.toast.ToastUtil;

/**
 * 限制输入的最大长度，超出时给出提示
 */
public class MaxLengthInputFilter implements InputFilter{

    int maxLength = 20;

    public MaxLengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        int oldLength = dest.length();
        // 删除的部分 + 剩余的空间 = 允许输入的长度
        final int newLength = (dend - dstart) + (maxLength - oldLength);

        // Example: limit 20, the field holds 18, and typing 5 chars replaces nothing, so the room
        // is 2 and only the first 2 chars are kept.
        if (newLength <= 0) {
            ToastUtil.show("最多"+maxLength+"字");
            return "";
        } else if (newLength < end - start) {
            // 输入过长。
            int newEnd = start + newLength;

            // Step back one char if the cut falls right after a high surrogate, so a surrogate
            // pair is never split.
            if (Character.isHighSurrogate(source.charAt(newEnd - 1))) {
                --newEnd;

                if (newEnd == start) {
                    return "";
                }
            }

            return source.subSequence(start, newEnd);
        } else {
            // 长度适合，接受整个序列。
            return null;
        }
    }
}
