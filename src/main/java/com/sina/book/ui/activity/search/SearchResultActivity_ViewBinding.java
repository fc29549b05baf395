/*
 * Fills SearchResultActivity's title bar, search field, two lists and title layout from source,
 * and unbind clears them. Bindings run in order, so a missing or wrongly typed view throws
 * IllegalStateException at its own lookup, and the fields after it stay unset. No listeners are
 * attached, so unbinding only nulls fields and releases the target.
 */
package com.sina.book.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.R;

// Generated code from Butter Knife. Do not modify!
public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on this field.
   */
  protected T target;

  public SearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_edit_center, "field 'titlebarEditCenter'");
    target.titlebarEditCenter = Utils.castView(view, R.id.titlebar_edit_center, "field 'titlebarEditCenter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.titlebar_search_right, "field 'titlebarSearchRight'");
    target.titlebarSearchRight = Utils.castView(view, R.id.titlebar_search_right, "field 'titlebarSearchRight'", ImageView.class);
    // Both lists are XRecyclerView instances, kept in the separate fields xrvSearchHistory and
    // xrvSearchResult.
    view = Utils.findRequiredView(source, R.id.xrv_search_history, "field 'xrvSearchHistory'");
    target.xrvSearchHistory = Utils.castView(view, R.id.xrv_search_history, "field 'xrvSearchHistory'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.xrv_search_result, "field 'xrvSearchResult'");
    target.xrvSearchResult = Utils.castView(view, R.id.xrv_search_result, "field 'xrvSearchResult'", XRecyclerView.class);
    // layout_title is cast to LinearLayout. If its type changes in the layout, the field type must
    // change too, or castView throws.
    view = Utils.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = Utils.castView(view, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
  }

  /**
   * A second unbind throws, because target is set to null after the first.
   * Fields are set to null so the activity no longer holds references to its views after
   * unbinding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarEditCenter = null;
    target.titlebarSearchRight = null;
    target.xrvSearchHistory = null;
    target.xrvSearchResult = null;
    target.layoutTitle = null;

    this.target = null;
  }
}
