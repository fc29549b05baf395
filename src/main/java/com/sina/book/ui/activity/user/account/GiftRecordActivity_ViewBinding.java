/*
 * Binds GiftRecordActivity's annotated view fields to views found in the given root and wires its
 * two click handlers. The constructor fills each field on the target through required lookups,
 * which throw if an id is missing or the view has another type. The back icon and the bookstore
 * button both send clicks through debouncing listeners to the target's single onViewClicked, which
 * switches on the view id. unbind clears only the target reference.
 */
package com.sina.book.ui.activity.user.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class GiftRecordActivity_ViewBinding<T extends GiftRecordActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps references to the two views that received click listeners in the constructor.
     */
    private View leftIconView;
    private View bookstoreButtonView;

    public GiftRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        // Looked up as a plain View first, so the same instance serves both as the typed field and
        // as the click source.
        View leftIcon = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onViewClicked'");
        target.mTitlebarIvLeft = Utils.castView(leftIcon, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        leftIconView = leftIcon;
        // The debouncing listener drops rapid repeat taps, so one tap reaches onViewClicked and a
        // double tap does not finish or reload twice.
        leftIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
        target.mTitlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
        target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
        target.mTitlebarLayoutParent = Utils.findRequiredViewAsType(source, R.id.titlebar_layout_parent, "field 'mTitlebarLayoutParent'", LinearLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", XRecyclerView.class);
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'mTvButton'", TextView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        // The bookstore button is bound the same way, and its clicks reach the same onViewClicked
        // that restarts loading from page 1.
        View button = Utils.findRequiredView(source, R.id.button_bookstore, "field 'mButtonBookstore' and method 'onViewClicked'");
        target.mButtonBookstore = Utils.castView(button, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
        bookstoreButtonView = button;
        bookstoreButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Only the target reference is cleared; the fields already assigned on the activity keep
        // their views.
        target = null;
    }

}
