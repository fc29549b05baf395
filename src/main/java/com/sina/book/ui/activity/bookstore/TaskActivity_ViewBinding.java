/*
 * Connects a TaskActivity to its layout in the ButterKnife manner. The constructor finds each
 * required view by id in source, casts it to the field's type and writes it into the activity's
 * fields. It also routes clicks on three views to onViewClicked through debouncing listeners.
 * unbind undoes all of it: it nulls every field, removes the three listeners and drops the target,
 * so a second call throws.
 */
package com.sina.book.ui.activity.bookstore;

import android.support.v4.view.ViewPager;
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
import android.support.design.widget.TabLayout;

public class TaskActivity_ViewBinding<T extends TaskActivity> implements Unbinder {
    /**
     * Nulled by unbind, which then marks this binding as already cleared.
     */
    protected T target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View titlebarLeftView;
    private View backView;
    private View bookstoreButtonView;
    public TaskActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onViewClicked'");
        target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        titlebarLeftView = view;
        // ButterKnife's debouncing listener collapses rapid repeated taps into a single
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
        target.mActivityTask = Utils.findRequiredViewAsType(source, R.id.activity_task, "field 'mActivityTask'", RelativeLayout.class);
        target.mImageBookstore = Utils.findRequiredViewAsType(source, R.id.image_bookstore, "field 'mImageBookstore'", ImageView.class);
        target.mTextBookstore = Utils.findRequiredViewAsType(source, R.id.text_bookstore, "field 'mTextBookstore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_bookstore, "field 'mButtonBookstore' and method 'onViewClicked'");
        target.mButtonBookstore = Utils.castView(view, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
        bookstoreButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
        target.titlebarLayoutParent = Utils.findRequiredViewAsType(source, R.id.titlebar_layout_parent, "field 'titlebarLayoutParent'", LinearLayout.class);
        target.layoutTaskHead = Utils.findRequiredViewAsType(source, R.id.layout_task_head, "field 'layoutTaskHead'", RelativeLayout.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewpagerTask = Utils.findRequiredViewAsType(source, R.id.viewpager_task, "field 'viewpagerTask'", ViewPager.class);
        target.layoutTaskShadow = Utils.findRequiredViewAsType(source, R.id.layout_task_shadow, "field 'layoutTaskShadow'", RelativeLayout.class);
        // This view has no field in the activity; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.im_activity_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitlebarIvLeft = null;
        target.mTitlebarTvCenter = null;
        target.mTitlebarIvRight = null;
        target.mActivityTask = null;
        target.mImageBookstore = null;
        target.mTextBookstore = null;
        target.mButtonBookstore = null;
        target.mLayoutBookstore = null;
        target.titlebarLayoutParent = null;
        target.layoutTaskHead = null;
        target.tablayout = null;
        target.viewpagerTask = null;
        target.layoutTaskShadow = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks that point at the activity.
        titlebarLeftView.setOnClickListener(null);
        titlebarLeftView = null;
        backView.setOnClickListener(null);
        backView = null;
        bookstoreButtonView.setOnClickListener(null);
        bookstoreButtonView = null;

        this.target = null;
    }
}
