/*
 * Binds the four child views of a ShowBookShelfPopHeadView with ButterKnife when constructed, and
 * unbind nulls them again.
 */
package com.sina.book.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

public class ShowBookShelfPopHeadView_ViewBinding<T extends ShowBookShelfPopHeadView> implements Unbinder {
  protected T target;

  public ShowBookShelfPopHeadView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.allButton = Utils.findRequiredViewAsType(source, R.id.tv_pop_head_all, "field 'allButton'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.ed_pop_head, "field 'editText'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_pop_head_title, "field 'titleView'", TextView.class);
    target.cloneButton = Utils.findRequiredViewAsType(source, R.id.im_pop_head_clone, "field 'cloneButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allButton = null;
    target.editText = null;
    target.titleView = null;
    target.cloneButton = null;

    this.target = null;
  }
}
