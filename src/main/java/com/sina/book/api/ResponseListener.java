/*
 * Receives either the parsed result of a request or an error message.
 */
package com.sina.book.api;

/**
 * 请求结果监听
 */
public interface ResponseListener<T> {
    void onSuccess(T t);

    void onError(String message);
}
