/*
 * Feeds a RecyclerView bookshelf laid out as an optional header, one row per CompareShelf, one
 * trailing empty slot and an optional footer. View type 0 is the header, 1 a shelf or the empty
 * slot, and 2 the footer. onBindViewHolder subtracts the header count to map an adapter position
 * onto the shelf list, and the index equal to the list size draws the empty item. setShelves,
 * setSelectionMode and setAllSelected change the shared list or mode and then redraw every row.
 */
package com.sina.book.adapter.shelf;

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
    private View footerView;
    private Context context;
    private boolean selectionMode = false;
    /**
     * The adapter owns this list; setShelves replaces its contents, never the reference.
     */
    private List<CompareShelf> shelves = new ArrayList<>();

    public ShelfAdapter(View headerView, View footerView, Context context) {
        this.headerView = headerView;
        this.footerView = footerView;
        this.context = context;
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

    public boolean isHeaderPosition(int pos) {
        return pos < getHeaderCount();
    }

    public boolean isFooterPosition(int pos) {
        // The empty slot sits at shelves.size() plus the header count, so any later position is
        // the footer; with a header and 3 shelves, position 4 is the empty slot and 5 the footer.
        return pos >= shelves.size() + 1 + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) { // header
            return 0;
        } else if (position >= shelves.size() + 1 + getHeaderCount()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new HeaderHolder(headerView);
        } else if (viewType == 2) {
            holder = new FooterHolder(footerView);
        } else {
            // Shelf rows and the empty slot share this layout, while the header and footer holders
            // reuse the exact views given to the constructor.
            View view = mInflater.inflate(R.layout.item_shelf_new, viewGroup, false);
            holder = new ShelfItemHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos, List<Object> payloads) {
        // RecyclerView.Adapter's default forwards to the two-argument overload below, so payloads
        // are ignored and every bind redraws the whole row.
        super.onBindViewHolder(holder, pos, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof HeaderHolder || holder instanceof FooterHolder) {
            return;
        }
        // Example: with a header and 3 shelves, adapter position 4 becomes 3, which equals the
        // size, so the empty item is drawn instead of a shelf.
        int position = pos - getHeaderCount();

        if (shelves != null && position != shelves.size()) {
            CompareShelf tmp = shelves.get(position);
            if (tmp.isGroup()) {
                ((ShelfItemHolder) holder).shelfView.showGroup(tmp, selectionMode, 0);
            } else {
                ((ShelfItemHolder) holder).shelfView.showBook(tmp, selectionMode, 0);
            }
        } else {
            ((ShelfItemHolder) holder).shelfView.showEmptyItem(0, selectionMode);
        }
    }

    @Override
    public int getItemCount() {
        // Shelves plus the one empty slot plus header and footer; 3 shelves with both header and
        // footer gives 6 rows.
        return shelves != null ? shelves.size() + 1 + getHeaderCount() + getFooterCount() : getHeaderCount() + 1 + getFooterCount();
    }

    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
        // Switching selection mode in either direction clears every shelf's selected flag before
        // the redraw.
        setAllSelected(false);
        notifyDataSetChanged();
    }

    public void setShelves(List<CompareShelf> newData) {
        // The old contents are cleared first, so a null argument makes addAll throw
        // NullPointerException and leaves the shelf empty.
        shelves.clear();
        shelves.addAll(newData);
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean selected) {
        for (CompareShelf shelf : shelves) {
            shelf.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);

        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);

        }
    }

    class ShelfItemHolder extends RecyclerView.ViewHolder {
        BookShelfBaseView shelfView;

        ShelfItemHolder(View itemView) {
            super(itemView);
            // The item_shelf_new layout must contain base_shelf_item, otherwise shelfView stays
            // null and the show calls in onBindViewHolder fail.
            shelfView = (BookShelfBaseView) itemView.findViewById(R.id.base_shelf_item);

        }
    }

}
