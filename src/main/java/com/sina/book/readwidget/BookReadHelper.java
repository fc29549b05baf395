/*
 * Decides whether a book can be opened from local storage, and fetches book info when it cannot.
 * getReadableBook looks the book up by file path or by book id and picks the chapter to open. It
 * returns the book only when that chapter, or any chapter, is stored locally. loadBookInfo saves
 * the fetched book and its first chapter, marks the row, then reports 0 or the server status code
 * to the listener.
 */
package com.sina.book.readwidget;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.ResponseListener;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.engine.model.ChapterModel;

import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Response;

public class BookReadHelper {

    public static Book queryBook(boolean isFileReading, String id){
        return isFileReading ?
                DBBookService.queryBookInfoByFilepath(id)
                : DBBookService.queryBooksInfoBybookid(id);
    }

    public static Book getReadableBook(boolean isFileReading, String id, String chapterId){
        Book book = queryBook(isFileReading, id);
        if (book != null) {
            if (chapterId == null || chapterId.equals("-1")) {
                // With no chapter given (null, or "-1", the reader's default), the stored online-read
                // chapter is used and the stored page is kept.
                chapterId = book.getOnlineReadChapterId();
            } else {
                // An explicit chapter resets the stored last page to "0", so the saved page
                // position is cleared when a specific chapter is opened.
                DBBookService.updateBooksByBookid(
                        new Property[]{
                                DbBookDao.Properties.LastPage,
                        },
                        new String[]{
                                "0",
                        }, id);
            }

            // A usable chapter id needs that exact chapter to be stored. A missing, "-1" or empty
            // id only needs at least one chapter of the book to be stored; this can happen when
            // the stored online chapter is unset.
            if (chapterId != null && !chapterId.equals("-1") && !chapterId.equals("")) {
                if (DBChapterService.queryChapterInfoByTagWithCid(id, chapterId) != null) {
                    return book;
                }
            } else {
                if (DBChapterService.queryChapterByTag(id).size() != 0) {
                    return book;
                }
            }
        }
        return null;
    }

    public static void loadBookInfo(final String bookId, final String cid, final ResponseListener<Integer> listener) {
        ModelFactory.getBookInfoModel().getBookInfo(bookId, cid, new CommonCallback<BookInfo>() {
            @Override
            public void success(Call<BookInfo> call, Response<BookInfo> response) {
                DBBookService.saveBook(ModelFactory.getBookInfoModel().getBook(response.body().getBooks()),false);
                if (response.body().getBooks().getChapter() != null) {
                    ChapterModel.saveFirstChapter(response.body().getBooks());
                }
                // This runs after saveBook so the row exists. It records cid as the chapter to
                // open and sets the update-list flag to "-1".
                DBBookService.updateBooksByBookid(
                        new Property[]{
                                DbBookDao.Properties.IsUpdateList,
                                DbBookDao.Properties.OnlineReadChapterId,
                        },
                        new String[]{
                                "-1",
                                cid,
                        }, bookId);
                listener.onSuccess(0);
            }

            @Override
            public void other(Call<BookInfo> call, Response<BookInfo> response) {
                // A reply that is not a success still reaches onSuccess, with the server status
                // code in place of 0.
                listener.onSuccess(response.body().getStatus().getCode());
            }

            @Override
            public void onFailure(Call<BookInfo> call, Throwable t) {
                listener.onError("网络连接失败，请检查网络");
            }
        });
    }

}
