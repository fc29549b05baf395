/*
 * Reports whether a login succeeded, with an error message on failure.
 */
package com.sina.book.callback;

/**
 * 登录结果监听
 */

public interface LoginResultListener {

    void onLoginResult(boolean success, String errorMsg);
}
