/*
 * Binds five views of the invite-history screen into a ShareCodeHistoryActivity and sends clicks
 * on the back arrow and the bookstore button to its onViewClicked. Those two views are looked up
 * only for their listeners, not stored on the target, and are kept privately so unbind can detach
 * them. unbind clears the target's fields and both listeners, and throws if it is called a second
 * time.
 */
package com.sina.book.ui.activity.share;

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

public class ShareCodeHistoryActivity_ViewBinding<T extends ShareCodeHistoryActivity> implements Unbinder {
  protected T target;

  private View viewTitlebarIvLeft;

  private View viewButtonBookstore;

  public ShareCodeHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing from source, so the layout must provide all five
    // views.
    target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.layoutNothing = Utils.findRequiredViewAsType(source, R.id.layout_nothing, "field 'layoutNothing'", LinearLayout.class);
    target.layoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'layoutBookstore'", RelativeLayout.class);
    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    // The description names only the method because no target field receives this view.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "method 'onViewClicked'");
    viewTitlebarIvLeft = view;
    // Rapid repeat taps are collapsed into one onViewClicked call by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_bookstore, "method 'onViewClicked'");
    viewButtonBookstore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarTvCenter = null;
    target.titlebarIvRight = null;
    target.layoutNothing = null;
    target.layoutBookstore = null;
    target.xrv = null;

    // Removing the listeners means the views no longer reference the target through them.
    viewTitlebarIvLeft.setOnClickListener(null);
    viewTitlebarIvLeft = null;
    viewButtonBookstore.setOnClickListener(null);
    viewButtonBookstore = null;
  }
}
