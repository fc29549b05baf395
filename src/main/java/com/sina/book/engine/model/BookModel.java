/*
 * Static conversions between Book, DbBook and DeleteBook, plus saves that go through
 * DBBookService. Reading goes from DbBook to Book in getBookByGreenDao, where toInt and toLong
 * turn string columns into numbers and fall back to 0. Writing goes from Book to a new DbBook in
 * setDaoForBook, which fills the local fields and then calls setBookNetValues for the server
 * fields. Both save paths build a Book and pass it to saveNewBook, which saves it and then sets
 * its IsUpdateList column. getDeleteBookByBook reads the chapter table to fill in chapter details.
 */
package com.sina.book.engine.model;

import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.db.table.deletebook.DeleteBook;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.custom.BookinfoFromH5;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.engine.entity.net.NetBookShelf;
import com.sina.book.utils.user.UserSession;

import org.greenrobot.greendao.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 书籍在 Book（内存）、DbBook（数据库行）、DeleteBook（删除/历史记录）及网络数据之间的转换
 */
public class BookModel {

    /**
     * Returns null for null input. Null boxed columns become 0, and unparsable numeric strings
     * become 0, so a row whose num is "abc" yields chapter_num 0.
     */
    public static Book getBookByGreenDao(DbBook dbBook) {
        if (dbBook == null) {
            return null;
        }
        Book book = new Book();
        book.setId(dbBook.getId());
        book.setBook_id(dbBook.getBookId());
        book.setTitle(dbBook.getTitle());
        book.setAuthor(dbBook.getAuthor());
        book.setImg(dbBook.getImageUrl());
        book.setIntro(dbBook.getIntro());
        book.setPaytype(dbBook.getPayType());
        book.setOwner_name(dbBook.getCopyrightIntro());
        book.setFilePath(dbBook.getFilePath());
        book.setUid(dbBook.getUid());
        book.setOnlineReadChapterId(dbBook.getOnlineReadChapterId());
        book.setChapter_num(toInt(dbBook.getNum()));
        book.setUpdateChaptersNum(toInt(dbBook.getUpdatedChapterNum()));
        book.setLastPage(dbBook.getLastPage() == null ? 0 : dbBook.getLastPage());
        book.setPostCount(dbBook.getPostCount() == null ? 0 : dbBook.getPostCount());
        book.setIsUpdateChapterList(dbBook.getIsUpdateList() == null ? 0 : dbBook.getIsUpdateList());
        book.setLastreadtime(toLong(dbBook.getLastReadTime()));
        book.setNetReadTime(dbBook.getNetReadTime());
        // isOnlineBook 0 为网络书籍，其它为本地书籍
        book.setIsOnlineBook(dbBook.getIsOnlineBook() == null || dbBook.getIsOnlineBook() == 0);
        // Only a stored TRUE turns autobuy on; null and FALSE both give false.
        book.setAutobuy(Boolean.TRUE.equals(dbBook.getAutoBuy()));
        // Any state other than "-1", including null, counts as downloaded.
        book.setDownloadstatus(!"-1".equals(dbBook.getDownLoadState()));
        return book;
    }

    /**
     * Maps each row in order. A null row gives a null entry, and a null list throws a
     * NullPointerException.
     */
    public static List<Book> getBooksByGreenDao(List<DbBook> dbBooks) {
        List<Book> books = new ArrayList<>();
        for (DbBook dbBook : dbBooks) {
            books.add(getBookByGreenDao(dbBook));
        }
        return books;
    }

    /**
     * 新建数据库行；没有 uid 的书归当前用户，downloaded 为内容已在本地
     */
    public static DbBook setDaoForBook(Book book, boolean downloaded) {
        DbBook dbBook = new DbBook();
        dbBook.setId(book.getId());
        dbBook.setBookId(book.getBook_id());
        dbBook.setUid(book.getUid() != null ? book.getUid() : UserSession.getWeiboUid());
        // A missing reading chapter becomes "-1" and a missing path becomes an empty string, so
        // this path stores null in neither column.
        dbBook.setOnlineReadChapterId(book.getOnlineReadChapterId() != null ? book.getOnlineReadChapterId() : "-1");
        dbBook.setFilePath(book.getFilePath() != null ? book.getFilePath() : "");
        dbBook.setLastPage(book.getLastPage());
        dbBook.setPostCount(book.getPostCount());
        // Numbers are stored as strings, the form that toInt and toLong parse back on read.
        dbBook.setUpdatedChapterNum(String.valueOf(book.getUpdateChaptersNum()));
        dbBook.setIsUpdateList(book.getIsUpdateChapterList());
        dbBook.setLastReadTime(String.valueOf(book.getLastreadtime()));
        // The inverse of the read rule: an online book stores 0 and a local book stores 1.
        dbBook.setIsOnlineBook(book.getIsOnlineBook() ? 0 : 1);
        dbBook.setAutoBuy(book.isAutobuy());
        // Stores "1" if downloaded is true or the book already reports a download.
        // getBookByGreenDao reads any value other than "-1" back as true.
        dbBook.setDownLoadState(downloaded || book.getDownloadstatus() ? "1" : "-1");
        // 入库时间（书架按入库时间排序）
        dbBook.setDownloadTime(System.currentTimeMillis());
        // Server fields are filled last through setBookNetValues, taking them from the same Book.
        return setBookNetValues(dbBook, book);
    }

    //用服务器的书籍信息更新已有的行，阅读进度、分组等本地信息不变
    public static DbBook setBookNetValues(DbBook dbBook, Book book) {
        dbBook.setTitle(book.getTitle());
        dbBook.setAuthor(book.getAuthor());
        dbBook.setImageUrl(book.getImg());
        dbBook.setIntro(book.getIntro());
        if (book.getPaytype() != null) {
            dbBook.setPayType(book.getPaytype());
        }
        // The chapter count is stored as text; 120 becomes "120".
        dbBook.setNum(String.valueOf(book.getChapter_num()));
        dbBook.setCopyrightIntro(book.getOwner_name());
        if (book.getNetReadTime() != null) {
            dbBook.setNetReadTime(book.getNetReadTime());
        }
        return dbBook;
    }

    //按列名写入字符串值，按列的类型转换
    public static DbBook updateDbBookValues(DbBook dbBook, Property[] properties, String[] values) {
        // properties and values are matched by index, so values needs at least as many entries as
        // properties.
        for (int i = 0; i < properties.length; i++) {
            try {
                // Finds the field on DbBook by the property's name and makes it accessible, so the
                // name must match a declared DbBook field.
                Field field = DbBook.class.getDeclaredField(properties[i].name);
                field.setAccessible(true);
                String value = values[i];
                Class<?> type = properties[i].type;
                // Example: for an Integer column, "-1" becomes -1; an unparsable string throws and
                // is caught below.
                if (type == Integer.class) {
                    field.set(dbBook, Integer.valueOf(value));
                } else if (type == Long.class) {
                    field.set(dbBook, Long.valueOf(value));
                } else if (type == Boolean.class) {
                    field.set(dbBook, Boolean.valueOf(value));
                } else {
                    // Any other type receives the raw string, so this branch only fits String
                    // columns.
                    field.set(dbBook, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dbBook;
    }

    /**
     * Delegates to the book info model from ModelFactory, which holds the conversion rules.
     */
    public static Book getBookByBookinfo(BookInfo bookinfo) {
        return ModelFactory.getBookInfoModel().getBook(bookinfo.getBooks());
    }

    /**
     * Copies only the id, title, author, image and intro; every other Book field stays unset.
     */
    public static Book getBookinfoFromOnlineBooksBean(NetBookShelf.DataBean.BooklistBean.GroupsBean.OnlineBooksBean onlineBook) {
        Book book = new Book();
        book.setBook_id(onlineBook.getBookInfo().getBookId());
        book.setTitle(onlineBook.getBookInfo().getTitle());
        book.setAuthor(onlineBook.getBookInfo().getAuthor());
        book.setImg(onlineBook.getBookInfo().getImg());
        book.setIntro(onlineBook.getBookInfo().getIntro());
        return book;
    }

    //书城、H5 页加入书架
    public static void saveBookByBookinfo(BookinfoFromH5 bookinfo) {
        Book book = new Book();
        book.setBook_id(bookinfo.getBookId());
        book.setTitle(bookinfo.getTitle());
        book.setAuthor(bookinfo.getAuthorName());
        book.setImg(bookinfo.getCover());
        book.setIntro(bookinfo.getIntro());
        book.setChapter_num(bookinfo.getChapterNum());
        book.setPaytype(bookinfo.getChargeMode());
        book.setOwner_name(bookinfo.getOwner_name());
        saveNewBook(book);
    }

    //从删除（历史）记录恢复到书架
    public static void saveBookByDeleteBook(DeleteBook deleteBook) {
        Book book = new Book();
        book.setBook_id(deleteBook.getBookId());
        book.setTitle(deleteBook.getTitle());
        book.setAuthor(deleteBook.getAuthor());
        book.setImg(deleteBook.getCover());
        book.setIntro(deleteBook.getIntro());
        // A null chapter count or page falls back to 0. The record's chapter id and page become
        // the book's reading position.
        book.setChapter_num(deleteBook.getChapterNum() == null ? 0 : deleteBook.getChapterNum());
        book.setPaytype(deleteBook.getChargeMode());
        book.setOwner_name(deleteBook.getCopyrightintro());
        book.setOnlineReadChapterId(deleteBook.getChapterId());
        book.setLastPage(deleteBook.getLastPage() == null ? 0 : deleteBook.getLastPage());
        saveNewBook(book);
    }

    // 新加入的书需要更新目录
    private static void saveNewBook(Book book) {
        // Saves with downloaded set to false, then sets IsUpdateList to "-1" for this book_id
        // through updateBooksByBookid.
        DBBookService.saveBook(book, false);
        DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.IsUpdateList}, new String[]{"-1"}, book.getBook_id());
    }

    /**
     * 删除书籍时留下的记录（阅读历史用）：chapterId、readLen 为读到的章节和页（刚读过，阅读时间为此刻），为空时取书籍的记录
     */
    public static DeleteBook getDeleteBookByBook(Book book, String chapterId, Integer readLen) {
        DeleteBook deleteBook = new DeleteBook();
        deleteBook.setBookId(book.getBook_id());
        deleteBook.setTitle(book.getTitle());
        deleteBook.setAuthor(book.getAuthor());
        deleteBook.setCover(book.getImg());
        deleteBook.setIntro(book.getIntro());
        deleteBook.setChapterNum(book.getChapter_num());
        deleteBook.setChargeMode(book.getPaytype());
        deleteBook.setCopyrightintro(book.getOwner_name());
        // The record belongs to the current user, not to the book's uid.
        deleteBook.setUid(UserSession.getWeiboUid());
        // Example: with chapterId "c1" and readLen null, the time is now, the chapter is "c1" and
        // the page comes from the book. With both null, all three come from the book.
        deleteBook.setLastReadTime(chapterId != null ? System.currentTimeMillis() : book.getLastreadtime());
        deleteBook.setLastPage(readLen != null ? readLen : book.getLastPage());
        deleteBook.setChapterId(chapterId != null ? chapterId : book.getOnlineReadChapterId());
        // Looks up the chapter chosen above for this book. If none is found, the chapter title,
        // vip flag and number stay unset.
        Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(book.getBook_id(), deleteBook.getChapterId());
        if (chapter != null) {
            deleteBook.setChapterTitle(chapter.getTitle());
            deleteBook.setChapterIsVip(chapter.getVip());
            deleteBook.setChapterSnum(chapter.getS_num());
        }
        return deleteBook;
    }

    //书籍在本地保存的章节
    public static List<Chapter> parseChapter(Book book) {
        return DBChapterService.queryChapterByTag(book.getBook_id());
    }

    /**
     * Parses a column string and returns 0 for null or non-numeric text instead of throwing; "12"
     * gives 12 and "" gives 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The long version of toInt, used for read times; "1500" gives 1500 and null gives 0L.
     */
    private static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }
    }
}
