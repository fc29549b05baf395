/*
 * Fills PayActivity's three title bar views and its MyWebView from source, and unbind sets those
 * fields and the target to null. A missing id or a view of another type throws
 * IllegalStateException during construction. No listeners are attached.
 */
package com.sina.book.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.MyWebView;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. The guard in unbind checks for the null it is set to
   * afterwards.
   */
  protected T target;

  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    target.titlebarTvCenter = Utils.castView(view, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    // castView accepts a MyWebView or a subclass of it. A plain WebView in the layout would throw
    // here.
    view = Utils.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = Utils.castView(view, R.id.webview, "field 'webview'", MyWebView.class);
  }

  /**
   * Calling unbind twice throws. After the first call the target reference is dropped.
   * Nulls every bound field so the activity no longer holds its views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarIvRight = null;
    target.titlebarTvCenter = null;
    target.webview = null;

    this.target = null;
  }
}
