/*
 * Binds the views of one shelf item layout into the fields of ShelfCursorAdapter.MyViewHolder and
 * later clears them. The constructor finds each id in the source view and casts it to the field's
 * widget type. The layout must therefore hold all eight ids with matching widget classes, or
 * binding throws with the field name in the message. unbind nulls the same eight fields and drops
 * the target, and it can run only once.
 */
package com.sina.book.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

public class ShelfCursorAdapter$MyViewHolder_ViewBinding<T extends ShelfCursorAdapter.MyViewHolder> implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  public ShelfCursorAdapter$MyViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view is not of
    // the given class; both name the field in the message.
    view = Utils.findRequiredView(source, R.id.iv_shelf_cover, "field 'ivShelfCover'");
    target.ivShelfCover = Utils.castView(view, R.id.iv_shelf_cover, "field 'ivShelfCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_shelf_mark, "field 'ivShelfMark'");
    target.ivShelfMark = Utils.castView(view, R.id.iv_shelf_mark, "field 'ivShelfMark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_item_shelf_normal, "field 'layoutItemShelfNormal'");
    target.layoutItemShelfNormal = Utils.castView(view, R.id.layout_item_shelf_normal, "field 'layoutItemShelfNormal'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.pb_shelf_download, "field 'pbShelfDownload'");
    target.pbShelfDownload = Utils.castView(view, R.id.pb_shelf_download, "field 'pbShelfDownload'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.layout_item_shelf_download, "field 'layoutItemShelfDownload'");
    target.layoutItemShelfDownload = Utils.castView(view, R.id.layout_item_shelf_download, "field 'layoutItemShelfDownload'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_item_shelf_manager, "field 'layoutItemShelfManager'");
    target.layoutItemShelfManager = Utils.castView(view, R.id.layout_item_shelf_manager, "field 'layoutItemShelfManager'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shelf_title, "field 'tvShelfTitle'");
    target.tvShelfTitle = Utils.castView(view, R.id.tv_shelf_title, "field 'tvShelfTitle'", TextView.class);
    // The check box field is looked up under iv_shelf_check, so that view must be a CheckBox.
    view = Utils.findRequiredView(source, R.id.iv_shelf_check, "field 'checkBox'");
    target.checkBox = Utils.castView(view, R.id.iv_shelf_check, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing these references stops the holder from keeping the item's views alive after
    // unbinding.
    target.ivShelfCover = null;
    target.ivShelfMark = null;
    target.layoutItemShelfNormal = null;
    target.pbShelfDownload = null;
    target.layoutItemShelfDownload = null;
    target.layoutItemShelfManager = null;
    target.tvShelfTitle = null;
    target.checkBox = null;

    this.target = null;
  }
}
