/*
 * Binds six child views of a ShelfItemView with ButterKnife: the cover, a mark, a top label, a
 * check image and the two layouts for the normal and manager appearances. unbind nulls each field
 * and the target reference.
 */
package com.sina.book.ui.view.bookshelfview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

public class ShelfItemView_ViewBinding<T extends ShelfItemView> implements Unbinder {
  protected T target;

  public ShelfItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.coverView = Utils.findRequiredViewAsType(source, R.id.iv_shelf_cover, "field 'coverView'", ImageView.class);
    target.ivShelfMark = Utils.findRequiredViewAsType(source, R.id.iv_shelf_mark, "field 'ivShelfMark'", ImageView.class);
    target.tvShelfTopItem = Utils.findRequiredViewAsType(source, R.id.tv_shelf_top_item, "field 'tvShelfTopItem'", TextView.class);
    // Both the normal and the manager layouts are bound together, so an item layout must contain
    // both ids even though they serve different modes.
    target.layoutItemShelfNormal = Utils.findRequiredViewAsType(source, R.id.layout_item_shelf_normal, "field 'layoutItemShelfNormal'", RelativeLayout.class);
    target.checkView = Utils.findRequiredViewAsType(source, R.id.iv_shelf_check, "field 'checkView'", ImageView.class);
    target.layoutItemShelfManager = Utils.findRequiredViewAsType(source, R.id.layout_item_shelf_manager, "field 'layoutItemShelfManager'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind runs again after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverView = null;
    target.ivShelfMark = null;
    target.tvShelfTopItem = null;
    target.layoutItemShelfNormal = null;
    target.checkView = null;
    target.layoutItemShelfManager = null;

    // Releasing the target is the last step, so the null check above marks this binding as
    // finished.
    this.target = null;
  }
}
