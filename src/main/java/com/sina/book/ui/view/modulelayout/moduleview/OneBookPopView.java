/*
 * Row view for one ranked book, filled once in the constructor with a rank icon, the book name and
 * a popularity count; there is no later update method.
 */
package com.sina.book.ui.view.modulelayout.moduleview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.utils.NumberFormatUtils;

public class OneBookPopView extends FrameLayout {

    ImageView rankIcon;

    TextView nameText;

    TextView popText;

    /**
     * Held for inflating and for loading drawables in initViews.
     */
    private Context context;

    public OneBookPopView(Context context, int type, String bookName, int bookPop) {
        super(context);
        this.context = context;
        initViews(type, bookName, bookPop);
    }

    private void initViews(int type, String bookName, int bookPop) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_one_book_pop, this);
        rankIcon = (ImageView) view.findViewById(R.id.iv_class_rank);
        nameText = (TextView) view.findViewById(R.id.tv_book_name);
        popText = (TextView) view.findViewById(R.id.tv_book_pop);

        // Only types 1 to 4 set an icon; any other value keeps whatever the layout defines for
        // iv_class_rank.
        switch (type) {
            case 1:
                rankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_top_1));
                break;
            case 2:
                rankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_top_2));
                break;
            case 3:
                rankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_top_3));
                break;
            case 4:
                rankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_top_4));
                break;
        }

        nameText.setText(bookName);
        // The count goes through NumberFormatUtils with 10000 and the 万 unit. The result is
        // wrapped in parentheses and followed by 人气.
        popText.setText("(" + NumberFormatUtils.formatCount(bookPop, 10000.0F, "万") + "人气)");
    }
}
