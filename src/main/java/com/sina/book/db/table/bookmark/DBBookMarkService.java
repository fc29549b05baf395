/*
 * Stores, lists, removes and reassigns a user's bookmarks through greenDAO's BookMarkDao, building
 * each query fresh from the shared DaoSession. Every method except setMarkUid filters on the
 * current session uid, so each user sees only their own rows. insertBookMark stamps that uid
 * before saving, which lets the later filters find the row.
 */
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

    /**
     * Any uid already on the bookmark is overwritten. greenDAO save inserts when the entity has no
     * key and updates it otherwise.
     */
    public static void insertBookMark(BookMark bookmark) {
        bookmark.setUid(UserSession.getWeiboUid());
        GreenDaoHelp.getDaoSession().getBookMarkDao().save(bookmark);
    }

    /**
     * A row is removed only when all four values and the session uid match exactly. The delete
     * runs in SQL without detaching entity objects already loaded.
     */
    public static void deteleBookMark(int startPos, int endPos, String bookid, String chapterId) {
        GreenDaoHelp.getDaoSession().getBookMarkDao().queryBuilder().where(BookMarkDao.Properties.StartPos.eq(startPos),
                BookMarkDao.Properties.EndPos.eq(endPos), BookMarkDao.Properties.Bookid.eq(bookid), BookMarkDao.Properties.ChapterId.eq(chapterId), BookMarkDao.Properties.Uid.eq(UserSession.getWeiboUid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteBookMarksByTag(String Bookid) {
        GreenDaoHelp.getDaoSession().getBookMarkDao().queryBuilder()
                .where(BookMarkDao.Properties.Bookid.eq(Bookid), BookMarkDao.Properties.Uid.eq(UserSession.getWeiboUid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }


    public static List<BookMark> queryBookMark(String Bookid, String chapterId) {

        // A null chapter id drops the chapter condition, so the list covers every chapter of the
        // book.
        if (chapterId == null) {
            return GreenDaoHelp.getDaoSession().getBookMarkDao().queryBuilder().where(BookMarkDao.Properties.Bookid.eq(Bookid), BookMarkDao.Properties.Uid.eq(UserSession.getWeiboUid())).build().forCurrentThread().list();
        } else {
            return GreenDaoHelp.getDaoSession().getBookMarkDao().queryBuilder().where(BookMarkDao.Properties.Bookid.eq(Bookid), BookMarkDao.Properties.Uid.eq(UserSession.getWeiboUid()), BookMarkDao.Properties.ChapterId.eq(chapterId)).build().forCurrentThread().list();
        }
    }

    /**
     * Rows of this book saved under beforeId are rewritten to the current session uid, updated one
     * at a time. If none match, nothing changes.
     */
    public static void setMarkUid(String bookId, String beforeId) {
        List<BookMark> markList = GreenDaoHelp.getDaoSession().getBookMarkDao().queryBuilder().where(BookMarkDao.Properties.Uid.eq(beforeId), BookMarkDao.Properties.Bookid.eq(bookId)).build().forCurrentThread().list();
        for (BookMark mark : markList) {
            mark.setUid(UserSession.getWeiboUid());
            GreenDaoHelp.getDaoSession().getBookMarkDao().update(mark);
        }
    }

}
