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

public class PayRecordActivity$$ViewBinder<T extends PayRecordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required. A missing id or wrong view type fails the whole bind, and the
    // quoted field name appears in the error.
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

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PayRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Guards against a second unbind. The target is dropped after its fields are cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field, including the list and the empty layout, so no bound view stays
     * reachable from the activity after unbind.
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
