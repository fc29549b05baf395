/*
 * Loads a book's full chapter catalogue from the server and answers position queries on a chapter
 * list already held in memory. Every lookup goes through one linear scan by chapter id, so each
 * query costs O(n). Previous and next are found by index, which relies on the list being in
 * reading order.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.engine.entity.net.ChapterList;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.utils.user.UserSession;

import java.util.List;

/**
 * 书籍章节目录：网络获取，以及在本地章节列表中按章节id定位
 */
public class ChapterListModel {

    //获取全部章节（perpage 为 -1）
    public void getChapterListData(String bookId, CallBack<ChapterList> callBack) {
        RetrofitManager.getInstance().createApi()
                .getChapterList(bookId, 1, -1, "", "", UserSession.getWeiboAccessToken(), "", "", "")
                .enqueue(callBack);
    }

    public void getChapterListData(String bookId, CallBack<ChapterList> callBack, CallBackFailListener failListener) {
        // The fail listener is attached to the callback before the request is sent, so it is in
        // place for whatever outcome follows.
        callBack.setCallBackFailListener(failListener);
        getChapterListData(bookId, callBack);
    }

    //章节在列表中的位置，没有时为 -1
    public static int queryPosByTagWithCid(List<Chapter> chapters, String chapterId) {
        for (int i = 0; i < chapters.size(); i++) {
            // The first match wins, so if ids repeat, the earlier position is returned.
            if (chapters.get(i).getC_id().equals(chapterId)) {
                return i;
            }
        }
        return -1;
    }

    //下一章（next 为 false 时上一章）的章节id，没有时为 null
    public static String queryNextChapterByTagWithCid(List<Chapter> chapters, String chapterId, boolean next) {
        // "-1" 为第一章之前（扉页），同 DBChapterService.queryNextChapterIdByTagWithChapterId
        if ("-1".equals(chapterId)) {
            // From the front page the only move is forward. Forward gives the first chapter, or
            // null for an empty list, and backward gives null.
            return next && chapters.size() > 0 ? chapters.get(0).getC_id() : null;
        }
        int pos = queryPosByTagWithCid(chapters, chapterId);
        int target = next ? pos + 1 : pos - 1;
        // Example: with 3 chapters, the last one sits at pos 2, so next gives target 3, which is
        // out of range and returns null. An unknown id also returns null.
        if (pos == -1 || target < 0 || target >= chapters.size()) {
            return null;
        }
        return chapters.get(target).getC_id();
    }

    //章节序号 s_num，没有时为 0
    public static int queryNumByTagWithCid(List<Chapter> chapters, String chapterId) {
        int pos = queryPosByTagWithCid(chapters, chapterId);
        return pos == -1 ? 0 : chapters.get(pos).getS_num();
    }
}
