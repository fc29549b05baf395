/*
 * Connects an AreaActivity's four view fields and its back-icon click handler to the inflated
 * layout, and undoes that link on unbind. The constructor looks up each required view by id and
 * stores it on the target. unbind nulls those fields, detaches the click listener and clears
 * target, so it can run only once after the constructor.
 */
package com.sina.book.ui.activity.user.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;

public class AreaActivity_ViewBinding<T extends AreaActivity> implements Unbinder {
    protected T target;
    private View titlebarIvLeftView;

    public AreaActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView throws with the quoted description when the layout lacks this id, so a
        // layout change shows up at bind time rather than as a null field later.
        View view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onClick'");
        target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        // The private copy lets unbind remove the listener even though the target's own field is
        // nulled first.
        titlebarIvLeftView = view;
        // The debouncing listener drops rapid repeat clicks and forwards the rest to
        // target.onClick, which receives the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
        target.mRecyclerArea = Utils.findRequiredViewAsType(source, R.id.recycler_area, "field 'mRecyclerArea'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitlebarIvLeft = null;
        target.mTitlebarTvCenter = null;
        target.mTitlebarIvRight = null;
        target.mRecyclerArea = null;
        titlebarIvLeftView.setOnClickListener(null);
        titlebarIvLeftView = null;
        this.target = null;
    }
}
