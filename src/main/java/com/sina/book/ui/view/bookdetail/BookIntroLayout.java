/*
 * Shows a book's intro limited to three lines and switches between that limit and no limit each
 * time the layout is tapped. The expanded flag is the only state, and setData does not reset it.
 */
package com.sina.book.ui.view.bookdetail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.engine.book.BookDetailBean;

/**
 * 详情页简介：默认显示 3 行，点击展开/收起
 */
public class BookIntroLayout extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;

    private final TextView introView;
    private boolean expanded;

    public BookIntroLayout(Context context) {
        this(context, null);
    }

    public BookIntroLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        introView = new TextView(context);
        introView.setTextSize(14);
        introView.setTextColor(Color.parseColor("#666666"));
        introView.setMaxLines(COLLAPSED_LINES);
        addView(introView);
        // The listener is on the layout, not the text view, so taps in the padding also toggle.
        setOnClickListener(v -> {
            expanded = !expanded;
            // Integer.MAX_VALUE acts as no line limit.
            introView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }

    public void setData(BookDetailBean bean) {
        introView.setText(bean.getIntro());
    }
}
