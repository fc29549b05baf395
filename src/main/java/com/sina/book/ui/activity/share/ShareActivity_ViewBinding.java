/*
 * Wires ShareActivity's view fields and click handlers to the inflated layout through ButterKnife,
 * and undoes that wiring on unbind. The constructor looks up each required id under source and
 * casts it to the field's type. For the five theme swatches and five share buttons it also keeps
 * the view and installs a debouncing listener that forwards to onViewClicked. unbind clears the
 * activity's fields, detaches those ten listeners and drops the target, so a second unbind throws.
 */
package com.sina.book.ui.activity.share;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.sina.book.ui.view.CustomRadioButton;
import com.sina.book.ui.view.MailLineLayout;

/**
 * T lets the same bindings serve any subclass of ShareActivity. target is held until unbind sets
 * it to null.
 */
public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here, apart from the target's field, so unbind can still remove
   * its listener after the target's fields have been nulled.
   */
  private View viewCivShareBg1;

  private View viewCivShareBg2;

  private View viewCivShareBg3;

  private View viewCivShareBg4;

  private View viewCivShareBg5;

  private View viewRbShareWeibo;

  private View viewRbShareWx;

  private View viewRbSharePyq;

  private View viewRbShareQq;

  private View viewRbShareQzone;

    public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup. The view is first found as a plain View, so a failure
    // message names both the field and the method, and only then cast to the field's type.
    View view;
    // The layout must contain every one of these ids with the matching type. Otherwise ButterKnife
    // throws an exception naming the field, and the activity cannot start.
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserLv = Utils.findRequiredViewAsType(source, R.id.user_lv, "field 'mUserLv'", TextView.class);
    target.mUserVip = Utils.findRequiredViewAsType(source, R.id.user_vip, "field 'mUserVip'", TextView.class);
    target.mShareTime = Utils.findRequiredViewAsType(source, R.id.share_time, "field 'mShareTime'", TextView.class);
    target.mShareContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'mShareContent'", TextView.class);
    target.mShareTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'mShareTitle'", TextView.class);
    target.mShareQrcode = Utils.findRequiredViewAsType(source, R.id.share_qrcode, "field 'mShareQrcode'", ImageView.class);
    target.mTvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'mTvRead'", TextView.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", MailLineLayout.class);
    target.mImageCancel = Utils.findRequiredViewAsType(source, R.id.image_cancel, "field 'mImageCancel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.civ_share_bg_1, "field 'mCivShareBg1' and method 'onViewClicked'");
    target.mCivShareBg1 = Utils.castView(view, R.id.civ_share_bg_1, "field 'mCivShareBg1'", CircleImageView.class);
    viewCivShareBg1 = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a quick
    // double tap reaches onViewClicked only once. The same forwarding is repeated for each
    // clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_share_bg_2, "field 'mCivShareBg2' and method 'onViewClicked'");
    target.mCivShareBg2 = Utils.castView(view, R.id.civ_share_bg_2, "field 'mCivShareBg2'", CircleImageView.class);
    viewCivShareBg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_share_bg_3, "field 'mCivShareBg3' and method 'onViewClicked'");
    target.mCivShareBg3 = Utils.castView(view, R.id.civ_share_bg_3, "field 'mCivShareBg3'", CircleImageView.class);
    viewCivShareBg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_share_bg_4, "field 'mCivShareBg4' and method 'onViewClicked'");
    target.mCivShareBg4 = Utils.castView(view, R.id.civ_share_bg_4, "field 'mCivShareBg4'", CircleImageView.class);
    viewCivShareBg4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_share_bg_5, "field 'mCivShareBg5' and method 'onViewClicked'");
    target.mCivShareBg5 = Utils.castView(view, R.id.civ_share_bg_5, "field 'mCivShareBg5'", CircleImageView.class);
    viewCivShareBg5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The share buttons forward to the same onViewClicked as the swatches. ShareActivity tells the
    // two groups apart by view type, not by id.
    view = Utils.findRequiredView(source, R.id.rb_share_weibo, "field 'mRbShareWeibo' and method 'onViewClicked'");
    target.mRbShareWeibo = Utils.castView(view, R.id.rb_share_weibo, "field 'mRbShareWeibo'", CustomRadioButton.class);
    viewRbShareWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share_wx, "field 'mRbShareWx' and method 'onViewClicked'");
    target.mRbShareWx = Utils.castView(view, R.id.rb_share_wx, "field 'mRbShareWx'", CustomRadioButton.class);
    viewRbShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share_pyq, "field 'mRbSharePyq' and method 'onViewClicked'");
    target.mRbSharePyq = Utils.castView(view, R.id.rb_share_pyq, "field 'mRbSharePyq'", CustomRadioButton.class);
    viewRbSharePyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share_qq, "field 'mRbShareQq' and method 'onViewClicked'");
    target.mRbShareQq = Utils.castView(view, R.id.rb_share_qq, "field 'mRbShareQq'", CustomRadioButton.class);
    viewRbShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share_qzone, "field 'mRbShareQzone' and method 'onViewClicked'");
    target.mRbShareQzone = Utils.castView(view, R.id.rb_share_qzone, "field 'mRbShareQzone'", CustomRadioButton.class);
    viewRbShareQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The user-info layout is bound last and gets no listener. initViews only toggles its
    // visibility by login state.
    target.mLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'mLayoutUserInfo'", RelativeLayout.class);
  }

  /**
   * Nulls every bound field on the activity first, then detaches the ten listeners through the
   * saved views, and finally clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, any repeated unbind stops here with an exception
    // instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserIcon = null;
    target.mUserName = null;
    target.mUserLv = null;
    target.mUserVip = null;
    target.mShareTime = null;
    target.mShareContent = null;
    target.mShareTitle = null;
    target.mShareQrcode = null;
    target.mTvRead = null;
    target.mLayoutShare = null;
    target.mImageCancel = null;
    target.mCivShareBg1 = null;
    target.mCivShareBg2 = null;
    target.mCivShareBg3 = null;
    target.mCivShareBg4 = null;
    target.mCivShareBg5 = null;
    target.mRbShareWeibo = null;
    target.mRbShareWx = null;
    target.mRbSharePyq = null;
    target.mRbShareQq = null;
    target.mRbShareQzone = null;
    target.mLayoutUserInfo = null;

    // Listeners are removed through the saved references, because the activity's matching fields
    // were nulled just above.
    viewCivShareBg1.setOnClickListener(null);
    viewCivShareBg1 = null;
    viewCivShareBg2.setOnClickListener(null);
    viewCivShareBg2 = null;
    viewCivShareBg3.setOnClickListener(null);
    viewCivShareBg3 = null;
    viewCivShareBg4.setOnClickListener(null);
    viewCivShareBg4 = null;
    viewCivShareBg5.setOnClickListener(null);
    viewCivShareBg5 = null;
    viewRbShareWeibo.setOnClickListener(null);
    viewRbShareWeibo = null;
    viewRbShareWx.setOnClickListener(null);
    viewRbShareWx = null;
    viewRbSharePyq.setOnClickListener(null);
    viewRbSharePyq = null;
    viewRbShareQq.setOnClickListener(null);
    viewRbShareQq = null;
    viewRbShareQzone.setOnClickListener(null);
    viewRbShareQzone = null;

    // Clearing target marks this binding as spent and releases the activity.
    this.target = null;
  }
}
