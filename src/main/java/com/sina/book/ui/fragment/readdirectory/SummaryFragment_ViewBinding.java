/*
 * Binds the four view fields of a SummaryFragment from an inflated layout and clears them again on
 * unbind. Each lookup through Butterknife's findRequiredViewAsType throws, naming the field, when
 * the id is absent or the view has a different type.
 */
package com.sina.book.ui.fragment.readdirectory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class SummaryFragment_ViewBinding<T extends SummaryFragment> implements Unbinder {
  protected T target;

  public SummaryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.imageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'imageEmpty'", ImageView.class);
    target.textEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'textEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xrv = null;
    target.emptyLayout = null;
    target.imageEmpty = null;
    target.textEmpty = null;

    this.target = null;
  }
}
