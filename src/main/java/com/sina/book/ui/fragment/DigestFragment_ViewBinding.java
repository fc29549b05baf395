/*
 * Binds the digest fragment's list, empty-state views and bookstore layout from an inflated root,
 * and sends taps on the bookstore button to the fragment's onViewClicked. The constructor does all
 * the lookups at once. unbind reverses them and may run only once for each binding.
 */
package com.sina.book.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class DigestFragment_ViewBinding<T extends DigestFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener, because the fragment has no field
     * for this button.
     */
    private View buttonBookstore;

    public DigestFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException if the id is absent or the view has
        // another type, and the quoted string names the member in that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", XRecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
        target.layoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'layoutBookstore'", RelativeLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.button_bookstore, "method 'onViewClicked'");
        buttonBookstore = view;
        // The debouncing listener ignores further taps until the main thread re-enables it, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binding is cleared at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        buttonBookstore.setOnClickListener(null);
        buttonBookstore = null;

        target.recyclerView = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.emptyLayout = null;
        target.layoutBookstore = null;

        this.target = null;
    }
}
