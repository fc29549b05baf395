/*
 * Looks up eight views by id in the given tree and stores each in the matching activity field
 * after a checked cast; unbind later nulls them all. No click handlers are attached, so unbind has
 * nothing to detach.
 */
package com.sina.book.ui.activity.bookstore;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

/**
 * Assigns every annotated view field from the layout, matched by id.
 */
public class ShareWeiboActivity_ViewBinding<T extends ShareWeiboActivity> implements Unbinder {
  /**
   * Holds the activity until unbind, and is null afterwards.
   */
  protected T target;

  public ShareWeiboActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each lookup; the found view is checked and cast in a separate step.
    View view;
    // findRequiredView throws if the id is missing, so every one of these views must be in the
    // layout.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    // castView throws if the view is not an ImageView and names the field, so the layout's element
    // type must match the field's.
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    target.titlebarTvCenter = Utils.castView(view, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_weibo_img, "field 'shareWeiboImg'");
    target.shareWeiboImg = Utils.castView(view, R.id.share_weibo_img, "field 'shareWeiboImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_weibo_text_num, "field 'shareWeiboTextNum'");
    target.shareWeiboTextNum = Utils.castView(view, R.id.share_weibo_text_num, "field 'shareWeiboTextNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_weibo_del_btn, "field 'shareWeiboDelBtn'");
    // The id ends in btn but the view is cast to RelativeLayout, so the layout element must be a
    // RelativeLayout or a subclass.
    target.shareWeiboDelBtn = Utils.castView(view, R.id.share_weibo_del_btn, "field 'shareWeiboDelBtn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_text_tip, "field 'imgTextTip'");
    target.imgTextTip = Utils.castView(view, R.id.img_text_tip, "field 'imgTextTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_share_weibo, "field 'editShareWeibo'");
    // This is the last lookup; a throw on any earlier one leaves this field and the ones after it
    // unset.
    target.editShareWeibo = Utils.castView(view, R.id.edit_share_weibo, "field 'editShareWeibo'", EditText.class);
  }

  /**
   * Setting the fields to null releases the view references the activity still holds.
   */
  @Override
  public void unbind() {
    // Unbinding twice throws, because the target is cleared after the first call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarIvRight = null;
    target.titlebarTvCenter = null;
    target.shareWeiboImg = null;
    target.shareWeiboTextNum = null;
    target.shareWeiboDelBtn = null;
    target.imgTextTip = null;
    target.editShareWeibo = null;

    // Once this is null, the activity object is no longer reachable from this binding.
    this.target = null;
  }
}
