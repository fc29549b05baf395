/*
 * Fills a popup list with the books of one shelf group. Each row is a BookShelfBaseView that draws
 * one CompareShelf<DbBook> with the current selectable flag and the shared change listener.
 * setCompareShelf replaces the rows with the group's compare books. selectAll and setSelectable
 * change the entries or the flag and redraw every row, so the views pick up the change on the next
 * bind.
 */
package com.sina.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.book.R;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.ui.view.bookshelfview.BookShelfBaseView;

import java.util.ArrayList;
import java.util.List;

public class PopCompareShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CompareShelf<DbBook>> shelves = new ArrayList<>();
    /**
     * Read on every bind, so a change takes effect only after the notifyDataSetChanged that
     * setSelectable performs.
     */
    private boolean selectable = false;

    /**
     * Supplied once in the constructor and handed to every row view, so all rows report to the
     * same listener.
     */
    private BookShelfBaseView.ShelfChangeListener listener;

    private Context context;

    public PopCompareShelfAdapter(Context context, BookShelfBaseView.ShelfChangeListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shelf_new, parent, false);
        return new ShelfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ShelfViewHolder) holder).shelfView.showBook(shelves.get(position), selectable, 1);
        ((ShelfViewHolder) holder).shelfView.setListener(listener);
    }

    @Override
    public int getItemCount() {
        return shelves.size();
    }

    public void setCompareShelf(CompareShelf<BookGroup> compareShelf) {
        // Replaces the row list with the compare books held inside the group's CompareShelf and
        // redraws.
        this.shelves = compareShelf.getT().getCompareBooks();
        notifyDataSetChanged();
    }

    /**
     * Sets the same selected value on every entry, then redraws every row.
     */
    public void selectAll(boolean selected) {
        for (CompareShelf<DbBook> shelf : shelves) {
            shelf.setSelected(selected);
        }
        notifyDataSetChanged();
    }


    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    class ShelfViewHolder extends RecyclerView.ViewHolder {

        BookShelfBaseView shelfView;

        ShelfViewHolder(View view) {
            super(view);
            shelfView = (BookShelfBaseView) view.findViewById(R.id.base_shelf_item);
        }
    }
}
