/*
 * Wraps the search endpoint of the shared Retrofit API service: each overload fills in the
 * arguments the endpoint takes and enqueues the call, so results arrive asynchronously on the
 * given CallBack. Every overload passes 20 as the last argument. The overloads that take a fail
 * listener attach it to the callback before enqueueing.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.search.net.SearchResult;
import com.sina.book.interfaces.CallBackFailListener;

/**
 * Function: 搜索结果
 */
public class SearchResultModel {

    //只按关键词分页搜索（性别、偏好不限）
    public void getSearchResultData(String keyword, int page, CallBack<SearchResult> callback, CallBackFailListener failListener) {
        callback.setCallBackFailListener(failListener);
        // Tags are always empty and the second and third endpoint arguments are 0, with the page
        // number in the fifth position.
        RetrofitManager.getInstance().getApiService().getSearchResultData(keyword, "", 0, 0, page, 20).enqueue(callback);
    }

    public void getSearchResultData(String keyword, int search, int page, int limit, CallBack<SearchResult> callback) {
        RetrofitManager.getInstance().getApiService().getSearchResultData(keyword, "", search, page, limit, 20).enqueue(callback);
    }

    public void getSearchResultData(String keyword, int search, int page, int limit, CallBack<SearchResult> callback, RequestFailureListener failurelistener) {
        callback.setCallBackFailListener(failurelistener);
        RetrofitManager.getInstance().getApiService().getSearchResultData(keyword, "", search, page, limit, 20).enqueue(callback);
    }

    public void getSearchResultData(String keyword, int page, int count, int search, String tags, CallBack<SearchResult> callback) {
        // Tags is forwarded here, and page, count and search fill the positions in that order.
        RetrofitManager.getInstance().getApiService().getSearchResultData(keyword, tags, page, count, search, 20).enqueue(callback);
    }
}
