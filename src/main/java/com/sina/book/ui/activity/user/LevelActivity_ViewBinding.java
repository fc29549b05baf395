/*
 * Connects LevelActivity's five view fields, including the level pager and the segment tab bar, to
 * their views by id, and unbind sets them back to null. A missing or wrongly typed view makes the
 * constructor throw. Calling unbind twice also throws, because target is cleared on the first
 * call.
 */
package com.sina.book.ui.activity.user;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.LevelViewPager;
import com.sina.book.ui.view.SegmentTablayout.SegmentTabLayout;

public class LevelActivity_ViewBinding<T extends LevelActivity> implements Unbinder {
  protected T target;

  public LevelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.viewpagerLevel = Utils.findRequiredViewAsType(source, R.id.viewpager_level, "field 'viewpagerLevel'", LevelViewPager.class);
    target.mTitlebarTablayoutLevel = Utils.findRequiredViewAsType(source, R.id.titlebar_tablayout_level, "field 'mTitlebarTablayoutLevel'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarTvCenter = null;
    target.titlebarIvRight = null;
    target.viewpagerLevel = null;
    target.mTitlebarTablayoutLevel = null;

    // Clearing target marks this binding as used, so the check above rejects a second unbind.
    this.target = null;
  }
}
