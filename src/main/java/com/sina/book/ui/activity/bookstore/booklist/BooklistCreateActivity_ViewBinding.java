/*
 * Connects BooklistCreateActivity's title bar, two edit fields and book list to its fields. Clicks
 * on the left icon, the right text and the add-book view all go to the single onViewClicked, which
 * tells them apart by id. The three click sources are held here so unbind can remove their
 * listeners; unbind then releases everything and rejects a second call.
 */
package com.sina.book.ui.activity.bookstore.booklist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sina.book.R;

public class BooklistCreateActivity_ViewBinding<T extends BooklistCreateActivity> implements Unbinder {
  protected T target;

  private View titlebarIvLeftView;
  private View titlebarTvRightView;
  private View tvAddBookView;

  public BooklistCreateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    // The right title-bar text is both a field, which the activity relabels, and a click source,
    // so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight' and method 'onViewClicked'");
    target.mTitlebarTvRight = Utils.castView(view, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
    titlebarTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtBooklistTitle = Utils.findRequiredViewAsType(source, R.id.et_booklist_title, "field 'mEtBooklistTitle'", EditText.class);
    target.mEtBooklistIntro = Utils.findRequiredViewAsType(source, R.id.et_booklist_intro, "field 'mEtBooklistIntro'", EditText.class);
    target.mRvBooks = Utils.findRequiredViewAsType(source, R.id.rv_books, "field 'mRvBooks'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "method 'onViewClicked'");
    titlebarIvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Add-book has no field, only a handler; if the id is missing from the layout, the exception
    // message names the method.
    view = Utils.findRequiredView(source, R.id.tv_add_book, "method 'onViewClicked'");
    tvAddBookView = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlebarTvCenter = null;
    target.mTitlebarTvRight = null;
    target.mEtBooklistTitle = null;
    target.mEtBooklistIntro = null;
    target.mRvBooks = null;

    // Each listener is removed while its view is still reachable, and only then is the reference
    // dropped.
    titlebarIvLeftView.setOnClickListener(null);
    titlebarIvLeftView = null;
    titlebarTvRightView.setOnClickListener(null);
    titlebarTvRightView = null;
    tvAddBookView.setOnClickListener(null);
    tvAddBookView = null;

    this.target = null;
  }
}
