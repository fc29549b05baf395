/*
 * Binds DigestDetailActivity's author, title, cover, passage and reply views, and routes clicks on
 * the reply label, back icon and share label to onViewClicked, which switches on the view id.
 * unbind nulls each field, detaches the three listeners and then clears target.
 */
package com.sina.book.ui.activity.digest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sina.book.R;

public class DigestDetailActivity_ViewBinding<T extends DigestDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View titlebarIvLeftView;
  private View tvReplyView;
  private View tvShareView;

  public DigestDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    target.mImDigestUser = Utils.findRequiredViewAsType(source, R.id.im_digest_user, "field 'mImDigestUser'", ImageView.class);
    target.mTvDigestUserName = Utils.findRequiredViewAsType(source, R.id.tv_digest_user_name, "field 'mTvDigestUserName'", TextView.class);
    target.mTvDigestTitle = Utils.findRequiredViewAsType(source, R.id.tv_digest_title, "field 'mTvDigestTitle'", TextView.class);
    target.mImDigestItem = Utils.findRequiredViewAsType(source, R.id.im_digest_item, "field 'mImDigestItem'", ImageView.class);
    target.mTvDigestDetailCon = Utils.findRequiredViewAsType(source, R.id.tv_digest_detail_con, "field 'mTvDigestDetailCon'", TextView.class);
    // The reply label is both a bound field and a click target, so it is looked up once, cast for
    // the field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'mTvReply' and method 'onViewClicked'");
    target.mTvReply = Utils.castView(view, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    tvReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "method 'onViewClicked'");
    titlebarIvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share label gets a listener but no field, since the activity never touches it besides
    // handling its click.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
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
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlebarTvCenter = null;
    target.mImDigestUser = null;
    target.mTvDigestUserName = null;
    target.mTvDigestTitle = null;
    target.mImDigestItem = null;
    target.mTvDigestDetailCon = null;
    target.mTvReply = null;

    // Removing the listeners keeps the views from calling onViewClicked on an unbound activity.
    titlebarIvLeftView.setOnClickListener(null);
    titlebarIvLeftView = null;
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;

    this.target = null;
  }
}
