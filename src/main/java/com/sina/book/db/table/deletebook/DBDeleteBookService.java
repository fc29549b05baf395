/*
 * Manages the per-account DeleteBook records through greenDAO, matching rows by bookId rather than
 * by primary key. Most queries filter by the account from UserSession.getWeiboUid(), so results
 * change when that account changes; setDeleteBookUidByBookId moves rows from a previous account to
 * the current one. Every read and write takes the same static lock, so read-compare-write
 * sequences such as the upsert in saveDeleteBooks never interleave within the process.
 * lastReadTime drives the descending order and the trimming done by cleanDeleteBook.
 */
package com.sina.book.db.table.deletebook;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.dao.DeleteBookDao;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.model.BookModel;
import com.sina.book.ui.activity.user.HistoryActivity;
import com.sina.book.utils.user.UserSession;

import java.util.ArrayList;
import java.util.List;

public class DBDeleteBookService {

    /**
     * A zero-length array used only as a monitor; every method here except saveDeleteBook, which
     * delegates to saveDeleteBooks, synchronizes on it.
     */
    private static final byte[] _writeDeleteLock = new byte[0];

    /**
     * 获取当前用户的删除书籍，按最后阅读时间倒序
     */
    public static List<DeleteBook> queryDeleteBookByUid() {
        synchronized (_writeDeleteLock) {
            return GreenDaoHelp.getDaoSession().getDeleteBookDao().queryBuilder()
                    .where(DeleteBookDao.Properties.Uid.eq(UserSession.getWeiboUid()))
                    .orderDesc(DeleteBookDao.Properties.LastReadTime).build().forCurrentThread().list();
        }
    }

    /**
     * Returns the same rows as queryDeleteBookByUid but without ordering, so the order is whatever
     * the database returns.
     */
    public static List<DeleteBook> queryAllDeleteBook() {
        synchronized (_writeDeleteLock) {
            return GreenDaoHelp.getDaoSession().getDeleteBookDao().queryBuilder()
                    .where(DeleteBookDao.Properties.Uid.eq(UserSession.getWeiboUid())).build().forCurrentThread().list();
        }
    }

    /**
     * 获取单个阅读历史
     */
    public static DeleteBook queryDeleteBookByBookId(String bookId) {
        // limit(1) together with unique() yields the first matching row, or null when the current
        // account has no record for bookId.
        synchronized (_writeDeleteLock) {
            return GreenDaoHelp.getDaoSession().getDeleteBookDao().queryBuilder()
                    .where(DeleteBookDao.Properties.Uid.eq(UserSession.getWeiboUid()), DeleteBookDao.Properties.BookId.eq(bookId)).limit(1)
                    .build().forCurrentThread().unique();
        }
    }

    /**
     * 保存单个删除书籍
     */
    public static void saveDeleteBook(DeleteBook DeleteBook) {
        // Wraps the single record in a list so that the insert-or-update logic of saveDeleteBooks
        // is shared.
        List<DeleteBook> DeleteBookList = new ArrayList<DeleteBook>();
        DeleteBookList.add(DeleteBook);
        saveDeleteBooks(DeleteBookList);
    }

    /**
     * 批量保存阅读历史，已存在的更新，不存在的插入
     * 
     * @param delBooks 要保存的删除书籍
     */
    public static void saveDeleteBooks(List<DeleteBook> delBooks) {
        synchronized (_writeDeleteLock) {
            // Null or empty input returns before any database access.
            if (delBooks == null || delBooks.size() == 0) {
                return;
            }
            // 取出全部的阅读历史
            List<DeleteBook> books = GreenDaoHelp.getDaoSession().getDeleteBookDao().queryBuilder()
                    .where(DeleteBookDao.Properties.Uid.eq(UserSession.getWeiboUid())).build().forCurrentThread().list();
            // 操作的阅读历史
            List<DeleteBook> insertBooks = new ArrayList<DeleteBook>();
            List<DeleteBook> updateBooks = new ArrayList<DeleteBook>();
            // Each input is matched by bookId against the account's stored rows: with stored A (id
            // 5) and B (id 7) and input A and C, A takes id 5 and joins the update batch, while C
            // joins the insert batch.
            for (DeleteBook book : delBooks) {
                boolean isInsert = true;
                for (DeleteBook dbBook : books) {
                    if (dbBook.getBookId().equals(book.getBookId())) {
                        // 已存在的书籍
                        isInsert = false;
                        // Copying the stored key is what makes updateInTx overwrite the existing
                        // row. Every field of the input replaces the stored one, including uid and
                        // lastReadTime exactly as given, since the defaults below apply only to
                        // inserts.
                        book.setId(dbBook.getId());
                        updateBooks.add(book);
                        break;
                    }
                }
                if (isInsert) {
                    // 不存在的插入数据库
                    if (book.getUid() == null) {
                        book.setUid(UserSession.getWeiboUid());
                    }
                    if (book.getLastReadTime() == null) {
                        book.setLastReadTime(System.currentTimeMillis());
                    }
                    insertBooks.add(book);
                }
            }
            // 批量插入阅读历史
            if (insertBooks.size() > 0) {
                // Inserts are written before updates, each batch in its own transaction, so a
                // failure in the update batch does not undo the inserts.
                GreenDaoHelp.getDaoSession().getDeleteBookDao().insertInTx(insertBooks);
            }
            // 批量更新阅读历史
            if (updateBooks.size() > 0) {
                GreenDaoHelp.getDaoSession().getDeleteBookDao().updateInTx(updateBooks);
            }
        }
    }

    /**
     * 去掉历史中的后几条数据（只保留继续阅读的pageSize条记录）
     */
    public static void cleanDeleteBook() {
        synchronized (_writeDeleteLock) {
            List<DeleteBook> books = GreenDaoHelp.getDaoSession().getDeleteBookDao().queryBuilder()
                    .where(DeleteBookDao.Properties.Uid.eq(UserSession.getWeiboUid()))
                    .orderDesc(DeleteBookDao.Properties.LastReadTime).build().forCurrentThread().list();

            // Rows are ordered newest first, and only those from index pageSize onward are
            // removed: with 23 rows and a pageSize of 20, indices 20 to 22, the three oldest, are
            // deleted.
            if (books.size() > HistoryActivity.pageSize) {
                List<DeleteBook> cleanBooks = new ArrayList<DeleteBook>();
                for (int i = HistoryActivity.pageSize; i < books.size(); i++) {
                    cleanBooks.add(books.get(i));
                }
                GreenDaoHelp.getDaoSession().getDeleteBookDao().deleteInTx(cleanBooks);
            }
        }
    }

    /**
     * 书架内批量删除阅读历史
     * 
     * @param dbBooks 书架书籍
     */
    public static void cleanDeleteBookByBooks(List<DbBook> dbBooks) {
        synchronized (_writeDeleteLock) {
            List<DeleteBook> books = GreenDaoHelp.getDaoSession().getDeleteBookDao().queryBuilder()
                    .where(DeleteBookDao.Properties.Uid.eq(UserSession.getWeiboUid())).build().forCurrentThread().list();
            List<DeleteBook> deleteList = new ArrayList<DeleteBook>();

            // The break keeps at most one stored row per shelf book, so if two stored rows share a
            // bookId, only the first one found is deleted.
            for (DbBook dbBook : dbBooks) {
                for (DeleteBook book : books) {
                    if (book.getBookId().equals(dbBook.getBookId())) {
                        deleteList.add(book);
                        break;
                    }
                }
            }
            if (deleteList.size() > 0) {
                GreenDaoHelp.getDaoSession().getDeleteBookDao().deleteInTx(deleteList);
            }
        }

    }

    /**
     * 根据单本删除单本历史
     */
    public static void cleanDeleteBookByBookId(String bookId) {
        synchronized (_writeDeleteLock) {
            // The delete runs as one SQL statement without loading rows;
            // executeDeleteWithoutDetachingEntities does not detach entities that are already
            // loaded from the session cache.
            GreenDaoHelp.getDaoSession().getDeleteBookDao()
                    .queryBuilder()
                    .where(DeleteBookDao.Properties.Uid.eq(UserSession.getWeiboUid()), DeleteBookDao.Properties.BookId.eq(bookId))
                    .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 书架上有该书就删除，没有就更改所属用户
     * 
     * @param uid 旧用户UID
     */
    public static void setDeleteBookUidByBookId(String uid) {
        synchronized (_writeDeleteLock) {
            // 取书架
            List<DbBook> dbBooks = GreenDaoHelp
                    .getDaoSession()
                    .getDbBookDao()
                    .queryBuilder()
                    .where(DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid())).build()
                    .list();
            // Shelf rows are converted to Book objects here only so that their book ids can be
            // compared with the old account's records.
            List<Book> books = BookModel.getBooksByGreenDao(dbBooks);
            // 取旧uid
            List<DeleteBook> deleteBooks = GreenDaoHelp.getDaoSession().getDeleteBookDao()
                    .queryBuilder().where(DeleteBookDao.Properties.Uid.eq(uid))
                    .build().forCurrentThread().list();

            // 取当前UID
            List<DeleteBook> currentDeleteBooks = GreenDaoHelp
                    .getDaoSession()
                    .getDeleteBookDao()
                    .queryBuilder()
                    .where(DeleteBookDao.Properties.Uid.eq(UserSession.getWeiboUid()))
                    .build().forCurrentThread().list();

            List<DeleteBook> deleteDeletes = new ArrayList<DeleteBook>();
            List<DeleteBook> updateDeletes = new ArrayList<DeleteBook>();

            if (deleteBooks != null && deleteBooks.size() > 0) {
                // 此处开始检查历史和旧书架，删除存在于该书架上的书籍阅读历史记录
                // 重复的阅读历史，如若还存在，也删除
                for (DeleteBook deleteBook : deleteBooks) {
                    // Example: the old account has X and Y, the shelf holds X, and the current
                    // account has Y. Old X is deleted because X is on the shelf. The current
                    // account's Y is deleted as a duplicate. Old Y is moved to the current
                    // account.
                    boolean isInsert = false;
                    // 判断书籍是否书架中存在该书
                    for (Book book : books) {
                        if (book.getBook_id().equals(deleteBook.getBookId())) {
                            isInsert = true;
                            deleteDeletes.add(deleteBook);
                        }
                    }
                    // 判断是否历史中存在该书，去除多余的。
                    for (DeleteBook cour : currentDeleteBooks) {
                        if (cour.getBookId().equals(deleteBook.getBookId())) {
                            deleteDeletes.add(cour);
                        }
                    }
                    // Records whose book is not on the current shelf are kept and reassigned to
                    // the current account instead of being deleted.
                    if (!isInsert) {
                        deleteBook.setUid(UserSession.getWeiboUid());
                        updateDeletes.add(deleteBook);
                    }
                }

                // Updates are written before deletes, each batch in its own transaction.
                if (updateDeletes.size() > 0) {
                    GreenDaoHelp.getDaoSession().getDeleteBookDao().updateInTx(updateDeletes);
                }

                if (deleteDeletes.size() > 0) {
                    GreenDaoHelp.getDaoSession().getDeleteBookDao().deleteInTx(deleteDeletes);
                }
            }

        }
    }

}
