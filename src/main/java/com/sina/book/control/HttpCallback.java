package com.sina.book.control;

/**
 * HttpTask 结束时两个回调都会调用，页面实现其中一个即可
 */
public interface HttpCallback {

    /**
     * HttpTask calls this first and then onRequestFinished, with the same response object.
     */
    default void onLoadResult(HttpResponse response) {
    }

    default void onRequestFinished(HttpResponse response) {
    }
}
