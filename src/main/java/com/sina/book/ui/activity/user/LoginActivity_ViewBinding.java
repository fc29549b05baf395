/*
 * Binds LoginActivity's title bar, an icon and a login layout to its fields. Clicks on
 * titlebar_iv_left and the three login layouts go to target.onClick. The clickable views are also
 * kept in private fields, so unbind can clear their listeners before nulling the activity's fields
 * and target. Lookups throw IllegalStateException on a missing id or a wrong type.
 */
package com.sina.book.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Non-null between the constructor and unbind. Each one holds a view whose listener refers to
   * the activity.
   */
  private View titlebarIvLeftView;
  private View layoutLoginView;
  private View layoutLoginWeixinView;
  private View layoutLoginQqView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    // Views with click listeners are kept in the binding so unbind can remove those listeners.
    titlebarIvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same onClick, so the activity tells the views apart by
        // p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    target.titlebarTvCenter = Utils.castView(view, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_icon, "field 'layoutIcon'");
    // layout_icon must be an ImageView in the layout, or castView throws here.
    target.layoutIcon = Utils.castView(view, R.id.layout_icon, "field 'layoutIcon'", ImageView.class);
    // The view with id layout_login_weibo is stored in the field layoutLogin. The other two login
    // layouts get no field at all.
    view = Utils.findRequiredView(source, R.id.layout_login_weibo, "field 'layoutLogin' and method 'onClick'");
    target.layoutLogin = Utils.castView(view, R.id.layout_login_weibo, "field 'layoutLogin'", LinearLayout.class);
    layoutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound here. layoutLoginWeixinView is the only reference unbind has for
    // reaching this view.
    view = Utils.findRequiredView(source, R.id.layout_login_weixin, "method 'onClick'");
    layoutLoginWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_qq, "method 'onClick'");
    layoutLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed through its stored view before that reference is set to null, so
    // the pairs must keep this order.
    titlebarIvLeftView.setOnClickListener(null);
    titlebarIvLeftView = null;
    target.titlebarIvLeft = null;
    target.titlebarIvRight = null;
    target.titlebarTvCenter = null;
    target.layoutIcon = null;
    layoutLoginView.setOnClickListener(null);
    layoutLoginView = null;
    target.layoutLogin = null;
    layoutLoginWeixinView.setOnClickListener(null);
    layoutLoginWeixinView = null;
    layoutLoginQqView.setOnClickListener(null);
    layoutLoginQqView = null;

    this.target = null;
  }
}
