package com.sina.book.callback;

/**
 * 页面状态更改监听
 */
public interface PageStateListener {
    /**
     * 加载状态改变
     *
     * @param isLoading 是否处于加载中
     */
    void onLoadingChanged(boolean isLoading);

    /**
     * 页面展示时回调
     */
    void onPageShown();

    /**
     * 页面隐藏时回调
     */
    void onPageHidden();

    /**
     * 刷新页面
     */
    void onPageRefresh();
}
