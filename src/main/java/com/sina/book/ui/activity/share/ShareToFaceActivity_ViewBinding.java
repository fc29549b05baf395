/*
 * Binds eight views of the face-to-face screen into a ShareToFaceActivity and sends back-arrow
 * clicks to its onViewClicked. Each lookup throws if its id is missing from source, so the layout
 * must provide all of them. The back-arrow view is kept privately only so unbind can remove its
 * listener. unbind clears all eight target fields and fails with IllegalStateException on a second
 * call.
 */
package com.sina.book.ui.activity.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;

public class ShareToFaceActivity_ViewBinding<T extends ShareToFaceActivity> implements Unbinder {
  protected T target;

  private View viewTitlebarIvLeft;

  /**
   * Field lookups come first; the back arrow is then found only for its click listener and never
   * stored on the target.
   */
  public ShareToFaceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.tvFaceExplain = Utils.findRequiredViewAsType(source, R.id.tv_face_explain, "field 'tvFaceExplain'", TextView.class);
    target.imZxing = Utils.findRequiredViewAsType(source, R.id.im_zxing, "field 'imZxing'", ImageView.class);
    target.tvHadNum = Utils.findRequiredViewAsType(source, R.id.tv_had_num, "field 'tvHadNum'", TextView.class);
    target.mTvHadLeft = Utils.findRequiredViewAsType(source, R.id.tv_had_left, "field 'mTvHadLeft'", TextView.class);
    target.mTvHadRight = Utils.findRequiredViewAsType(source, R.id.tv_had_right, "field 'mTvHadRight'", TextView.class);
    target.mLayoutHad = Utils.findRequiredViewAsType(source, R.id.layout_had, "field 'mLayoutHad'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "method 'onViewClicked'");
    viewTitlebarIvLeft = view;
    // Passes the clicked view so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later unbind call hits the null check above.
    this.target = null;

    target.titlebarTvCenter = null;
    target.titlebarIvRight = null;
    target.tvFaceExplain = null;
    target.imZxing = null;
    target.tvHadNum = null;
    target.mTvHadLeft = null;
    target.mTvHadRight = null;
    target.mLayoutHad = null;

    // Detaching the listener drops the view's route back to the target.
    viewTitlebarIvLeft.setOnClickListener(null);
    viewTitlebarIvLeft = null;
  }
}
