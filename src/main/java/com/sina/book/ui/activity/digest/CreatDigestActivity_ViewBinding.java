/*
 * Binds CreatDigestActivity's title, publish button, title input and passage view, and wires the
 * publish button and back icon to onViewClicked, which tells them apart by view id; unbind clears
 * the fields and both listeners.
 */
package com.sina.book.ui.activity.digest;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sina.book.R;

public class CreatDigestActivity_ViewBinding<T extends CreatDigestActivity> implements Unbinder {
  protected T target;

  private View titlebarIvLeftView;
  private View titlebarTvRightView;

  public CreatDigestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    // The publish view is both a field and a click target, so it is looked up once as a View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight' and method 'onViewClicked'");
    target.mTitlebarTvRight = Utils.castView(view, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
    titlebarTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtDigestTitle = Utils.findRequiredViewAsType(source, R.id.et_digest_title, "field 'mEtDigestTitle'", EditText.class);
    target.mTvDigestDetailCon = Utils.findRequiredViewAsType(source, R.id.tv_digest_detail_con, "field 'mTvDigestDetailCon'", TextView.class);
    // The back icon has no field, only a listener, so it is held only in titlebarIvLeftView.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "method 'onViewClicked'");
    titlebarIvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlebarTvCenter = null;
    target.mTitlebarTvRight = null;
    target.mEtDigestTitle = null;
    target.mTvDigestDetailCon = null;

    // Listeners are detached so the views no longer reach back into the activity after unbind.
    titlebarIvLeftView.setOnClickListener(null);
    titlebarIvLeftView = null;
    titlebarTvRightView.setOnClickListener(null);
    titlebarTvRightView = null;

    this.target = null;
  }
}
