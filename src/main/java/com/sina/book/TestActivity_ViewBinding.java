/*
 * Wires and unwires the views of TestActivity. The constructor looks up each id under the source
 * view and stores the view in the matching activity field. unbind reverses this once.
 */
package com.sina.book;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.ui.view.MyWebView;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  public TestActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
    target.mTvExtra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'mTvExtra'", TextView.class);
    target.mActivityTest = Utils.findRequiredViewAsType(source, R.id.activity_test, "field 'mActivityTest'", LinearLayout.class);
    target.mSwStatic = Utils.findRequiredViewAsType(source, R.id.sw_static, "field 'mSwStatic'", SwitchCompat.class);
    target.mCheckWebview = Utils.findRequiredViewAsType(source, R.id.check_webview, "field 'mCheckWebview'", Button.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", MyWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvChannel = null;
    target.mTvExtra = null;
    target.mActivityTest = null;
    target.mSwStatic = null;
    target.mCheckWebview = null;
    target.mWebview = null;

    this.target = null;
  }
}
