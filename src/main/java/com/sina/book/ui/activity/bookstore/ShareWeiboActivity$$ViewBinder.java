package com.sina.book.ui.activity.bookstore;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sina.book.R;

/**
 * Assigns every annotated view field from the layout, matched by id.
 */
public class ShareWeiboActivity$$ViewBinder<T extends ShareWeiboActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing, so every one of these views must be in the
    // layout.
    view = finder.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    target.titlebarIvLeft = finder.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    view = finder.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = finder.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    target.titlebarTvCenter = finder.castView(view, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    view = finder.findRequiredView(source, R.id.share_weibo_img, "field 'shareWeiboImg'");
    target.shareWeiboImg = finder.castView(view, R.id.share_weibo_img, "field 'shareWeiboImg'");
    view = finder.findRequiredView(source, R.id.share_weibo_text_num, "field 'shareWeiboTextNum'");
    target.shareWeiboTextNum = finder.castView(view, R.id.share_weibo_text_num, "field 'shareWeiboTextNum'");
    view = finder.findRequiredView(source, R.id.share_weibo_del_btn, "field 'shareWeiboDelBtn'");
    target.shareWeiboDelBtn = finder.castView(view, R.id.share_weibo_del_btn, "field 'shareWeiboDelBtn'");
    view = finder.findRequiredView(source, R.id.img_text_tip, "field 'imgTextTip'");
    target.imgTextTip = finder.castView(view, R.id.img_text_tip, "field 'imgTextTip'");
    view = finder.findRequiredView(source, R.id.edit_share_weibo, "field 'editShareWeibo'");
    target.editShareWeibo = finder.castView(view, R.id.edit_share_weibo, "field 'editShareWeibo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ShareWeiboActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws, because the target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Setting the fields to null releases the view references the activity still holds.
     */
    protected void unbind(T target) {
      target.titlebarIvLeft = null;
      target.titlebarIvRight = null;
      target.titlebarTvCenter = null;
      target.shareWeiboImg = null;
      target.shareWeiboTextNum = null;
      target.shareWeiboDelBtn = null;
      target.imgTextTip = null;
      target.editShareWeibo = null;
    }
  }
}
