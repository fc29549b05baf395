/*
 * Fills BuybookDetailActivity's three title bar views, its XRecyclerView list and a
 * tv_record_nomore text from source, and unbind nulls them. Every lookup throws
 * IllegalStateException if the id is missing or the view is of another type. A layout change that
 * drops one of these ids therefore breaks construction. No listeners are set.
 */
package com.sina.book.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.R;

public class BuybookDetailActivity_ViewBinding<T extends BuybookDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. The null check in unbind relies on it.
   */
  protected T target;

  public BuybookDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    target.titlebarTvCenter = Utils.castView(view, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    // castView requires the view with id xrv to be an XRecyclerView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.xrv, "field 'xrv'");
    target.xrv = Utils.castView(view, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_record_nomore, "field 'tvRecordNomore'");
    target.tvRecordNomore = Utils.castView(view, R.id.tv_record_nomore, "field 'tvRecordNomore'", TextView.class);
  }

  /**
   * A second call throws, since target is cleared after the first call.
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarIvRight = null;
    target.titlebarTvCenter = null;
    target.xrv = null;
    target.tvRecordNomore = null;

    this.target = null;
  }
}
