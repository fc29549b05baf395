/*
 * Connects ChoseDigestActivity's annotated fields and click handler to the views of an inflated
 * layout. The constructor finds each required view by id in source, casts it and stores it in the
 * target's field. It gives the left icon, the right icon and the bookstore button a debouncing
 * click listener that calls target.onViewClicked, and keeps those three views so unbind can remove
 * the listeners. unbind nulls every field and listener and can succeed only once.
 */
package com.sina.book.ui.activity.digest;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class ChoseDigestActivity_ViewBinding<T extends ChoseDigestActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View titlebarRightView;

  private View titlebarLeftView;

  private View bookstoreButtonView;

  public ChoseDigestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    View view;
    // The right icon is both a bound field and a click source, so it is looked up once, cast, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight' and method 'onViewClicked'");
    target.titlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    titlebarRightView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the shared onViewClicked
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", XRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.layoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'layoutBookstore'", RelativeLayout.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    target.titlebarLayoutParent = Utils.findRequiredViewAsType(source, R.id.titlebar_layout_parent, "field 'titlebarLayoutParent'", LinearLayout.class);
    // The left icon and the bookstore button have no field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "method 'onViewClicked'");
    titlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_bookstore, "method 'onViewClicked'");
    bookstoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of working on already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarTvCenter = null;
    target.titlebarIvRight = null;
    target.recyclerView = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.emptyLayout = null;
    target.layoutBookstore = null;
    target.layoutParent = null;
    target.titlebarLayoutParent = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    titlebarRightView.setOnClickListener(null);
    titlebarRightView = null;
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    bookstoreButtonView.setOnClickListener(null);
    bookstoreButtonView = null;

    this.target = null;
  }
}
