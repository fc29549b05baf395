/*
 * Binds ReadEndActivity's title bar views, its MyWebView and its root layout by id, and sets them
 * back to null on unbind. None of these views gets a click listener here; the activity attaches
 * its own in initViews.
 */
package com.sina.book.ui.activity.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.MyWebView;

public class ReadEndActivity_ViewBinding<T extends ReadEndActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing or the view has another type. webview must be a
   * MyWebView because initViews calls getWebView on it.
   */
  public ReadEndActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", MyWebView.class);
    target.mActivityReadEnd = Utils.findRequiredViewAsType(source, R.id.activity_read_end, "field 'mActivityReadEnd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlebarIvLeft = null;
    target.mTitlebarTvCenter = null;
    target.mTitlebarIvRight = null;
    target.mWebview = null;
    target.mActivityReadEnd = null;

    this.target = null;
  }
}
