/*
 * Module header bar with the title on the left and a "更多" label on the right. setTitleInfo fills
 * the title and decides from the more argument whether the label shows and whether the whole bar
 * is clickable.
 */
package com.sina.book.ui.view.modulelayout.moduleview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 模块标题栏：左边标题，右边“更多”（有跳转时显示，点击交给 listener）
 */
public class ModuleTitleView extends LinearLayout {
    private final TextView titleView;
    private final TextView moreView;

    public ModuleTitleView(Context context) {
        this(context, null);
    }

    public ModuleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.parseColor("#333333"));
        moreView = new TextView(context);
        moreView.setText("更多");
        moreView.setTextSize(12);
        moreView.setTextColor(Color.parseColor("#999999"));
        // The title takes all remaining width, which pushes "更多" to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * title：标题；more：跳转（链接、动作或“全部”标记），为空时不显示“更多”
     */
    public void setTitleInfo(String title, String more, View.OnClickListener listener) {
        titleView.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so either hides the label.
        boolean hasMore = !TextUtils.isEmpty(more);
        moreView.setVisibility(hasMore ? VISIBLE : GONE);
        // The listener goes on the whole bar, not just the label.
        setOnClickListener(hasMore ? listener : null);
        // setOnClickListener(null) does not clear clickability, so this is what makes the bar
        // unclickable without "更多". With more set but a null listener, the bar is clickable yet
        // does nothing.
        setClickable(hasMore);
    }

    /**
     * Returns the title text only, never the "更多" label.
     */
    public CharSequence getText() {
        return titleView.getText();
    }
}
