/*
 * Checks the server for new chapters of books on the shelf. The first overload hands the raw
 * result to the caller. The second processes the result on the background executor: correctData
 * keeps only books that are stored locally and arrive with chapters. updateBooks then appends each
 * book's new chapters to the stored list, saves them, and writes the new counts and update time to
 * the book row. An EventBusEvent(1) is posted at the end. updateBooks is static synchronized, so
 * two result batches cannot update books at the same time.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.api.ResultCallback;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.widget.eventbus.EventBusEvent;
import com.sina.book.engine.entity.net.CheckBook;
import com.sina.book.widget.executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;

import retrofit2.Call;

public class CheckBookModel {

    //检查书籍更新，结果交给调用方处理
    public void getCheckBookDate(String bids, CallBack<CheckBook> callBack, CallBackFailListener failListener) {
        callBack.setCallBackFailListener(failListener);
        RetrofitManager.getInstance().createApi().getBooksChapterList(bids).enqueue(callBack);
    }

    /**
     * Only success is handled here; other codes and errors get ResultCallback's default handling.
     */
    public void getCheckBookDate(String bids) {
        RetrofitManager.getInstance().createApi().getBooksChapterList(bids).
                enqueue(new ResultCallback<CheckBook>() {
                    @Override
                    public void success(Call<CheckBook> call, final CheckBook message) {
                        // Database queries and writes run on the background executor rather than
                        // on the thread that delivered the callback.
                        BackgroundExecutor.getInstance().execute(
                                () -> {
                                    if (message.getBooks() != null) {
                                        List<Book> books = correctData(message.getBooks());
                                        if ((books).size() > 0) {
                                            for (Book book : books) {
                                                updateBooks(book);
                                            }
                                        }
                                        // The event is posted whenever the server list is
                                        // non-null, even when no book was updated.
                                        EventBus.getDefault().post(new EventBusEvent(1));
                                    }
                                });
                    }
                });
    }

    /**
     * Returns the books that are non-null, stored locally and carrying at least one chapter. For
     * example, with A stored with 3 chapters, a null entry, and B not stored, the result is only
     * A. A copy is filtered, so the caller's list is left unchanged.
     */
    private static List<Book> correctData(List<Book> books) {
        List<Book> result = new ArrayList<>();

        if (books != null && books.size() > 0) {
            for (Book book : books
                    ) {
                if (book != null) {
                    result.add(book);
                }
            }
        }


        if (!books.isEmpty()) {
            for (Book book : books) {
                if (book == null) {
                    continue;
                }
                Book dbbook = DBBookService.queryBooksInfoBybookid(book.getBook_id());
                if (dbbook == null) {
                    result.remove(book);
                } else if (book.getChapters() != null && book.getChapters().size() > 0) {
                    List<Chapter> dt = book.getChapters();
                    if (dt.size() <= 0) {
                        result.remove(book);
                    }
                } else {
                    result.remove(book);
                }
            }
        }
        return result;
    }

    private static synchronized void updateBooks(Book book) {
        Book dbBook = DBBookService.queryBooksInfoBybookid(book.getBook_id());
        if (dbBook != null) {
            // A stored book with no chapter list loaded gets one from BookModel.parseChapter
            // before new chapters are appended.
            List<Chapter> firstChapters = dbBook.getChapters();
            if (firstChapters == null || firstChapters.isEmpty()) {
                dbBook.setChapters(BookModel.parseChapter(dbBook));
                firstChapters = dbBook.getChapters();
            }

            // When the stored book still has no chapters, nothing is saved and the counts stay
            // unchanged.
            if (firstChapters != null && !firstChapters.isEmpty()) {
                List<Chapter> newChapter = book.getChapters();
                for (int i = 0; i < newChapter.size(); i++) {
                    Chapter c = newChapter.get(i);
                    // New chapters start with position and length 0 and are tagged with the book
                    // id, the same key the other chapter rows use.
                    c.setStartPos(0L);
                    c.setLength(0L);
                    c.setTag(book.getBook_id());
                    c.setBook_id(book.getBook_id());
                }
                book.setChapters(newChapter);
                firstChapters.addAll(newChapter);
                dbBook.setChapters(firstChapters);
                // With 10 stored chapters and 3 new ones, the updated count becomes 3 and the
                // chapter number becomes 13.
                dbBook.setUpdateChaptersNum(newChapter.size());
                dbBook.setChapter_num(firstChapters.size());

                // The book row is updated only when the chapter save reports success, and all
                // three values are written as strings.
                if (DBChapterService.updateNewChapter(newChapter)) {
                    DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.Num, DbBookDao.Properties.UpdatedChapterNum, DbBookDao.Properties.LastUpdateTime},
                            new String[]{dbBook.getChapter_num() + "", dbBook.getUpdateChaptersNum() + "", System.currentTimeMillis() + ""},
                            dbBook.getBook_id());

                }
            }
        }
    }
}
