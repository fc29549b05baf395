package com.sina.book.engine.model;

import com.sina.book.api.ApiCallback;
import com.sina.book.api.ApiClient;
import com.sina.book.engine.entity.net.SearchWord;

/**
 * Function: 搜索词
 */
public class SearchWordModel {

    public void getSearchWordData(ApiCallback<SearchWord> callback) {
        ApiClient.getInstance().getApiService().getSearchWord(1, 10).enqueue(callback);
    }

    public void getSearchWordData(int page, ApiCallback<SearchWord> callback ) {
        ApiClient.getInstance().getApiService().getSearchWord(page, 9).enqueue(callback);
    }
}
