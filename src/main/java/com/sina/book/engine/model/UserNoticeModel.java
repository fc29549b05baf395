/*
 * Reports a chapter error or an update request with the selected types and the text. msgTypes is
 * copied into a new StringBuilder at call time, so later changes to the caller's text do not reach
 * the request.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.utils.user.UserSession;

public class UserNoticeModel {

    /**
     * 章节报错、催更：书籍id、章节id、所选类型、说明
     */
    public void userNoticeData(String bookId, String chapterId, CharSequence msgTypes, String msg, CommonCallback<Common> callback) {
        RetrofitManager.getInstance().createApi()
                .reportChapterError(UserSession.getWeiboAccessToken(), bookId, chapterId, new StringBuilder(msgTypes), msg)
                .enqueue(callback);
    }
}
