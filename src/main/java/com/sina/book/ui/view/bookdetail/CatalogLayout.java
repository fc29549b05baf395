/*
 * Shows a catalog row with a fixed title, the newest chapter name and the chapter count, and opens
 * the chapter list for the book when tapped. setData fills the texts from the bean's chapter list
 * and installs the click handler.
 */
package com.sina.book.ui.view.bookdetail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.engine.book.BookChaptersBean;
import com.sina.book.engine.book.BookDetailBean;
import com.sina.book.ui.activity.bookstore.bookdetail.ChapterListActivity;

/**
 * 详情页目录行：“目录”、最新章节和总章数，点击打开章节列表
 */
public class CatalogLayout extends LinearLayout {
    private final TextView newestView;
    private final TextView countView;

    public CatalogLayout(Context context) {
        this(context, null);
    }

    public CatalogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText("目录");
        titleView.setTextSize(15);
        titleView.setTextColor(Color.parseColor("#333333"));
        addView(titleView);
        newestView = new TextView(context);
        newestView.setTextSize(13);
        newestView.setTextColor(Color.parseColor("#999999"));
        newestView.setSingleLine(true);
        newestView.setPadding(pad, 0, pad / 2, 0);
        // Weight 1 gives the newest-chapter text the space between title and count; single line
        // keeps a long name to one row.
        addView(newestView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        countView = new TextView(context);
        countView.setTextSize(13);
        countView.setTextColor(Color.parseColor("#999999"));
        addView(countView);
    }

    public void setData(final BookDetailBean bean) {
        BookChaptersBean chapters = bean.getChapter_list();
        // Without a chapter list both texts keep their previous content, but the row still becomes
        // clickable.
        if (chapters != null) {
            // A missing newest chapter leaves only the count updated.
            if (chapters.getNewest_chapter() != null) {
                newestView.setText("最新：" + chapters.getNewest_chapter().getChapter_name());
            }
            // E.g. a count of 120 shows "共120章".
            countView.setText("共" + chapters.getChapter_count() + "章");
        }
        // Replaced on each setData; the click uses the id and name of the latest bean passed in.
        setOnClickListener(v -> ChapterListActivity.startWithBookId(getContext(), bean.getBook_id(), bean.getBook_name()));
    }
}
