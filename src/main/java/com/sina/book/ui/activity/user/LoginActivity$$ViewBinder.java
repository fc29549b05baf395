package com.sina.book.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sina.book.R;

/**
 * Binds the fields and routes clicks on four views to the single onClick, which switches on the
 * view id.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method so a missing view is easy to trace.
    view = finder.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
    target.titlebarIvLeft = finder.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    // Views with click listeners are kept in the unbinder so unbind can remove those listeners.
    unbinder.titlebarIvLeftView = view;
    // The debouncing listener collapses rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = finder.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    target.titlebarTvCenter = finder.castView(view, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    view = finder.findRequiredView(source, R.id.layout_icon, "field 'layoutIcon'");
    target.layoutIcon = finder.castView(view, R.id.layout_icon, "field 'layoutIcon'");
    view = finder.findRequiredView(source, R.id.layout_login_weibo, "field 'layoutLogin' and method 'onClick'");
    target.layoutLogin = finder.castView(view, R.id.layout_login_weibo, "field 'layoutLogin'");
    unbinder.layoutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WeChat and QQ views have no field; only a listener is bound.
    view = finder.findRequiredView(source, R.id.layout_login_weixin, "method 'onClick'");
    unbinder.layoutLoginWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_login_qq, "method 'onClick'");
    unbinder.layoutLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the click views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View titlebarIvLeftView;

    View layoutLoginView;

    View layoutLoginWeixinView;

    View layoutLoginQqView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbind is allowed once; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing the listeners stops these views from calling into a finished activity. The fields
     * are then nulled, including layoutIcon, which has no listener.
     */
    protected void unbind(T target) {
      titlebarIvLeftView.setOnClickListener(null);
      target.titlebarIvLeft = null;
      target.titlebarIvRight = null;
      target.titlebarTvCenter = null;
      target.layoutIcon = null;
      layoutLoginView.setOnClickListener(null);
      target.layoutLogin = null;
      layoutLoginWeixinView.setOnClickListener(null);
      layoutLoginQqView.setOnClickListener(null);
    }
  }
}
