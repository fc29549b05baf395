package com.sina.book.engine.model;

import com.sina.book.api.ApiCallback;
import com.sina.book.api.ApiClient;
import com.sina.book.callback.FailureListener;
import com.sina.book.engine.entity.net.SearchResult;

/**
 * Function: 搜索结果
 */
public class SearchResultModel {

    public void getSearchResultData(String keyword, int search, int page, int limit, ApiCallback<SearchResult> callback) {
        ApiClient.getInstance().getApiService().getSearchResult(keyword, "", search, page, limit, 20).enqueue(callback);
    }

    public void getSearchResultData(String keyword, int search, int page, int limit, ApiCallback<SearchResult> callback, FailureListener failurelistener) {
        callback.setCallBackFailListener(failurelistener);
        ApiClient.getInstance().getApiService().getSearchResult(keyword, "", search, page, limit, 20).enqueue(callback);
    }

    public void getSearchResultData(String keyword, int page, int count, int search, String tags, ApiCallback<SearchResult> callback) {
        ApiClient.getInstance().getApiService().getSearchResult(keyword, tags, page, count, search, 20).enqueue(callback);
    }
}
