/*
 * Fills IntegralMallActivity's eight view fields with views found by id in source, and sends
 * clicks on the left title icon and the right title text to the activity's onClick through
 * debouncing listeners. unbind undoes all of this: it nulls the fields, removes both listeners and
 * drops the target. A second call to unbind throws IllegalStateException.
 */
package com.sina.book.ui.activity.mall;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class IntegralMallActivity_ViewBinding<T extends IntegralMallActivity> implements Unbinder {
    protected T target;
    /**
     * The two clickable views are held here so that unbind can detach their listeners without
     * going through the target's fields.
     */
    private View titlebarIvLeftView;
    private View titlebarTvRightView;

    public IntegralMallActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is missing from source; the description string names
        // both the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onClick'");
        target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        titlebarIvLeftView = view;
        // The debouncing listener ignores a click that arrives before the previous click has been
        // handled, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views only need a field, so they are looked up and cast in one call.
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight' and method 'onClick'");
        target.mTitlebarTvRight = Utils.castView(view, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
        titlebarTvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutMall = Utils.findRequiredView(source, R.id.layout_mall, "field 'mLayoutMall'");
        target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
        target.mVpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'mVpBanner'", ViewPager.class);
        target.mRecyclerMall = Utils.findRequiredViewAsType(source, R.id.recycler_mall, "field 'mRecyclerMall'", RecyclerView.class);
        target.mListIntegralDetail = Utils.findRequiredViewAsType(source, R.id.list_integral_detail, "field 'mListIntegralDetail'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A non-null target is the sign that the bindings are still live.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitlebarIvLeft = null;
        target.mTitlebarTvCenter = null;
        target.mTitlebarTvRight = null;
        target.mLayoutMall = null;
        target.mTvIntegral = null;
        target.mVpBanner = null;
        target.mRecyclerMall = null;
        target.mListIntegralDetail = null;
        // Listeners are removed before the references are dropped, because after that these views
        // are no longer reachable from here.
        titlebarIvLeftView.setOnClickListener(null);
        titlebarIvLeftView = null;
        titlebarTvRightView.setOnClickListener(null);
        titlebarTvRightView = null;
        this.target = null;
    }
}
