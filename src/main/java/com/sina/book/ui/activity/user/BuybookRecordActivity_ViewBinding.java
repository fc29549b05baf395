/*
 * Butter Knife binding that fills eight view fields of BuybookRecordActivity from its layout and
 * clears them again on unbind. No click listeners are set, so unbind only has fields to null.
 */
package com.sina.book.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.R;

public class BuybookRecordActivity_ViewBinding<T extends BuybookRecordActivity> implements Unbinder {
  protected T target;

  /**
   * All binding happens in the constructor. If any lookup throws, the fields assigned before it
   * stay set.
   */
  public BuybookRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every lookup, since only the cast result is kept on the activity.
    View view;
    // Each field takes two steps. findRequiredView throws if the id is absent, then castView
    // throws if the view is not the declared type, and both errors quote the field name.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    target.titlebarTvCenter = Utils.castView(view, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xrv_record, "field 'xrvRecord'");
    target.xrvRecord = Utils.castView(view, R.id.xrv_record, "field 'xrvRecord'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_record_nomore, "field 'tvRecordNomore'");
    target.tvRecordNomore = Utils.castView(view, R.id.tv_record_nomore, "field 'tvRecordNomore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = Utils.castView(view, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = Utils.castView(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = Utils.castView(view, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  /**
   * Nulls every field set in bind so the activity keeps no view references afterwards.
   */
  @Override
  public void unbind() {
    // Unbind is allowed once; a second call throws.
    // Clearing target is what makes a repeated unbind detectable.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in the order they were bound. The order carries no dependency here,
    // because there are no listeners to release.
    target.titlebarIvLeft = null;
    target.titlebarIvRight = null;
    target.titlebarTvCenter = null;
    target.xrvRecord = null;
    target.tvRecordNomore = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.emptyLayout = null;

    this.target = null;
  }
}
