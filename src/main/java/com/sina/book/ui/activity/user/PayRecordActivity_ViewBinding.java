/*
 * Fills PayRecordActivity's fields from source: its title bar views, an XRecyclerView list, a
 * tv_record_nomore text, and the ivEmpty and tvEmpty views with their LinearLayout. unbind nulls
 * all of them again. The constructor binds in order and stops with IllegalStateException at the
 * first id that is missing or has another type. There are no listeners, so unbind only clears
 * fields and drops the target.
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

public class PayRecordActivity_ViewBinding<T extends PayRecordActivity> implements Unbinder {
  /**
   * Assigned in the constructor and nulled by unbind. The guard in unbind reads it.
   */
  protected T target;

  public PayRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    target.titlebarTvCenter = Utils.castView(view, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    // xrv_record must be an XRecyclerView or a subclass of it, or castView throws.
    view = Utils.findRequiredView(source, R.id.xrv_record, "field 'xrvRecord'");
    target.xrvRecord = Utils.castView(view, R.id.xrv_record, "field 'xrvRecord'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_record_nomore, "field 'tvRecordNomore'");
    target.tvRecordNomore = Utils.castView(view, R.id.tv_record_nomore, "field 'tvRecordNomore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = Utils.castView(view, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = Utils.castView(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // emptyLayout is cast to LinearLayout. If that container's type changes in the layout, the
    // field type must change as well.
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = Utils.castView(view, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  /**
   * Guards against a second unbind. The target is dropped after its fields are cleared.
   * Clears every field, including the list and the empty layout, so no bound view stays
   * reachable from the activity after unbind.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarIvRight = null;
    target.titlebarTvCenter = null;
    target.xrvRecord = null;
    target.tvRecordNomore = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.emptyLayout = null;

    // Nulled after the fields, so a second call stops at the guard instead of clearing the fields
    // again.
    this.target = null;
  }
}
