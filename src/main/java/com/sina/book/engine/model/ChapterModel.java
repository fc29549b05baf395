/*
 * Turns chapter data from several sources into Chapter rows and hands them to DBChapterService: a
 * single-chapter API response, raw strings, book info from an H5 page, a deleted-book record and a
 * server book bean. Every builder sets both book_id and tag to the book id, which is the key
 * DeleteBookModel later uses to remove a book's chapters. chapterCheck works on the shelf as a
 * whole. It runs on the background executor, sends every stored book id to the server and resets
 * the stored length of each chapter the server reports as rejected. When the check cannot finish,
 * it schedules a shelf-check alarm so it runs again later.
 */
package com.sina.book.engine.model;

import com.sina.book.api.RetrofitManager;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.db.table.deletebook.DeleteBook;
import com.sina.book.engine.entity.api.ApiRejectChapters;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.custom.BookinfoFromH5;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.engine.entity.net.ChapterSingle;
import com.sina.book.utils.AlarmTask.AlarmScheduler;
import com.sina.book.utils.AlarmTask.factory.AlarmInfoFactory;
import com.sina.book.widget.executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ChapterModel {

    /**
     * 更新章节信息数据库
     */
    public static void updateChapterInfoFromChapterSingle(Response<ChapterSingle> response) {
        // body() is read again on each later line, so this early return is the only guard against
        // a response that carries no body.
        if (response.body() == null) {
            return;
        }
        // The current chapter's s_num is written before its neighbours are collected.
        DBChapterService.setChapterSnum(response.body());

        List<Chapter> list = new ArrayList<>();
        // A neighbour with a null chapter_id is skipped, so the list holds two, one or no
        // chapters.
        if (response.body().getNext_chapter().getChapter_id() != null) {
            Chapter next_chapter = new Chapter();
            next_chapter.setBook_id(response.body().getBook_id());
            next_chapter.setC_id(response.body().getNext_chapter().getChapter_id());
            next_chapter.setVip(response.body().getNext_chapter().getIs_vip());
            next_chapter.setTitle(response.body().getNext_chapter().getChapter_name());
            // Integer.valueOf parses the s_num string; a non-numeric value throws
            // NumberFormatException out of this method before anything from the list is saved.
            next_chapter.setS_num(Integer.valueOf(response.body().getNext_chapter().getS_num()));
            next_chapter.setTag(response.body().getBook_id());
            list.add(next_chapter);
        }

        if (response.body().getPre_chapter().getChapter_id() != null) {
            Chapter pre_chapter = new Chapter();
            pre_chapter.setBook_id(response.body().getBook_id());
            pre_chapter.setC_id(response.body().getPre_chapter().getChapter_id());
            pre_chapter.setVip(response.body().getPre_chapter().getIs_vip());
            pre_chapter.setTitle(response.body().getPre_chapter().getChapter_name());
            pre_chapter.setS_num(Integer.valueOf(response.body().getPre_chapter().getS_num()));
            pre_chapter.setTag(response.body().getBook_id());
            list.add(pre_chapter);
        }

        // Both neighbours are saved in one call, and the list may be empty.
        DBChapterService.saveChapterInfo(list, false);
    }

    /**
     * Builds a single row from raw strings; snum must parse as an integer, and isVip is stored as
     * passed, without the "1" to "Y"/"N" mapping the builders below apply.
     */
    public static void saveChapter(String book_id,
                                   String c_id,
                                   String isVip,
                                   String title,
                                   String snum) {
        Chapter next_chapter = new Chapter();
        next_chapter.setBook_id(book_id);
        next_chapter.setTag(book_id);
        next_chapter.setTitle(title);
        next_chapter.setC_id(c_id);
        next_chapter.setS_num(Integer.valueOf(snum));
        next_chapter.setVip(isVip);

        DBChapterService.saveChapterInfo(next_chapter);
    }

    public static void saveFirstChapterByBookinfo(BookinfoFromH5 BookinfoFromH5) {
        if (BookinfoFromH5.getFirstChapter() == null) {
            return;
        }
        Chapter f_chapter = new Chapter();
        f_chapter.setBook_id(BookinfoFromH5.getBookId());
        f_chapter.setTag(BookinfoFromH5.getBookId());
        f_chapter.setTitle(BookinfoFromH5.getFirstChapter().getTitle());
        f_chapter.setS_num(BookinfoFromH5.getFirstChapter().getS_num());
        // The server flag is mapped to the stored form: "1" becomes "Y", and any other value
        // becomes "N".
        f_chapter.setVip(BookinfoFromH5.getFirstChapter().getIsVip().equals("1") ? "Y" : "N");
        f_chapter.setC_id(BookinfoFromH5.getFirstChapter().getChapterId());
        DBChapterService.saveChapterInfo(f_chapter, false);
    }

    /**
     * Copies the chapter kept on a deleted-book record back into the chapter table, so the book's
     * reading chapter exists again when the book is restored.
     */
    public static void saveChapterByDeleteBook(DeleteBook deleteBook) {
        Chapter chapter = new Chapter();

        chapter.setBook_id(deleteBook.getBookId());
        chapter.setTag(deleteBook.getBookId());
        chapter.setTitle(deleteBook.getChapterTitle());
        chapter.setS_num(deleteBook.getChapterSnum());
        chapter.setVip(deleteBook.getChapterIsVip());
        chapter.setC_id(deleteBook.getChapterId());
        DBChapterService.saveChapterInfo(chapter);
    }

    public static void saveFirstChapter(BookInfo.BooksBean book) {
        BookInfo.BooksBean.Chapter chapter = book.getChapter();
        if (chapter == null) {
            return;
        }
        Chapter f_chapter = new Chapter();
        f_chapter.setBook_id(book.getBookId());
        f_chapter.setTag(book.getBookId());
        f_chapter.setTitle(chapter.getChapter_name());
        f_chapter.setS_num(chapter.getS_num());
        // With the constant on the left, a null is_vip gives "N" rather than an exception.
        f_chapter.setVip("1".equals(chapter.getIs_vip()) ? "Y" : "N");
        f_chapter.setC_id(chapter.getChapter_id());
        DBChapterService.saveChapterInfo(f_chapter);
    }

    /**
     * 章节校验
     */
    public static void chapterCheck() {
        // The server call below is the blocking execute(), so the whole check is moved off the
        // calling thread.
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                List<Book> bookList = DBBookService.queryAllBooks();
                // An empty shelf returns here without a request and without scheduling a retry.
                if (bookList.size() == 0) {
                    return;
                }
                // Joins the ids with commas and no trailing separator; for ids 12 and 34 the query
                // value is "12,34".
                StringBuffer sb = new StringBuffer();
                for (Book b : bookList) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(b.getBid());
                }
                Response<ApiRejectChapters> response = RetrofitManager.getInstance().createApi().getRejectChapters(sb.toString()).execute();
                if (response.isSuccessful()) {
                    ApiRejectChapters apiRejectChapters = response.body();
                    // Status code 0 is the success case; any other code, or a null body, falls
                    // through to the delayed retry.
                    if (apiRejectChapters != null && apiRejectChapters.getStatus().getCode() == 0) {
                        for (ApiRejectChapters.DataBean.BookRejectChaptersBean listBean : apiRejectChapters.getData().getBook_reject_chapters()) {
                            // Each entry carries one book id with its rejected chapter ids, and
                            // the stored length is reset per book.
                            DBChapterService.resetChapterLength(listBean.getBook_id(), listBean.getReject_chapter_ids());
                        }
                    } else {
                        //请求失败，设置延时重试，5分钟
                        AlarmScheduler.scheduleAlarm(AlarmInfoFactory.createShelfCheckInfo(300000L));
                    }
                } else {
                    //网络失败，设置延时重试，5分钟
                    AlarmScheduler.scheduleAlarm(AlarmInfoFactory.createShelfCheckInfo(300000L));
                }
            } catch (Exception e) {
                //异常，设置延时重试，5分钟
                AlarmScheduler.scheduleAlarm(AlarmInfoFactory.createShelfCheckInfo(300000L));
            }
        });

    }
}
