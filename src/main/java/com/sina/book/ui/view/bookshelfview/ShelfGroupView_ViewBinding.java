package com.sina.book.ui.view.bookshelfview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

/**
 * Fills a group cell's four thumbnail images and its top label from source.
 */
public class ShelfGroupView_ViewBinding<T extends ShelfGroupView> implements Unbinder {
  protected T target;

  public ShelfGroupView_ViewBinding(T target, View source) {
    this.target = target;

    target.imGroupOne = Utils.findRequiredViewAsType(source, R.id.im_group_one, "field 'imGroupOne'", ImageView.class);
    target.imGroupTwo = Utils.findRequiredViewAsType(source, R.id.im_group_two, "field 'imGroupTwo'", ImageView.class);
    target.imGroupThree = Utils.findRequiredViewAsType(source, R.id.im_group_three, "field 'imGroupThree'", ImageView.class);
    target.imGroupFour = Utils.findRequiredViewAsType(source, R.id.im_group_four, "field 'imGroupFour'", ImageView.class);
    target.tvShelfTopGroup = Utils.findRequiredViewAsType(source, R.id.tv_shelf_top_group, "field 'tvShelfTopGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind; target is cleared only after every field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the target from holding its views after unbinding.
    target.imGroupOne = null;
    target.imGroupTwo = null;
    target.imGroupThree = null;
    target.imGroupFour = null;
    target.tvShelfTopGroup = null;

    this.target = null;
  }
}
