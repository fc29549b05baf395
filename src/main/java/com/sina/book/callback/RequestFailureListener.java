package com.sina.book.callback;

import retrofit2.Call;

/**
 * 请求失败回调
 */

public interface RequestFailureListener {

    /**
     * Receives the retrofit Call that failed and the error that ended it.
     */
    void onFailure(Call call, Throwable t);
}
