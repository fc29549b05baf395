/*
 * Binds BookstoreFragment's two title-bar icons, title text and web view to the fragment's view,
 * and clears them on unbind. No click listeners are attached, so unbind only nulls the four fields
 * and the target reference; calling it twice throws.
 */
package com.sina.book.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.MyWebView;

public class BookstoreFragment_ViewBinding<T extends BookstoreFragment> implements Unbinder {
  protected T target;

  public BookstoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each view is first looked up, then cast to its declared type; a missing id or a wrong type
    // throws with the quoted field name.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    target.titlebarTvCenter = Utils.castView(view, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.webview, "field 'webview'");
    // The layout element must be a MyWebView or a subclass of it, or the cast fails at bind time.
    target.webview = Utils.castView(view, R.id.webview, "field 'webview'", MyWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarIvRight = null;
    target.titlebarTvCenter = null;
    target.webview = null;

    this.target = null;
  }
}
