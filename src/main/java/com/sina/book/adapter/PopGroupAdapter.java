/*
 * Lists the shelf groups as pickable rows, with a built whole-shelf row first and an empty-item
 * row last. Every row is a BookShelfBaseView that gets the same ShelfChangeListener, so choices
 * are reported through it.
 */
package com.sina.book.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.book.R;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.fragment.ShelfFragment;
import com.sina.book.ui.view.bookshelfview.BookShelfBaseView;
import com.sina.book.utils.ShelfActions;
import com.sina.book.utils.user.UserSession;

import java.util.ArrayList;
import java.util.List;

public class PopGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds real groups only; the two extra rows are not stored here, so a position p from 1 to
     * size maps to shelves.get(p - 1).
     */
    List<CompareShelf<BookGroup>> shelves = new ArrayList<>();
    BookstoreActivity activity;

    private BookShelfBaseView.ShelfChangeListener listener;

    /**
     * The list is kept by reference, so later changes to it show after a notify call.
     */
    public PopGroupAdapter(List<CompareShelf<BookGroup>> shelves, BookstoreActivity activity, BookShelfBaseView.ShelfChangeListener s) {
        this.shelves = shelves;
        this.activity = activity;
        this.listener = s;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_shelf_new, parent, false);
        return new ShelfItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 builds a new BookGroup on each bind, with id -1, name "书架" and the current
        // ShelfFragment.shelfBooks, wrapped with the current sort mode; position size+1 is the
        // empty item. With 3 groups, 0 is the shelf, 1 to 3 are groups 0 to 2, and 4 is empty.
        // Every row then gets the listener.
        if (position == 0) {
            BookGroup g = new BookGroup();
            g.setId(-1L);
            g.setUid(UserSession.getWeiboUid());
            g.setName("书架");
            g.setCompareShelfList(ShelfFragment.shelfBooks);

            CompareShelf item = new CompareShelf<>(g, ShelfActions.getSortMode());
            ((ShelfItemHolder) holder).shelfView.showGroup(item, false, 1);
        } else if (position == shelves.size() + 1) {
            ((ShelfItemHolder) holder).shelfView.showEmptyItem(1, false);
        } else {
            ((ShelfItemHolder) holder).shelfView.showGroup(shelves.get(position - 1), false, 1);
        }
        
        ((ShelfItemHolder) holder).shelfView.setListener(listener);
    }

    @Override
    public int getItemCount() {
        // Two more than the group count, for the leading shelf row and the trailing empty row; an
        // empty list still gives 2 rows.
        return shelves.size() + 2;
    }

    class ShelfItemHolder extends RecyclerView.ViewHolder {
        BookShelfBaseView shelfView;

        ShelfItemHolder(View itemView) {
            super(itemView);

            shelfView = (BookShelfBaseView) itemView.findViewById(R.id.base_shelf_item);
        }
    }
}
