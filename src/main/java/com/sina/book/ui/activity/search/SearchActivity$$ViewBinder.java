package com.sina.book.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sina.book.R;

/**
 * Fills the SearchActivity view fields by id from the given source.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView fails, naming the field in its message, when the id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
      target.titlebarIvLeft = finder.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    view = finder.findRequiredView(source, R.id.xrv_search_history, "field 'xrvSearchHistory'");
      target.xrvSearchHistory = finder.castView(view, R.id.xrv_search_history, "field 'xrvSearchHistory'");
    view = finder.findRequiredView(source, R.id.titlebar_search_right, "field 'ivSearchRight'");
      target.ivSearchRight = finder.castView(view, R.id.titlebar_search_right, "field 'ivSearchRight'");
    view = finder.findRequiredView(source, R.id.titlebar_edit_center, "field 'titleEditCenter'");
      target.titleEditCenter = finder.castView(view, R.id.titlebar_edit_center, "field 'titleEditCenter'");
    view = finder.findRequiredView(source, R.id.xrv_search_hot, "field 'xrvSearchHot'");
      target.xrvSearchHot = finder.castView(view, R.id.xrv_search_hot, "field 'xrvSearchHot'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws. After the fields are nulled, the target is released so the
      // unbinder no longer holds the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titlebarIvLeft = null;
      target.xrvSearchHistory = null;
      target.ivSearchRight = null;
      target.titleEditCenter = null;
      target.xrvSearchHot = null;
    }
  }
}
