/*
 * Fetches a chapter's price asynchronously and decides, in pass, whether reading that chapter may
 * go ahead.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.ChapterSinglePrice;
import com.sina.book.utils.user.UserSession;

public class ChapterSinglePriceModel {
    public void getChapterSinglePriceData(String book_id, String chapter_id, CallBack<ChapterSinglePrice> callback) {
        RetrofitManager.getInstance().createApi().getChapterSinglePrice(book_id, chapter_id, "", "", UserSession.getWeiboAccessToken(), "show").
                enqueue(callback);
    }

    /**
     * 购买审核逻辑
     *
     * @param chapterBean
     * @return true    为审核通过，false为审核不通过
     */
    public static boolean pass(ChapterSinglePrice.ChapterBean chapterBean) {
        // A null bean passes. A chapter whose checked is not "1" passes. Checked "1" with has_buy
        // "Y" passes, and checked "1" with any other has_buy fails.
        return chapterBean == null || !"1".equals(chapterBean.getChecked()) || "Y".equals(chapterBean.getHas_buy());
    }

}
