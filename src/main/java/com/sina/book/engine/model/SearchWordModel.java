/*
 * Requests the list of search words through the shared Retrofit API service and enqueues the call
 * on the given CallBack. The overload without a page asks for page 1 with a size of 10, and the
 * paged overloads ask for a size of 9.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.SearchWord;
import com.sina.book.interfaces.CallBackFailListener;

/**
 * Function: 搜索词
 */
public class SearchWordModel {

    public void getSearchWordData(CallBack<SearchWord> callback) {
        RetrofitManager.getInstance().getApiService().getSearchWordData(1, 10).enqueue(callback);
    }

    public void getSearchWordData(int page, CallBack<SearchWord> callback ) {
        RetrofitManager.getInstance().getApiService().getSearchWordData(page, 9).enqueue(callback);
    }

    public void getSearchWordData(int page, CallBack<SearchWord> callback, CallBackFailListener failListener) {
        // Sets the listener first, then reuses the paged overload, so it also asks for 9 items.
        callback.setCallBackFailListener(failListener);
        getSearchWordData(page, callback);
    }
}
