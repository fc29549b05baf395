/*
 * Binds ClassifyActivity's six view fields to views in its layout. The constructor assigns each
 * field from the source view and throws if an id is missing or has another type. unbind nulls all
 * six fields and the target, so a second unbind throws IllegalStateException.
 */
package com.sina.book.ui.activity.bookstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.CustomViewPager;
import android.support.design.widget.TabLayout;

public class ClassifyActivity_ViewBinding<T extends ClassifyActivity> implements Unbinder {
    protected T target;

    public ClassifyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
        target.mTitleBookstore = Utils.findRequiredViewAsType(source, R.id.title_bookstore, "field 'mTitleBookstore'", LinearLayout.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, the activity must not touch these views, since every field is null.
        target.mTitlebarIvLeft = null;
        target.mTitlebarTvCenter = null;
        target.mTitlebarIvRight = null;
        target.mTitleBookstore = null;
        target.mTablayout = null;
        target.mViewpager = null;

        this.target = null;
    }
}
