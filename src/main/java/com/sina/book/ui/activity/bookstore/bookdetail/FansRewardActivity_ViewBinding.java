/*
 * Binds the title, list and empty-hint views of FansRewardActivity to its fields and sends clicks
 * on the title-bar left icon to onViewClicked. unbind clears those fields and that listener, and
 * it may be called only once.
 */
package com.sina.book.ui.activity.bookstore.bookdetail;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class FansRewardActivity_ViewBinding<T extends FansRewardActivity> implements Unbinder {
  protected T target;

  private View titlebarIvLeftView;

  public FansRewardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", XRecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // The left icon is only a click source, not a field, so just the view is kept for unbind to
    // detach its listener.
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
    // Fails fast on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlebarTvCenter = null;
    target.mList = null;
    target.mTvEmpty = null;

    titlebarIvLeftView.setOnClickListener(null);
    titlebarIvLeftView = null;

    this.target = null;
  }
}
