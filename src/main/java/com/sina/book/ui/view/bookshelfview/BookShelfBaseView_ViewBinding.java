package com.sina.book.ui.view.bookshelfview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.ShadowLayout;

/**
 * Fills the base shelf view's three fields from source, keyed by resource id.
 */
public class BookShelfBaseView_ViewBinding<T extends BookShelfBaseView> implements Unbinder {
  protected T target;

  public BookShelfBaseView_ViewBinding(T target, View source) {
    this.target = target;

    target.layoutAdd = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'layoutAdd'", ShadowLayout.class);
    target.tvShelfNum = Utils.findRequiredViewAsType(source, R.id.tv_shelf_num, "field 'tvShelfNum'", TextView.class);
    target.tvShelfTitle = Utils.findRequiredViewAsType(source, R.id.tv_shelf_title, "field 'tvShelfTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the target's hold on its views.
    target.layoutAdd = null;
    target.tvShelfNum = null;
    target.tvShelfTitle = null;

    this.target = null;
  }
}
