/*
 * Requests one book's search-result item data by id. The failure listener is attached to the
 * callback before the call is queued, so it is in place when the response arrives.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.SearchResultItem;
import com.sina.book.interfaces.CallBackFailListener;

/**
 * 书籍item获取
 */
public class SearchResultItemModel {
    public void getSearchResultItemData(String bookId, CallBack<SearchResultItem> callBack, CallBackFailListener callBackFailListener) {
        callBack.setCallBackFailListener(callBackFailListener);
        RetrofitManager.getInstance().getApiService().getSearchResultItemData(bookId).enqueue(callBack);
    }
}
