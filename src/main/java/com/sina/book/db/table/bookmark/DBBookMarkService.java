package com.sina.book.db.table.bookmark;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.BookMarkDao;
import com.sina.book.utils.user.UserSession;

import java.util.List;

/**
 * 书籍书签数据库操作方法类，封装数据库增查删改操作
 *
 */
public class DBBookMarkService {

    public static void insertBookMark(BookMark bookmark) {
        // The caller's uid is overwritten with the session uid before saving, so the passed object
        // is changed as a side effect.
        bookmark.setUid(UserSession.getWeiboUid());
        GreenDaoHelp.getDaoSession().getBookMarkDao().save(bookmark);
    }

    public static void deteleBookMark(int startPos, int endPos, String bookid) {
        GreenDaoHelp.getDaoSession().getBookMarkDao().queryBuilder().a(BookMarkDao.Properties.StartPos.a(startPos),
                BookMarkDao.Properties.EndPos.a(endPos), BookMarkDao.Properties.Bookid.a(bookid), BookMarkDao.Properties.Uid.a(UserSession.getWeiboUid())).b().b().c();
    }

    public static void deleteBookMarksByTag(String Bookid) {
        GreenDaoHelp.getDaoSession().getBookMarkDao().queryBuilder()
                .a(BookMarkDao.Properties.Bookid.a(Bookid), BookMarkDao.Properties.Uid.a(UserSession.getWeiboUid())).b().b().c();
    }


    public static List<BookMark> queryBookMark(String Bookid, String chapterId) {

        // A null chapterId drops the ChapterId condition, so marks from every chapter of the book
        // come back for this uid.
        if (chapterId == null) {
            return GreenDaoHelp.getDaoSession().getBookMarkDao().queryBuilder().a(BookMarkDao.Properties.Bookid.a(Bookid), BookMarkDao.Properties.Uid.a(UserSession.getWeiboUid())).a().b().c();
        } else {
            return GreenDaoHelp.getDaoSession().getBookMarkDao().queryBuilder().a(BookMarkDao.Properties.Bookid.a(Bookid), BookMarkDao.Properties.Uid.a(UserSession.getWeiboUid()), BookMarkDao.Properties.ChapterId.a(chapterId)).a().b().c();
        }
    }

    /**
     * Moves one book's marks from beforeId to the session uid, one update per row; an empty result
     * writes nothing.
     */
    public static void setMarkUid(String bookId, String beforeId) {
        List<BookMark> markList = GreenDaoHelp.getDaoSession().getBookMarkDao().queryBuilder().a(BookMarkDao.Properties.Uid.a(beforeId), BookMarkDao.Properties.Bookid.a(bookId)).a().b().c();
        for (BookMark mark : markList) {
            mark.setUid(UserSession.getWeiboUid());
            GreenDaoHelp.getDaoSession().getBookMarkDao().update(mark);
        }
    }

}
