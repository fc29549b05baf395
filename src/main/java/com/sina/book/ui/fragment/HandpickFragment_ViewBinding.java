/*
 * Looks up the fragment's eight bound views in the inflated root and writes them into its fields.
 * unbind clears the same eight fields. No listeners are set here, so unbinding only releases the
 * view references.
 */
package com.sina.book.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import android.support.design.widget.TabLayout;

public class HandpickFragment_ViewBinding<T extends HandpickFragment> implements Unbinder {
    protected T target;

    /**
     * Here source is the fragment being bound, and view is the inflated root that the lookups
     * search.
     */
    public HandpickFragment_ViewBinding(T source, View view) {
        this.target = source;

        // Each lookup throws IllegalStateException if the id is missing or the view has another
        // type. The quoted string names the field in that error.
        source.mTvSearchHot = Utils.findRequiredViewAsType(view, R.id.tv_search_hot, "field 'mTvSearchHot'", TextView.class);
        source.mLayoutSraech = Utils.findRequiredViewAsType(view, R.id.layout_sraech, "field 'mLayoutSraech'", LinearLayout.class);
        source.mTitlebarTablayout = Utils.findRequiredViewAsType(view, R.id.tablayout, "field 'mTitlebarTablayout'", TabLayout.class);
        source.mViewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        source.imSraech = Utils.findRequiredViewAsType(view, R.id.im_sraech, "field 'imSraech'", ImageView.class);
        source.appbarlayout = Utils.findRequiredViewAsType(view, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
        source.mLayoutTablayoutParent = Utils.findRequiredViewAsType(view, R.id.layout_tablayout_parent, "field 'mLayoutTablayoutParent'", RelativeLayout.class);
        source.layoutType = Utils.findRequiredViewAsType(view, R.id.layout_type, "field 'layoutType'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        T source = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (source == null) throw new IllegalStateException("Bindings already cleared.");

        source.mTvSearchHot = null;
        source.mLayoutSraech = null;
        source.mTitlebarTablayout = null;
        source.mViewpager = null;
        source.imSraech = null;
        source.appbarlayout = null;
        source.mLayoutTablayoutParent = null;
        source.layoutType = null;
        this.target = null;
    }
}
