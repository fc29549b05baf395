/*
 * Tag view inside TagView; only the code constructor forces single-line text.
 */
package com.sina.book.ui.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TagView 里的单个标签
 */
public class TagViewSub extends TextView {

    public TagViewSub(Context context) {
        super(context);
        setSingleLine(true);
    }

    public TagViewSub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
