/*
 * Binds DigestActivity's title bar parent, title, right icon, tab layout and pager, and sends
 * clicks on the right icon and the back icon to onViewClicked; unbind reverses each binding.
 */
package com.sina.book.ui.activity.digest;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sina.book.R;

public class DigestActivity_ViewBinding<T extends DigestActivity> implements Unbinder {
  protected T target;

  private View titlebarIvLeftView;
  private View titlebarIvRightView;

  public DigestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title bar parent is bound because DigestActivity hands it to its menu popup.
    target.mTitlebarLayoutParent = Utils.findRequiredViewAsType(source, R.id.titlebar_layout_parent, "field 'mTitlebarLayoutParent'", RelativeLayout.class);
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    // The right icon is both a field and a click target, so it is found once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight' and method 'onViewClicked'");
    target.mTitlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
    titlebarIvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    // The back icon is only a click target and is kept solely to detach its listener later.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "method 'onViewClicked'");
    titlebarIvLeftView = view;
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
    // target is nulled at the end of unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlebarLayoutParent = null;
    target.mTitlebarTvCenter = null;
    target.mTitlebarIvRight = null;
    target.mTablayout = null;
    target.mViewpager = null;

    // Detaching the listeners stops clicks from reaching an activity whose fields are now null.
    titlebarIvLeftView.setOnClickListener(null);
    titlebarIvLeftView = null;
    titlebarIvRightView.setOnClickListener(null);
    titlebarIvRightView = null;

    this.target = null;
  }
}
