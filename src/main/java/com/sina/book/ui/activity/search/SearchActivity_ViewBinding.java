/*
 * Fills SearchActivity's title bar views, its search field and two XRecyclerView lists from
 * source, and unbind nulls them again. Each lookup in the constructor throws IllegalStateException
 * if the id is missing or the view has another type. Binding therefore fails at once rather than
 * leaving a null field. No click listeners are set here.
 */
package com.sina.book.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.xrv_search_history, "field 'xrvSearchHistory'");
    target.xrvSearchHistory = Utils.castView(view, R.id.xrv_search_history, "field 'xrvSearchHistory'", XRecyclerView.class);
    // The view with id titlebar_search_right is stored in ivSearchRight. The id and the field name
    // differ, so look for the id when tracing this view in the layout.
    view = Utils.findRequiredView(source, R.id.titlebar_search_right, "field 'ivSearchRight'");
    target.ivSearchRight = Utils.castView(view, R.id.titlebar_search_right, "field 'ivSearchRight'", ImageView.class);
    // If titlebar_edit_center is not an EditText, castView throws here instead of a
    // ClassCastException at first use.
    view = Utils.findRequiredView(source, R.id.titlebar_edit_center, "field 'titleEditCenter'");
    target.titleEditCenter = Utils.castView(view, R.id.titlebar_edit_center, "field 'titleEditCenter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xrv_search_hot, "field 'xrvSearchHot'");
    target.xrvSearchHot = Utils.castView(view, R.id.xrv_search_hot, "field 'xrvSearchHot'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws. After the fields are nulled, the target is released so the
    // binding no longer holds the activity.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.xrvSearchHistory = null;
    target.ivSearchRight = null;
    target.titleEditCenter = null;
    target.xrvSearchHot = null;

    this.target = null;
  }
}
