/*
 * Lets scripted calls pause or resume the hosting web view.
 */
package com.sina.book.callback;

/**
 * 网页与所在页面生命周期的回调（供 JS 桥调用）
 */
public interface WebLifecycleCallback {
    void pauseWebView();

    void resumeWebView();

    void onEmptyEvent();
}
