package com.sina.book.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sina.book.R;

public class BuybookRecordActivity$$ViewBinder<T extends BuybookRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    target.titlebarIvLeft = finder.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    view = finder.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = finder.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    target.titlebarTvCenter = finder.castView(view, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    view = finder.findRequiredView(source, R.id.xrv_record, "field 'xrvRecord'");
    target.xrvRecord = finder.castView(view, R.id.xrv_record, "field 'xrvRecord'");
    view = finder.findRequiredView(source, R.id.tv_record_nomore, "field 'tvRecordNomore'");
    target.tvRecordNomore = finder.castView(view, R.id.tv_record_nomore, "field 'tvRecordNomore'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BuybookRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbind is allowed once; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target is what makes a repeated unbind detectable.
      target = null;
    }

    /**
     * Nulls every field set in bind so the activity keeps no view references afterwards.
     */
    protected void unbind(T target) {
      target.titlebarIvLeft = null;
      target.titlebarIvRight = null;
      target.titlebarTvCenter = null;
      target.xrvRecord = null;
      target.tvRecordNomore = null;
      target.ivEmpty = null;
      target.tvEmpty = null;
      target.emptyLayout = null;
    }
  }
}
