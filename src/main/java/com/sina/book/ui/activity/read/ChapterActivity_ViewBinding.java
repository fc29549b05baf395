/*
 * Wires ChapterActivity's annotated view fields to the views found under a root view, and clears
 * those fields again on unbind. The constructor either fills every field or throws, and unbind may
 * run only once per binding.
 */
package com.sina.book.ui.activity.read;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

public class ChapterActivity_ViewBinding<T extends ChapterActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: it throws if the id is absent from source or the view has another
     * type, quoting the field name in the message. Each type must match the inflated layout; for
     * example, layout_parent must be a LinearLayout here.
     */
    public ChapterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
        target.titlebarTablayout = Utils.findRequiredViewAsType(source, R.id.titlebar_tablayout, "field 'titlebarTablayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call lands here and throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity no longer holds references to its views.
        target.titlebarIvLeft = null;
        target.titlebarIvRight = null;
        target.titlebarTvCenter = null;
        target.titlebarTablayout = null;
        target.viewpager = null;
        target.layoutTitle = null;
        target.layoutParent = null;

        this.target = null;
    }
}
