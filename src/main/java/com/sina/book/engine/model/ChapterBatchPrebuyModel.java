/*
 * Requests a pre-purchase quote for a set of chapters, and builds a short savings label from the
 * quote's discount.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.ChapterBatchPrebuy;
import com.sina.book.utils.user.UserSession;

import java.util.Collection;

public class ChapterBatchPrebuyModel {
    public void getChapterBatchPrebuyData(String bookid, Collection<String> chapterIds, CommonCallback<ChapterBatchPrebuy> callback) {
        StringBuffer str = new StringBuffer();
        // Each id is followed by "_", so {"a","b"} becomes "a_b_" in the collection's iteration
        // order.
        for (String  chapter_id: chapterIds){
            str.append(chapter_id).append("_");
        }

        RetrofitManager.getInstance().createApi().prebuyChapterBatch(UserSession.getWeiboAccessToken(),bookid,str.toString())
                .enqueue(callback);
    }
    public static String getSaveInfo(ChapterBatchPrebuy chapterBatchPrebuy){

        // Returns a label only when the discount is neither "" nor "0"; a discount of "5" gives
        // "节省5浪花". Otherwise it returns "".
        return  !"".equals(chapterBatchPrebuy.getData().getDiscount_money()) && !"0".equals(chapterBatchPrebuy.getData().getDiscount_money()) ? "节省" + chapterBatchPrebuy.getData().getDiscount_money() + "浪花" : "";
    }
}
