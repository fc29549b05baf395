/*
 * A minimal Retrofit Callback with no Common bound, suited to results such as raw strings; it
 * implements only onFailure, which forwards to a listener when one was set, and leaves onResponse
 * to subclasses.
 */
package com.sina.book.api;

import com.sina.book.interfaces.CallBackFailListener;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class CallBackForString<T> implements Callback<T> {
    CallBackFailListener callBackFailListener;

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (null != callBackFailListener) {
            callBackFailListener.callBackFailListener(call, t);
        }
    }

    public void setCallBackFailListener(CallBackFailListener callBackFailListener) {
        this.callBackFailListener = callBackFailListener;
    }

}
