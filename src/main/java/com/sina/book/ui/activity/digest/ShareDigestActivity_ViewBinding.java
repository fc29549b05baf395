/*
 * Connects a ShareDigestActivity to the views of its inflated layout, and later disconnects it.
 * The constructor looks up each view by its resource ID in the source view and stores it in the
 * matching field of the target. It also wires nine clickable views so that a tap calls the
 * target's single onViewClicked(View), which must tell them apart by the view passed in. The
 * private View fields keep those nine views so unbind can detach their listeners. unbind must run
 * exactly once after construction; a second call throws because target is already null.
 */
package com.sina.book.ui.activity.digest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.widget.EllipsizingTextView;
import android.support.design.widget.FloatingActionButton;

/**
 * The type parameter lets a subclass of ShareDigestActivity be bound by the same code, since only
 * fields and onViewClicked declared on ShareDigestActivity are touched.
 */
public class ShareDigestActivity_ViewBinding<T extends ShareDigestActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the sign that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the other private View fields below
   * do the same for their own views.
   */
  private View titlebarIvLeftView;

  private View layoutShareWbView;

  private View layoutShareWxView;

  private View layoutShareQqView;

  private View layoutShareCopyurlView;

  private View layoutShareQzoneView;

  private View layoutSharePyqView;

  private View layoutShareF2fView;

  private View floatbuttonView;

  /**
   * Every lookup is required: findRequiredView throws IllegalStateException naming the field if
   * the ID is absent from source, and castView throws if the view has another class. The layout
   * must therefore contain all 22 IDs with matching types.
   */
  public ShareDigestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view so the same object can be cast into the target field and also
    // remembered for unbind.
    View view;
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onViewClicked'");
    target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
    titlebarIvLeftView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still pending
    // its reset, so a quick double tap yields one onViewClicked call; each clickable view below
    // gets the same guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
    target.mTitlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
    target.mImDigestItemDraw = Utils.findRequiredViewAsType(source, R.id.im_digest_item_draw, "field 'mImDigestItemDraw'", ImageView.class);
    // Both digest title views must be EllipsizingTextView in the layout, not plain TextView, or
    // castView fails here.
    target.mTvDigestTitleDraw = Utils.findRequiredViewAsType(source, R.id.tv_digest_title_draw, "field 'mTvDigestTitleDraw'", EllipsizingTextView.class);
    target.mTvDigestDetailConDraw = Utils.findRequiredViewAsType(source, R.id.tv_digest_detail_con_draw, "field 'mTvDigestDetailConDraw'", TextView.class);
    target.mTvEditCode = Utils.findRequiredViewAsType(source, R.id.tv_edit_code, "field 'mTvEditCode'", TextView.class);
    target.mLayoutDraw = Utils.findRequiredViewAsType(source, R.id.layout_draw, "field 'mLayoutDraw'", RelativeLayout.class);
    target.mImDigestItem = Utils.findRequiredViewAsType(source, R.id.im_digest_item, "field 'mImDigestItem'", ImageView.class);
    target.mTvDigestTitle = Utils.findRequiredViewAsType(source, R.id.tv_digest_title, "field 'mTvDigestTitle'", EllipsizingTextView.class);
    target.mTvDigestDetailCon = Utils.findRequiredViewAsType(source, R.id.tv_digest_detail_con, "field 'mTvDigestDetailCon'", TextView.class);
    target.mTvShareCode = Utils.findRequiredViewAsType(source, R.id.tv_share_code, "field 'mTvShareCode'", TextView.class);
    // The seven share rows all route to the same onViewClicked, which can only distinguish them by
    // the clicked view, whose ID is the one looked up here.
    view = Utils.findRequiredView(source, R.id.layout_share_wb, "field 'mLayoutShareWb' and method 'onViewClicked'");
    target.mLayoutShareWb = Utils.castView(view, R.id.layout_share_wb, "field 'mLayoutShareWb'", LinearLayout.class);
    layoutShareWbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_wx, "field 'mLayoutShareWx' and method 'onViewClicked'");
    target.mLayoutShareWx = Utils.castView(view, R.id.layout_share_wx, "field 'mLayoutShareWx'", LinearLayout.class);
    layoutShareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_qq, "field 'mLayoutShareQq' and method 'onViewClicked'");
    target.mLayoutShareQq = Utils.castView(view, R.id.layout_share_qq, "field 'mLayoutShareQq'", LinearLayout.class);
    layoutShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_copyurl, "field 'mLayoutShareCopyurl' and method 'onViewClicked'");
    target.mLayoutShareCopyurl = Utils.castView(view, R.id.layout_share_copyurl, "field 'mLayoutShareCopyurl'", LinearLayout.class);
    layoutShareCopyurlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_qzone, "field 'mLayoutShareQzone' and method 'onViewClicked'");
    target.mLayoutShareQzone = Utils.castView(view, R.id.layout_share_qzone, "field 'mLayoutShareQzone'", LinearLayout.class);
    layoutShareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_pyq, "field 'mLayoutSharePyq' and method 'onViewClicked'");
    target.mLayoutSharePyq = Utils.castView(view, R.id.layout_share_pyq, "field 'mLayoutSharePyq'", LinearLayout.class);
    layoutSharePyqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_f2f, "field 'mLayoutShareF2f' and method 'onViewClicked'");
    target.mLayoutShareF2f = Utils.castView(view, R.id.layout_share_f2f, "field 'mLayoutShareF2f'", LinearLayout.class);
    layoutShareF2fView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The floating action button is wired the same way, so onViewClicked must handle this view as
    // well.
    view = Utils.findRequiredView(source, R.id.floatbutton, "field 'mFloatbutton' and method 'onViewClicked'");
    target.mFloatbutton = Utils.castView(view, R.id.floatbutton, "field 'mFloatbutton'", FloatingActionButton.class);
    floatbuttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last and without a listener; every field is assigned before the constructor returns,
    // so the target can use all of them right after binding.
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
  }

  

  /**
   * Reverses the constructor in three steps. It clears each target field so the activity no longer
   * references the view tree, then detaches and drops the nine click listeners, whose anonymous
   * classes hold the target, and finally clears target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of reaching the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlebarTvCenter = null;
    target.mTitlebarIvLeft = null;
    target.mTitlebarIvRight = null;
    target.mTitlebarTvRight = null;
    target.mImDigestItemDraw = null;
    target.mTvDigestTitleDraw = null;
    target.mTvDigestDetailConDraw = null;
    target.mTvEditCode = null;
    target.mLayoutDraw = null;
    target.mImDigestItem = null;
    target.mTvDigestTitle = null;
    target.mTvDigestDetailCon = null;
    target.mTvShareCode = null;
    target.mLayoutShareWb = null;
    target.mLayoutShareWx = null;
    target.mLayoutShareQq = null;
    target.mLayoutShareCopyurl = null;
    target.mLayoutShareQzone = null;
    target.mLayoutSharePyq = null;
    target.mLayoutShareF2f = null;
    target.mFloatbutton = null;
    target.mScrollview = null;

    // Listeners are removed through the remembered views because the target's fields were already
    // nulled above.
    titlebarIvLeftView.setOnClickListener(null);
    titlebarIvLeftView = null;
    layoutShareWbView.setOnClickListener(null);
    layoutShareWbView = null;
    layoutShareWxView.setOnClickListener(null);
    layoutShareWxView = null;
    layoutShareQqView.setOnClickListener(null);
    layoutShareQqView = null;
    layoutShareCopyurlView.setOnClickListener(null);
    layoutShareCopyurlView = null;
    layoutShareQzoneView.setOnClickListener(null);
    layoutShareQzoneView = null;
    layoutSharePyqView.setOnClickListener(null);
    layoutSharePyqView = null;
    layoutShareF2fView.setOnClickListener(null);
    layoutShareF2fView = null;
    floatbuttonView.setOnClickListener(null);
    floatbuttonView = null;

    // Cleared last so the check at the top rejects any later call.
    this.target = null;
  }
}
