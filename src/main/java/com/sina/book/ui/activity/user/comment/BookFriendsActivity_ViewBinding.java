/*
 * Binds BookFriendsActivity's view fields to the views found by id in the given source. Clicks on
 * the back icon and the bookstore button are routed to onViewClicked through debouncing listeners.
 * The constructor fails through Utils.findRequiredView if any id is absent. unbind undoes every
 * binding and clears the target, so it may be called only once.
 */
package com.sina.book.ui.activity.user.comment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class BookFriendsActivity_ViewBinding<T extends BookFriendsActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View leftView;

  private View bookstoreView;

  public BookFriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and reused for both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onViewClicked'");
    target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
    leftView = view;
    leftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_bookstore, "field 'mButtonBookstore' and method 'onViewClicked'");
    target.mButtonBookstore = Utils.castView(view, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
    bookstoreView = view;
    bookstoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlebarIvLeft = null;
    target.mTitlebarTvCenter = null;
    target.mTitlebarIvRight = null;
    target.mList = null;
    target.mButtonBookstore = null;
    target.mLayoutBookstore = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
    target.mEmptyLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    leftView.setOnClickListener(null);
    leftView = null;
    bookstoreView.setOnClickListener(null);
    bookstoreView = null;

    this.target = null;
  }
}
