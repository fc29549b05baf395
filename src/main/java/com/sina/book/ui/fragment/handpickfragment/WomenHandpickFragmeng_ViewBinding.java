/*
 * Butter Knife binding that looks up the required web view at construction and stores it in the
 * fragment, releasing it on unbind.
 */
package com.sina.book.ui.fragment.handpickfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.MyWebView;

public class WomenHandpickFragmeng_ViewBinding<T extends WomenHandpickFragmeng> implements Unbinder {
  protected T target;

  public WomenHandpickFragmeng_ViewBinding(T target, View source) {
    this.target = target;

    // A missing webview id, or a view that is not a MyWebView, throws here.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", MyWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.mWebview = null;
    // Clearing target last lets any later unbind call return early.
    this.target = null;
  }
}
