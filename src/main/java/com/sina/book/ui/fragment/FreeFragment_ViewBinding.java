/*
 * Finds the title bar, tab layout and pager in the inflated root and stores them in the fragment's
 * fields. unbind sets the fields back to null and throws if it runs a second time.
 */
package com.sina.book.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import android.support.design.widget.TabLayout;

public class FreeFragment_ViewBinding<T extends FreeFragment> implements Unbinder {
    protected T target;

    public FreeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing or the view has a
        // different type.
        target.mTitleBookstore = Utils.findRequiredViewAsType(source, R.id.title_bookstore, "field 'mTitleBookstore'", RelativeLayout.class);
        target.mTitlebarTablayout = Utils.findRequiredViewAsType(source, R.id.titlebar_tablayout, "field 'mTitlebarTablayout'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBookstore = null;
        target.mTitlebarTablayout = null;
        target.mViewpager = null;

        this.target = null;
    }
}
