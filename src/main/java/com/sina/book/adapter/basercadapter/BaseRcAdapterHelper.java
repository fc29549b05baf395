/*
 * ViewHolder that caches child-view lookups by id, so each id goes through findViewById once per
 * holder and later binds reuse the result. The typed getters all go through the same cache and
 * differ only in the type they cast the result to.
 */
package com.sina.book.adapter.basercadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseRcAdapterHelper extends RecyclerView.ViewHolder {
    /**
     * An id missing from the layout stores null, which reads as a miss, so that id is searched
     * again on every call.
     */
    private SparseArray<View> views = new SparseArray<View>();

    public BaseRcAdapterHelper(View itemView) {
        super(itemView);
    }


    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCached(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment.
        return (T) view;
    }

    public <T extends View> T getView(int viewId) {
        return findViewCached(viewId);
    }


    public BaseRcAdapterHelper setTextColor2(int viewId, int color) {
        TextView view = findViewCached(viewId);
        view.setTextColor(color);
        return this;
    }

    //放出itemView的接口
    public View getItemView() {
        return itemView;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }
}
