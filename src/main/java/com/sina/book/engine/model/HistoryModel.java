/*
 * Enqueues one request for the current session's reading history and hands the typed result to the
 * caller's CommonCallback.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.NetHistoryBook;
import com.sina.book.utils.user.UserSession;

public class HistoryModel {

    public void getHistory(CommonCallback<NetHistoryBook> commonCallback){
        RetrofitManager.getInstance().createApi().getReadHistory(UserSession.getWeiboAccessToken()).enqueue(commonCallback);
    }
}
