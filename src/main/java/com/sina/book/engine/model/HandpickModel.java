/*
 * Fetches the curated book-city page and more books for a page module from the shared API, both
 * keyed by a module URL and a page number and sent with the session token.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.net.bookcity.BookCityBean;
import com.sina.book.engine.entity.net.handpick.ModelSecendBooks;
import com.sina.book.utils.user.UserSession;

import retrofit2.Callback;

public class HandpickModel {

    public void getHandpick(String url, int page, CommonCallback<BookCityBean> commonCallback, RequestFailureListener failureListener){
        commonCallback.setCallBackFailListener(failureListener);
        RetrofitManager.getInstance().createApi().getChosenList(UserSession.getWeiboAccessToken(),url,page).enqueue(commonCallback);
    }

    public void getModelMoreBooks(String url,int page, Callback<ModelSecendBooks> callback){
        // The page size is fixed at 20, and a plain Retrofit Callback is used, so no failure
        // listener is attached.
        RetrofitManager.getInstance().createApi().getModelDataList(UserSession.getWeiboAccessToken(),url,page,20).enqueue(callback);
    }
}
