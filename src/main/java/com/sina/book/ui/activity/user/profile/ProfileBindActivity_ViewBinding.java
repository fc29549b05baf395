/*
 * Fills the seven view fields of ProfileBindActivity from a source view and clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which fails if a view is missing
 * or of the wrong type; unbind nulls every field and the stored target.
 */
package com.sina.book.ui.activity.user.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.CommonLabel;

public class ProfileBindActivity_ViewBinding<T extends ProfileBindActivity> implements Unbinder {
  protected T target;

  public ProfileBindActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
    target.mLabelAccountBind = Utils.findRequiredViewAsType(source, R.id.label_account_bind, "field 'mLabelAccountBind'", CommonLabel.class);
    target.mLabelAccountbindWeibo = Utils.findRequiredViewAsType(source, R.id.label_accountbind_weibo, "field 'mLabelAccountbindWeibo'", CommonLabel.class);
    target.mLabelAccountbindWx = Utils.findRequiredViewAsType(source, R.id.label_accountbind_wx, "field 'mLabelAccountbindWx'", CommonLabel.class);
    target.mLabelAccountbindQq = Utils.findRequiredViewAsType(source, R.id.label_accountbind_qq, "field 'mLabelAccountbindQq'", CommonLabel.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulled so the activity holds no view references after unbinding.
    target.mTitlebarIvLeft = null;
    target.mTitlebarTvCenter = null;
    target.mTitlebarIvRight = null;
    target.mLabelAccountBind = null;
    target.mLabelAccountbindWeibo = null;
    target.mLabelAccountbindWx = null;
    target.mLabelAccountbindQq = null;

    this.target = null;
  }
}
