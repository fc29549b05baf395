/*
 * Binds the four cover images and the top-group label of a ShelfGroupView with ButterKnife, and
 * unbind clears them all so the view no longer holds references to them.
 */
package com.sina.book.ui.view.bookshelfview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

public class ShelfGroupView_ViewBinding<T extends ShelfGroupView> implements Unbinder {
  protected T target;

  public ShelfGroupView_ViewBinding(T target, View source) {
    this.target = target;

    // The four covers are separate required ids, so every group layout must contain all four
    // images even when a group has fewer books.
    target.coverOne = Utils.findRequiredViewAsType(source, R.id.im_group_one, "field 'coverOne'", ImageView.class);
    target.coverTwo = Utils.findRequiredViewAsType(source, R.id.im_group_two, "field 'coverTwo'", ImageView.class);
    target.coverThree = Utils.findRequiredViewAsType(source, R.id.im_group_three, "field 'coverThree'", ImageView.class);
    target.coverFour = Utils.findRequiredViewAsType(source, R.id.im_group_four, "field 'coverFour'", ImageView.class);
    target.topGroupView = Utils.findRequiredViewAsType(source, R.id.tv_shelf_top_group, "field 'topGroupView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind once the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverOne = null;
    target.coverTwo = null;
    target.coverThree = null;
    target.coverFour = null;
    target.topGroupView = null;

    this.target = null;
  }
}
