/*
 * Receives the Retrofit call and its throwable when a request fails.
 */
package com.sina.book.interfaces;

import retrofit2.Call;

public interface CallBackFailListener {
    void callBackFailListener(Call call, Throwable t);
}
