/*
 * Sends the book detail page's requests for the chapter catalog, the author's other books and fan
 * reward info through the shared Retrofit API. It also turns a reward response into the vote bean
 * the page shows. Each request is enqueued asynchronously and its result goes only to the caller's
 * callback. The class holds no state apart from the fixed page size.
 */
package com.sina.book.engine.model.bookdetail;

import com.sina.book.api.CallBack;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.custom.BookVoteBean;
import com.sina.book.engine.entity.net.book.AuthorBooks;
import com.sina.book.engine.entity.net.book.BookDetailReward;
import com.sina.book.engine.entity.net.book.ChaptersForDetail;

/**
 * 书籍详情页的目录、作者作品、打赏信息
 */
public class BookWidgetModel {
    private static final int PAGE_SIZE = 20;

    //分页获取目录（下架章节也显示）
    public void getChapterList(String bookId, int page, CommonCallback<ChaptersForDetail> callback) {
        // Uses the default page size of 20; the page number is passed to the service unchanged.
        getChapterList(bookId, page, PAGE_SIZE, callback);
    }

    //pageSize 为 -1 时获取全部
    public void getChapterList(String bookId, int page, int pageSize, CallBack<ChaptersForDetail> callback) {
        // The fourth argument "show" is sent to the chapter page API as a fixed value.
        RetrofitManager.getInstance().createApi().getChaptersPageList(bookId, page, pageSize, "show").enqueue(callback);
    }

    public void getAuthorBooks(String authorId, int page, CommonCallback<AuthorBooks> callback) {
        RetrofitManager.getInstance().createApi().getAuthorBooks(authorId, page, PAGE_SIZE).enqueue(callback);
    }

    //书籍的粉丝打赏信息
    public void getBookReword(String bookId, CommonCallback<BookDetailReward> callback) {
        RetrofitManager.getInstance().createApi().getBookDetailFansGiveInfo(bookId).enqueue(callback);
    }

    //没有打赏数据时返回 null，不显示打赏栏
    public static BookVoteBean getFromBookDetailReward(BookDetailReward reward) {
        // Both a missing response and a response without data give null.
        if (reward == null || reward.getData() == null) {
            return null;
        }
        return new BookVoteBean(reward.getData());
    }
}
