/*
 * Single-line text that scrolls as a marquee, repeating forever while selected.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯文字，startScroll 开始滚动，stopScroll 停止
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void startScroll() {
        // TextView runs a marquee only while selected or focused, so selection starts and stops it
        // here without taking focus.
        setSelected(true);
    }

    public void stopScroll() {
        setSelected(false);
    }
}
