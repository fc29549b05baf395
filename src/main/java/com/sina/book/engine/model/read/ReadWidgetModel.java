/*
 * Sends two asynchronous API requests for one book chapter, getRecommendInfo and addRecommend,
 * each carrying the session's Weibo access token with the book and chapter ids, and delivers the
 * result through the caller's callback.
 */
package com.sina.book.engine.model.read;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.read.ReadCommend;
import com.sina.book.utils.user.UserSession;

public class ReadWidgetModel {
    public void getCommendInfo(String bookId,String chapter_id, final CommonCallback<ReadCommend> listener) {
        RetrofitManager.getInstance().createApi().getRecommendInfo(UserSession.getWeiboAccessToken(), bookId, chapter_id).enqueue(listener);
    }
    public void putCommendInfo(String bookId,String chapter_id, final CommonCallback<ReadCommend> listener) {
        RetrofitManager.getInstance().createApi().addRecommend(UserSession.getWeiboAccessToken(), bookId, chapter_id).enqueue(listener);

    }
}
