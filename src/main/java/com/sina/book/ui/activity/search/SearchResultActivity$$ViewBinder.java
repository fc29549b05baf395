package com.sina.book.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sina.book.R;

// Generated code from Butter Knife. Do not modify!
public class SearchResultActivity$$ViewBinder<T extends com.sina.book.ui.activity.search.SearchResultActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws if a layout lacks any of these ids, so every bound view must exist in
   * activity_search_result.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    // castView checks the view's type and throws if it does not match the field.
    target.titlebarIvLeft = (ImageView) finder.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    view = (View) finder.findRequiredView(source, R.id.titlebar_edit_center, "field 'titlebarEditCenter'");
    target.titlebarEditCenter = (EditText) finder.castView(view, R.id.titlebar_edit_center, "field 'titlebarEditCenter'");
    view = (View) finder.findRequiredView(source, R.id.titlebar_search_right, "field 'titlebarSearchRight'");
    target.titlebarSearchRight = (ImageView) finder.castView(view, R.id.titlebar_search_right, "field 'titlebarSearchRight'");
    view = (View) finder.findRequiredView(source, R.id.xrv_search_history, "field 'xrvSearchHistory'");
    target.xrvSearchHistory = (XRecyclerView) finder.castView(view, R.id.xrv_search_history, "field 'xrvSearchHistory'");
    view = (View) finder.findRequiredView(source, R.id.xrv_search_result, "field 'xrvSearchResult'");
    target.xrvSearchResult = (XRecyclerView) finder.castView(view, R.id.xrv_search_result, "field 'xrvSearchResult'");
    view = (View) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = (LinearLayout) finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.sina.book.ui.activity.search.SearchResultActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws, because target is set to null after the first.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are set to null so the activity no longer holds references to its views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.titlebarIvLeft = null;
      target.titlebarEditCenter = null;
      target.titlebarSearchRight = null;
      target.xrvSearchHistory = null;
      target.xrvSearchResult = null;
      target.layoutTitle = null;
    }
  }
}
