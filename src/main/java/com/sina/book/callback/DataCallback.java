package com.sina.book.callback;

/**
 * 数据请求回调
 */

public interface DataCallback<T> {
    /**
     * 请求无数据
     */
    void onEmpty();

    /**
     * 请求成功
     *
     * @param t 业务数据
     */
    void onSuccess(T t);

    /**
     * 请求出错
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(String code, String msg);
}
