/*
 * Sets text on a TextView either parsed as HTML or as plain text with every occurrence of a
 * keyword drawn in a fixed blue.
 */
package com.sina.book.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 搜索结果等处的文字：关键字高亮，服务器返回的带标签文字按 HTML 显示。
 */
public class TextHighlighter {

    private static final int HIGHLIGHT = Color.parseColor("#2396ff");

    public static void setText(String text, TextView view) {
        // Null shows as empty; other text is parsed as HTML, so tags in it become formatting.
        view.setText(text == null ? "" : Html.fromHtml(text));
    }

    public static void highlight(String text, String keyword, TextView view) {
        if (text == null) {
            view.setText("");
            return;
        }
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            int i = text.indexOf(keyword);
            while (i >= 0) {
                span.setSpan(new ForegroundColorSpan(HIGHLIGHT), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the end of the match, so matches never overlap: "aaa"
                // with keyword "aa" colours only the first two characters. Matching is
                // case-sensitive.
                i = text.indexOf(keyword, i + keyword.length());
            }
        }
        view.setText(span);
    }
}
