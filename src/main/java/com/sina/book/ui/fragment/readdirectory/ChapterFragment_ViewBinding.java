/*
 * Binds the chapter fragment's eight view fields by id from its inflated layout, and clears them
 * again on unbind. Each lookup is required, so a layout missing one of these ids fails at bind
 * time with the field named in the message.
 */
package com.sina.book.ui.fragment.readdirectory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.VerticalSeekBar;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class ChapterFragment_ViewBinding<T extends ChapterFragment> implements Unbinder {
  protected T target;

  /**
   * The target is stored so unbind can later null the same fields.
   */
  public ChapterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.seekbarReadXrv = Utils.findRequiredViewAsType(source, R.id.seekbar_read_xrv, "field 'seekbarReadXrv'", VerticalSeekBar.class);
    target.imageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'imageEmpty'", ImageView.class);
    target.textEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'textEmpty'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.mLayoutAsc = Utils.findRequiredViewAsType(source, R.id.layout_asc, "field 'mLayoutAsc'", LinearLayout.class);
    target.mIvAsc = Utils.findRequiredViewAsType(source, R.id.iv_asc, "field 'mIvAsc'", ImageView.class);
    target.mTvAsc = Utils.findRequiredViewAsType(source, R.id.tv_asc, "field 'mTvAsc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xrv = null;
    target.seekbarReadXrv = null;
    target.imageEmpty = null;
    target.textEmpty = null;
    target.emptyLayout = null;
    target.mLayoutAsc = null;
    target.mIvAsc = null;
    target.mTvAsc = null;

    this.target = null;
  }
}
