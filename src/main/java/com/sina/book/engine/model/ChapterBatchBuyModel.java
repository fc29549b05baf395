/*
 * Sends chapter purchase requests for the current access token. Each overload enqueues the
 * caller's callback, and the list overload first joins the ids itself.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.ChapterBatchBug;
import com.sina.book.engine.entity.net.adverbdownload.DownloadBuy;
import com.sina.book.utils.user.UserSession;

import java.util.List;

public class ChapterBatchBuyModel {
    public void getChapterBatchBuyData(String bookid, String chapterId, String batchAll, CommonCallback<ChapterBatchBug> commonCallback) {
        RetrofitManager.getInstance().createApi()
                .buyChapterBatch(UserSession.getWeiboAccessToken(), bookid, chapterId, batchAll)
                .enqueue(commonCallback);

    }
    public void getChaptersBuyData(String bookid, String chapterIds, String batchAll, CommonCallback<DownloadBuy> commonCallback) {
        RetrofitManager.getInstance().createApi()
                .buyDownloadChapters(UserSession.getWeiboAccessToken(),bookid,chapterIds,batchAll)
                .enqueue(commonCallback);

    }

    /**
     * Every id is followed by a comma, so ["a","b"] is sent as "a,b," with batchAll fixed to "0".
     * An empty list sends "".
     */
    public void getChaptersBuyData(String bookid, List<String> chapterIds, CommonCallback<DownloadBuy> commonCallback) {
        StringBuffer ChapterIds = new StringBuffer();
        for (String s:chapterIds) {

            ChapterIds.append(s).append(",");
        }

        RetrofitManager.getInstance().createApi()
                .buyDownloadChapters(UserSession.getWeiboAccessToken(),bookid,ChapterIds.toString(),"0")
                .enqueue(commonCallback);

    }
}
