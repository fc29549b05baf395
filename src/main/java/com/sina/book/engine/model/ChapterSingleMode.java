package com.sina.book.engine.model;

import android.text.TextUtils;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.db.table.booksummary.DBBookSummaryService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.net.ChapterSingle;
import com.sina.book.readwidget.page2.ChapterPage;
import com.sina.book.util.StorageUtil;
import com.sina.book.utils.user.UserSession;

import java.io.File;

public class ChapterSingleMode {

    public void getChapterSingleDate(String bookid, String chapterid, CommonCallback<ChapterSingle> callback) {
        RetrofitManager.getInstance().createApi().getChapterSingle(bookid, chapterid, UserSession.getWeiboAccessToken(), "show").
                enqueue(callback);
    }

    /**
     * 创建出错的默认章节page
     */
    public static ChapterPage createErrorChapterForReader(String bookId, String chapterId, String errorMessage) {
        // The error page is built from whichever stored row matches the book tag and the chapter
        // id.
        Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(bookId, chapterId);
        return ChapterPage.fromChapter(chapter, errorMessage);
    }

    /**
     * 创建第一个版权信息pageChapter
     */
    public static ChapterPage createTitlePageChapterForReader(String bookId, String chapterId) {

        ChapterPage cp = new ChapterPage();
        Book book = DBBookService.queryBooksInfoBybookid(bookId);
        // The path joins the book directory, the book id and the user id; for book "12" and user
        // "u" it is "<book dir>/12|u.dat".
        String filepath = StorageUtil.getDirByType(StorageUtil.DIR_TYPE_BOOK) + "/" + bookId + "|" + UserSession.getWeiboUid() + ".dat";

        File licence = new File(filepath);
        // The path is written to the book row only when none is stored yet, so an existing path is
        // never overwritten here.
        if (book != null &&
                (TextUtils.isEmpty(book.getFilePath()))) {

            DBBookService.updateBookByBookid(DbBookDao.Properties.FilePath, filepath, bookId);

        }

        if (book != null) {
            // A refresh is requested when the author is empty or the owner name is missing; this
            // page still uses the book object already loaded above.
            if ("".equals(book.getAuthor()) || book.getOwner_name() == null || "".equals(book.getOwner_name())) {
                ModelFactory.getBookInfoModel().updateBookInfo(bookId);
            }
            if (book.getOwner_name() != null && !"".equals(book.getOwner_name())) {
                cp.setChapterNumber("版权信息\n\n" + book.getOwner_name());
            }

            cp.setContent("" + book.getTitle());
            cp.setTitle(book.getAuthor());
            cp.setChapterIndex(-1);
        } else {
            // When no book matches the id, the same value is looked up as a file path, the key
            // under which local books are stored.
            Book bookByFilePath = DBBookService.queryBookInfoByFilepath(bookId);
            if (bookByFilePath != null) {
                cp.setContent(bookByFilePath.getTitle());
            } else {

                cp.setContent("书籍信息获取失败");
                cp.setTitle("书籍信息获取失败");
            }
        }

        cp.setChapterId(chapterId);
        cp.setBookId(bookId);
        cp.setTag(bookId);
        cp.setBookMarks(DBBookMarkService.queryBookMark(bookId, chapterId));
        cp.setBookSummaries(DBBookSummaryService.queryBookSummary(bookId, chapterId));
        cp.setPageType(1);
        return cp;
    }
}
