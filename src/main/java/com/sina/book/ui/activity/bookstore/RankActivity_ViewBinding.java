/*
 * Binds RankActivity's view fields and sends clicks on the back icon and the retry button to its
 * onClick. The constructor finds each view and casts it to its field type. For the two clickable
 * views, it also keeps the view in a private field and installs a DebouncingOnClickListener that
 * forwards to target.onClick. unbind nulls the fields, removes those two listeners and clears
 * target.
 */
package com.sina.book.ui.activity.bookstore;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.magicIndicator.MagicIndicator;

public class RankActivity_ViewBinding<T extends RankActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listeners after the target's fields have been nulled.
   */
  private View titlebarIvLeftView;
  private View buttonBookstoreView;

  public RankActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source view, and castView throws
    // when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    titlebarIvLeftView = view;
    // DebouncingOnClickListener ignores repeated clicks delivered in quick succession before
    // passing the click to onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", MagicIndicator.class);
    target.viewpagerTask = Utils.findRequiredViewAsType(source, R.id.viewpager_task, "field 'viewpagerTask'", ViewPager.class);
    target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_bookstore, "field 'mButtonBookstore' and method 'onClick'");
    target.mButtonBookstore = Utils.castView(view, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
    buttonBookstoreView = view;
    // Same forwarding as the back icon; onClick's button_bookstore case reruns initData.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarTvCenter = null;
    target.titlebarIvRight = null;
    target.tablayout = null;
    target.viewpagerTask = null;
    target.mLayoutBookstore = null;
    target.mButtonBookstore = null;

    // Removing the listeners drops their references to the target activity, which they capture for
    // forwarding.
    titlebarIvLeftView.setOnClickListener(null);
    titlebarIvLeftView = null;
    buttonBookstoreView.setOnClickListener(null);
    buttonBookstoreView = null;

    this.target = null;
  }
}
