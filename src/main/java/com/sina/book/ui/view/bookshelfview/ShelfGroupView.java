/*
 * Draws a group tile as up to four book covers plus a pin label, all taken from a CompareShelf of
 * BookGroup. setDates shows the pin label when the group's addTopTime is set and is not -1. It
 * then fills the four image slots, in order, from the group's first four compare books and hides
 * the slots it does not use.
 */
package com.sina.book.ui.view.bookshelfview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.utils.display.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShelfGroupView extends FrameLayout {
    private Context context;
    ImageView coverOne, coverTwo, coverThree, coverFour;
    TextView topGroupView;
    /**
     * Holds the four image slots in order one to four; setDates indexes it from 0 to 3, so it must
     * keep exactly the four entries added in initViews.
     */
    private List<ImageView> coverList = new ArrayList<>();

    public ShelfGroupView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shelf_group, this);
        coverOne = (ImageView) view.findViewById(R.id.im_group_one);
        coverTwo = (ImageView) view.findViewById(R.id.im_group_two);
        coverThree = (ImageView) view.findViewById(R.id.im_group_three);
        coverFour = (ImageView) view.findViewById(R.id.im_group_four);

        topGroupView = (TextView) view.findViewById(R.id.tv_shelf_top_group);
        coverList.add(coverOne);
        coverList.add(coverTwo);
        coverList.add(coverThree);
        coverList.add(coverFour);
    }

    /**
     * 设置数据以及标记顶置
     */
    public void setDates(CompareShelf<BookGroup> shelf) {
        if (shelf != null && shelf.getT() != null && shelf.getT().getAddTopTime() != null && shelf.getT().getAddTopTime() != -1) {
            topGroupView.setVisibility(VISIBLE);
        } else {
            topGroupView.setVisibility(INVISIBLE);
        }

        // For example, a group with 2 books shows covers in slots 0 and 1 and hides slots 2 and 3;
        // books past the fourth are not drawn. A null shelf, group or book list hides all four
        // slots. INVISIBLE keeps their layout space.
        for (int i = 0; i < 4; i++) {
            if (shelf == null || shelf.getT() == null || shelf.getT().getCompareBooks() == null) {
                coverList.get(i).setVisibility(View.INVISIBLE);
            } else {
                // 正常情况
                if (shelf.getT().getCompareBooks().size() > i) {
                    coverList.get(i).setVisibility(View.VISIBLE);
                    ImageLoader.loadCover(context, shelf.getT().getCompareBooks().get(i).getT(), coverList.get(i));
                } else {
                    coverList.get(i).setVisibility(INVISIBLE);
                }
            }
        }
    }
}
