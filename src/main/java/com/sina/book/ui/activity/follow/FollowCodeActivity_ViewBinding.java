/*
 * Connects a FollowCodeActivity to the views of its layout, and later disconnects it. The
 * constructor finds each of the 17 views by ID in the source view and stores it in the activity's
 * field. It gives the back arrow, the retry button and the copy-and-follow text a click listener
 * that calls the activity's onViewClicked(View). The three private View fields keep those
 * clickable views so unbind can remove their listeners; unbind may run only once.
 */
package com.sina.book.ui.activity.follow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;

public class FollowCodeActivity_ViewBinding<T extends FollowCodeActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View titlebarIvLeftView;

  private View buttonBookstoreView;

  private View tvCopyAndFollowView;

  /**
   * Required lookups throw if an ID is missing or the view has another class, so every field the
   * activity annotates must exist in its layout with that type.
   */
  public FollowCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onViewClicked'");
    target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
    titlebarIvLeftView = view;
    // The debouncing listener ignores a repeat click while an earlier one is still pending, so a
    // double tap on back or retry does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
    target.mTitlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", RelativeLayout.class);
    target.mImageBookstore = Utils.findRequiredViewAsType(source, R.id.image_bookstore, "field 'mImageBookstore'", ImageView.class);
    target.mTextBookstore = Utils.findRequiredViewAsType(source, R.id.text_bookstore, "field 'mTextBookstore'", TextView.class);
    // Clicks here reach onViewClicked, which re-runs initData.
    view = Utils.findRequiredView(source, R.id.button_bookstore, "field 'mButtonBookstore' and method 'onViewClicked'");
    target.mButtonBookstore = Utils.castView(view, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
    buttonBookstoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvSearchCode = Utils.findRequiredViewAsType(source, R.id.tv_search_code, "field 'mTvSearchCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_and_follow, "field 'mTvCopyAndFollow' and method 'onViewClicked'");
    target.mTvCopyAndFollow = Utils.castView(view, R.id.tv_copy_and_follow, "field 'mTvCopyAndFollow'", TextView.class);
    tvCopyAndFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; its tap handling comes from the span and movement method the
    // activity sets on it.
    target.mTvCopyAndReply = Utils.findRequiredViewAsType(source, R.id.tv_copy_and_reply, "field 'mTvCopyAndReply'", TextView.class);
    target.mTvFollowContent = Utils.findRequiredViewAsType(source, R.id.tv_follow_content, "field 'mTvFollowContent'", TextView.class);
    target.mTvFollowHeader = Utils.findRequiredViewAsType(source, R.id.tv_follow_header, "field 'mTvFollowHeader'", TextView.class);
    target.mTvFollowFooter = Utils.findRequiredViewAsType(source, R.id.tv_follow_footer, "field 'mTvFollowFooter'", TextView.class);
  }

  

  /**
   * Clears all 17 activity fields, then detaches the three listeners through the remembered views.
   * target is cleared last so the guard at the top rejects a second call.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlebarTvCenter = null;
    target.mTitlebarIvLeft = null;
    target.mTitlebarIvRight = null;
    target.mTitlebarTvRight = null;
    target.mLayoutTitle = null;
    target.mLayoutParent = null;
    target.mImageBookstore = null;
    target.mTextBookstore = null;
    target.mButtonBookstore = null;
    target.mLayoutBookstore = null;
    target.mIvQrCode = null;
    target.mTvSearchCode = null;
    target.mTvCopyAndFollow = null;
    target.mTvCopyAndReply = null;
    target.mTvFollowContent = null;
    target.mTvFollowHeader = null;
    target.mTvFollowFooter = null;

    titlebarIvLeftView.setOnClickListener(null);
    titlebarIvLeftView = null;
    buttonBookstoreView.setOnClickListener(null);
    buttonBookstoreView = null;
    tvCopyAndFollowView.setOnClickListener(null);
    tvCopyAndFollowView = null;

    this.target = null;
  }
}
