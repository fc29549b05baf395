/*
 * Adapts CallBackFailListener: each failure arriving through callBackFailListener goes unchanged
 * to onFailure, so implementers write one method.
 */
package com.sina.book.callback;

import com.sina.book.interfaces.CallBackFailListener;

import retrofit2.Call;

/**
 * 请求失败回调
 */

public interface RequestFailureListener extends CallBackFailListener {

    void onFailure(Call call, Throwable t);

    // CallBack 的失败回调转给 onFailure
    @Override
    default void callBackFailListener(Call call, Throwable t) {
        onFailure(call, t);
    }
}
