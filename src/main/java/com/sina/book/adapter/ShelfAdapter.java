/*
 * Drives a bookshelf list: an optional header view at position 0, one row per CompareShelf, then
 * one trailing empty slot. Each non-header row is drawn by BookShelfBaseView as a group, a book or
 * the empty item, using the current edit mode. setEditMode and selectAll change selection state
 * and refresh every row after the header with a payload, while setShelves swaps the list and
 * redraws everything.
 */
package com.sina.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.book.R;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.ui.view.bookshelfview.BookShelfBaseView;

import java.util.ArrayList;
import java.util.List;

public class ShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View headerView;

    private List<CompareShelf> shelves;
    private boolean editMode = false;
    private Context context;

    public ShelfAdapter(View headerView, Context context) {
        shelves = new ArrayList<>();
        this.headerView = headerView;
        this.context = context;
    }

    public int getHeaderCount() {
        // A null header view means no header row, so data positions start at 0 instead of 1.
        return headerView == null ? 0 : 1;
    }

    public boolean isHeaderPosition(int position) {
        if (getHeaderCount() == 0) {
            return false;
        }
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 有头部view
        if (getHeaderCount() != 0 && position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        if (viewType == 0) {
            // The passed-in headerView itself becomes the header holder's view; nothing is
            // inflated for it.
            viewHolder = new ShelfHeaderViewHolder(headerView);
        } else {
            View inflatedView = layoutInflater.inflate(R.layout.item_shelf_new, parent,
                    false);
            viewHolder = new ShelfItemViewHolder(inflatedView);
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
            List<Object> payloads) {
        // The base class's payload overload calls the two-argument bind below, so payload updates
        // rebind the whole row.
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShelfHeaderViewHolder) {
        } else {
            int dataPosition = position - getHeaderCount();
            // The position after the last shelf, or the only slot when the list is null, shows the
            // empty item; with a header and 3 shelves, position 4 gives dataPosition 3, which
            // equals the size.
            if (shelves == null || dataPosition == shelves.size()) {
                ((ShelfItemViewHolder)holder).shelfView.showEmptyItem(0, editMode);
            } else {
                CompareShelf shelf = shelves.get(dataPosition);
                if (shelf.isGroup()) {
                    ((ShelfItemViewHolder)holder).shelfView.showGroup(shelf, editMode, 0);
                } else {
                    ((ShelfItemViewHolder)holder).shelfView.showBook(shelf, editMode, 0);
                }
            }
        }
    }

    class ShelfHeaderViewHolder extends RecyclerView.ViewHolder {
        public ShelfHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ShelfItemViewHolder extends RecyclerView.ViewHolder{
        BookShelfBaseView shelfView;
        ShelfItemViewHolder(View view) {
            super(view);
            shelfView = (BookShelfBaseView) view.findViewById(R.id.base_shelf_item);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot past the shelves holds the empty item, so 3 shelves plus a header give 5
        // rows.
        return shelves != null ? shelves.size() + 1 + getHeaderCount() : getHeaderCount() + 1;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering or leaving edit mode first clears every selection, and selectAll refreshes the
        // rows as well.
        selectAll(false);
        // Starts after the header when there is one and runs to the footer slot.
        notifyItemRangeChanged(getHeaderCount(), getItemCount() - getHeaderCount(), 1);
    }

    public void setShelves(List<CompareShelf> shelves) {
        this.shelves = shelves;
        notifyDataSetChanged();
    }

    public void selectAll(boolean selectAll) {
        // Sets the flag on each shelf in place, on the same list objects passed to setShelves.
        for (CompareShelf shelf : shelves) {
            shelf.setSelected(selectAll);
        }
        notifyItemRangeChanged(getHeaderCount(), getItemCount() - getHeaderCount(), 1);
    }
}
