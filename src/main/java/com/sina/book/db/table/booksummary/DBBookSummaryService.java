/*
 * Keeps a user's reading notes on books, working through greenDAO's BookSummaryDao from the shared
 * DaoSession. Notes are saved under the current session uid, and deletes and lists filter on that
 * same uid, so each user reaches only their own notes. setSummaryUid is the one method that
 * selects by a caller-given uid: it moves a book's notes from that uid to the current one.
 */
package com.sina.book.db.table.booksummary;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.BookSummaryDao;
import com.sina.book.utils.user.UserSession;

import java.util.List;

/**
 * @ClassName: DBBookSummaryService
 * @Description: 书籍笔记数据库操作方法类，封装数据库增查删改操作
 */
public class DBBookSummaryService {

    /**
     * Any uid already on the note is replaced before saving. greenDAO save inserts a note that has
     * no key and updates one that has a key.
     */
    public static void insertBookSummary(BookSummary booksummary) {
        booksummary.setUid(UserSession.getWeiboUid());
        GreenDaoHelp.getDaoSession().getBookSummaryDao().save(booksummary);

    }

    public static void deteleBookSummary(int startPos, int endPos, String bookid, String chapterId) {
        // Start and end positions, book, chapter and uid all go into the conditions; the uid comes
        // from the session at call time, not from any stored note.
        GreenDaoHelp.getDaoSession().getBookSummaryDao().queryBuilder().where(BookSummaryDao.Properties.StartPos.eq(startPos),
                BookSummaryDao.Properties.EndPos.eq(endPos), BookSummaryDao.Properties.Bookid.eq(bookid), BookSummaryDao.Properties.ChapterId.eq(chapterId), BookSummaryDao.Properties.Uid.eq(UserSession.getWeiboUid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

    }

    /**
     * Clears the current user's notes for the whole book across all chapters. Rows are deleted in
     * SQL, and loaded entity objects are left attached.
     */
    public static void deleteBookSummarysByTag(String Bookid) {
        GreenDaoHelp.getDaoSession().getBookSummaryDao().queryBuilder()
                .where(BookSummaryDao.Properties.Bookid.eq(Bookid), BookSummaryDao.Properties.Uid.eq(UserSession.getWeiboUid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }


    public static List<BookSummary> queryBookSummary(String Bookid, String chapterId) {

        // With no chapter id, the chapter filter is skipped and every note of the book for this
        // user is returned. Otherwise only that chapter's notes come back.
        if (chapterId == null) {
            return GreenDaoHelp.getDaoSession().getBookSummaryDao().queryBuilder().where(BookSummaryDao.Properties.Bookid.eq(Bookid), BookSummaryDao.Properties.Uid.eq(UserSession.getWeiboUid())).build().forCurrentThread().list();
        } else {
            return GreenDaoHelp.getDaoSession().getBookSummaryDao().queryBuilder().where(BookSummaryDao.Properties.Bookid.eq(Bookid), BookSummaryDao.Properties.Uid.eq(UserSession.getWeiboUid()), BookSummaryDao.Properties.ChapterId.eq(chapterId)).build().forCurrentThread().list();
        }


    }

    /**
     * Only notes matching both the book and the given earlier uid are loaded. Each one gets the
     * current session uid and is written back with its own update call.
     */
    public static void setSummaryUid(String bookId, String beforeId) {
        List<BookSummary> markList = GreenDaoHelp.getDaoSession().getBookSummaryDao().queryBuilder().where(BookSummaryDao.Properties.Uid.eq(beforeId), BookSummaryDao.Properties.Bookid.eq(bookId)).build().forCurrentThread().list();
        for (BookSummary mark : markList) {
            mark.setUid(UserSession.getWeiboUid());
            GreenDaoHelp.getDaoSession().getBookSummaryDao().update(mark);
        }
    }

}
