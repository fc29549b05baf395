/*
 * Binds the views of one SignDayAdapter row to the fields of a MyViewHolder and clears them again
 * in unbind. The constructor looks up each of the four views by id inside source and casts it to
 * its field's type. No listeners are set.
 */
package com.sina.book.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

public class SignDayAdapter$MyViewHolder_ViewBinding<T extends SignDayAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public SignDayAdapter$MyViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field if source has no view with
    // this id, so a layout lacking any of the four views fails while the holder is built, not at
    // first use.
    view = Utils.findRequiredView(source, R.id.image_check, "field 'imageCheck'");
    target.imageCheck = Utils.castView(view, R.id.image_check, "field 'imageCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_arrow, "field 'imageArrow'");
    target.imageArrow = Utils.castView(view, R.id.image_arrow, "field 'imageArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_day, "field 'imageDay'");
    target.imageDay = Utils.castView(view, R.id.image_day, "field 'imageDay'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Unbinding works once. A second call throws.
    // Cleared so that a repeat unbind is detected by the check above.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageCheck = null;
    target.imageArrow = null;
    target.tvDay = null;
    target.imageDay = null;

    this.target = null;
  }
}
