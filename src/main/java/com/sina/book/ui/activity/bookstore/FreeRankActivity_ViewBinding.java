/*
 * Binds FreeRankActivity's views and routes clicks on the left title icon to its onClick. The
 * constructor finds each view by id and casts it; unbind clears the fields and detaches the click
 * listener.
 */
package com.sina.book.ui.activity.bookstore;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;

public class FreeRankActivity_ViewBinding<T extends FreeRankActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the click listener after the target's field has been nulled.
   */
  private View titlebarLeftView;

  public FreeRankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", FrameLayout.class);
    View titlebarIvLeftView = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
    target.titlebarIvLeft = Utils.castView(titlebarIvLeftView, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    titlebarLeftView = titlebarIvLeftView;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding each
    // click to the activity.
    titlebarIvLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutContainer = null;
    target.titlebarIvLeft = null;
    target.titlebarTvCenter = null;
    target.titlebarIvRight = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds target.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;

    this.target = null;
  }
}
