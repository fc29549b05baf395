/*
 * Binds the chapter list's recycler view, fast-scroll seek bar and empty-state views into
 * ChapterFragment's fields by id, and clears them in unbind(). Each lookup throws if its id is
 * missing or the view has another type.
 */
package com.sina.book.ui.fragment;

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
   * source must already contain every id below, since each lookup is required.
   */
  public ChapterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.seekbarReadXrv = Utils.findRequiredViewAsType(source, R.id.seekbar_read_xrv, "field 'seekbarReadXrv'", VerticalSeekBar.class);
    target.imageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'imageEmpty'", ImageView.class);
    target.textEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'textEmpty'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind(), so a second call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xrv = null;
    target.seekbarReadXrv = null;
    target.imageEmpty = null;
    target.textEmpty = null;
    target.emptyLayout = null;

    this.target = null;
  }
}
