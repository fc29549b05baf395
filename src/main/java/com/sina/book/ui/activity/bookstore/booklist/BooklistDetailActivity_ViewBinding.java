/*
 * Binds BooklistDetailActivity's title bar, header cover, title, intro and list to its fields.
 * Clicks on the left icon and the right title text go to onViewClicked, which picks the action by
 * view id. Only the two clickable views are kept here, so unbind can detach their listeners before
 * it nulls the target's fields; unbind may run only once.
 */
package com.sina.book.ui.activity.bookstore.booklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class BooklistDetailActivity_ViewBinding<T extends BooklistDetailActivity> implements Unbinder {
  protected T target;

  private View titlebarIvLeftView;
  private View titlebarTvRightView;

  public BooklistDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    // The right text is looked up once and serves both as the mTitlebarTvRight field and as a
    // click source; castView fails if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight' and method 'onViewClicked'");
    target.mTitlebarTvRight = Utils.castView(view, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
    titlebarTvRightView = view;
    // Debouncing drops a second tap in the same main-loop pass, so one quick double tap sends only
    // one like request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBooklistCover = Utils.findRequiredViewAsType(source, R.id.iv_booklist_cover, "field 'mIvBooklistCover'", ImageView.class);
    target.mTvBooklistTitle = Utils.findRequiredViewAsType(source, R.id.tv_booklist_title, "field 'mTvBooklistTitle'", TextView.class);
    target.mTvBooklistIntro = Utils.findRequiredViewAsType(source, R.id.tv_booklist_intro, "field 'mTvBooklistIntro'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", XRecyclerView.class);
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
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlebarTvCenter = null;
    target.mTitlebarTvRight = null;
    target.mIvBooklistCover = null;
    target.mTvBooklistTitle = null;
    target.mTvBooklistIntro = null;
    target.mList = null;

    titlebarIvLeftView.setOnClickListener(null);
    titlebarIvLeftView = null;
    titlebarTvRightView.setOnClickListener(null);
    titlebarTvRightView = null;

    this.target = null;
  }
}
