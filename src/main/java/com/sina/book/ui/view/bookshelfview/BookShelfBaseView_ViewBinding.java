/*
 * Looks up the add container, shelf count and shelf title views of a BookShelfBaseView with
 * ButterKnife, and unbind releases them.
 */
package com.sina.book.ui.view.bookshelfview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.ShadowLayout;

public class BookShelfBaseView_ViewBinding<T extends BookShelfBaseView> implements Unbinder {
  protected T target;

  public BookShelfBaseView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids fails at construction, not on
    // first use.
    target.addContainer = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'addContainer'", ShadowLayout.class);
    target.shelfNumView = Utils.findRequiredViewAsType(source, R.id.tv_shelf_num, "field 'shelfNumView'", TextView.class);
    target.shelfTitleView = Utils.findRequiredViewAsType(source, R.id.tv_shelf_title, "field 'shelfTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addContainer = null;
    target.shelfNumView = null;
    target.shelfTitleView = null;

    // Clearing the target makes any later unbind throw instead of silently doing nothing.
    this.target = null;
  }
}
