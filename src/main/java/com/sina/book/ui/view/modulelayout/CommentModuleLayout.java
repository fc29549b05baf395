/*
 * Book-comment entry row: a weighted title showing the comment count plus a "写书评" button. A click
 * on the button passes autoShow true to the SkipListener; a click elsewhere on the row passes
 * false. bindData only refreshes the count text.
 */
package com.sina.book.ui.view.modulelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.engine.entity.net.comment.CommentBoolInfoList;

/**
 * 详情页书评入口：书评数，“查看全部”与“写书评”，点击交给 SkipListener（写书评时自动弹出输入框）
 */
public class CommentModuleLayout extends LinearLayout {
    private final TextView titleView;
    private SkipListener skipListener;

    public CommentModuleLayout(Context context) {
        this(context, null);
    }

    public CommentModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp of padding on all sides, converted to pixels.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(Color.parseColor("#333333"));
        // Width 0 with weight 1 gives the title all space left after the button.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView writeView = new TextView(context);
        writeView.setText("写书评");
        writeView.setTextColor(Color.parseColor("#2396ff"));
        writeView.setPadding(pad, 0, 0, 0);
        // The button handles its own click, so the row's listener does not also fire for it.
        writeView.setOnClickListener(v -> skip(true));
        addView(writeView);
        setOnClickListener(v -> skip(false));
    }

    public interface SkipListener {
        /** autoShow：进入书评页后自动弹出输入框 */
        void onSkip(boolean autoShow);
    }

    public void bindData(CommentBoolInfoList list, String bookId) {
        // A list without data shows a count of 0. The list itself must not be null.
        int count = list.getData() == null ? 0 : list.getData().getCount();
        titleView.setText("书评（" + count + "）  查看全部");
    }

    public void setSkipListener(SkipListener listener) {
        skipListener = listener;
    }

    private void skip(boolean autoShow) {
        // Clicks made before a listener is set are dropped.
        if (skipListener != null) skipListener.onSkip(autoShow);
    }
}
