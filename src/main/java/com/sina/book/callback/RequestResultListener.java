/*
 * Reports whether a request succeeded, with an error message otherwise.
 */
package com.sina.book.callback;

/**
 * 请求结果回调
 */
public interface RequestResultListener {
    void onResult(boolean success, String errorMsg);
}
