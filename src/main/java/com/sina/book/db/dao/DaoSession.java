package com.sina.book.db.dao;

import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.db.table.bookmark.BookMark;
import com.sina.book.db.table.booksummary.BookSummary;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.comment.CommentHistory;
import com.sina.book.db.table.deletebook.DeleteBook;
import com.sina.book.db.table.searchhistory.SearchHistory;
import com.sina.book.db.table.task.DbTaskEvent;
import com.sina.book.db.table.useraction.Event;
import com.sina.book.db.table.userinfo.UserInfoManager;

import java.util.Map;

import org.greenrobot.a.c.d;
import org.greenrobot.a.c_2;
import org.greenrobot.a.d.a_2;

/**
 * Session of schema version 30: holds one DAO per entity.
*/
public class DaoSession extends c_2 {

    /**
     * Adding a DAO needs a config field, a DAO field, a lookup with its type call, a construction,
     * a registerDao and a clear call here, plus the three lists in DaoMaster.
     */
    private final a_2 searchHistoryDaoConfig;
    private final a_2 bookMarkDaoConfig;
    private final a_2 commentHistoryDaoConfig;
    private final a_2 deleteBookDaoConfig;
    private final a_2 bookSummaryDaoConfig;
    private final a_2 chapterDaoConfig;
    private final a_2 eventDaoConfig;
    private final a_2 dbTaskEventDaoConfig;
    private final a_2 dbBookDaoConfig;
    private final a_2 userInfoManagerDaoConfig;
    private final a_2 bookGroupDaoConfig;

    private final SearchHistoryDao searchHistoryDao;
    private final BookMarkDao bookMarkDao;
    private final CommentHistoryDao commentHistoryDao;
    private final DeleteBookDao deleteBookDao;
    private final BookSummaryDao bookSummaryDao;
    private final ChapterDao chapterDao;
    private final EventDao eventDao;
    private final DbTaskEventDao dbTaskEventDao;
    private final DbBookDao dbBookDao;
    private final UserInfoManagerDao userInfoManagerDao;
    private final BookGroupDao bookGroupDao;

    /**
     * Builds all eleven DAOs from daoConfigMap. Each DAO class must have an entry, or calling .a()
     * on the null lookup throws NullPointerException.
     */
    public DaoSession(org.greenrobot.a.b.a_2 db, d type, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Each config is given the session type before any DAO is constructed from it. The DAOs
        // are built only after all eleven configs are set up.
        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).a();
        searchHistoryDaoConfig.a(type);

        bookMarkDaoConfig = daoConfigMap.get(BookMarkDao.class).a();
        bookMarkDaoConfig.a(type);

        commentHistoryDaoConfig = daoConfigMap.get(CommentHistoryDao.class).a();
        commentHistoryDaoConfig.a(type);

        deleteBookDaoConfig = daoConfigMap.get(DeleteBookDao.class).a();
        deleteBookDaoConfig.a(type);

        bookSummaryDaoConfig = daoConfigMap.get(BookSummaryDao.class).a();
        bookSummaryDaoConfig.a(type);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).a();
        chapterDaoConfig.a(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).a();
        eventDaoConfig.a(type);

        dbTaskEventDaoConfig = daoConfigMap.get(DbTaskEventDao.class).a();
        dbTaskEventDaoConfig.a(type);

        dbBookDaoConfig = daoConfigMap.get(DbBookDao.class).a();
        dbBookDaoConfig.a(type);

        userInfoManagerDaoConfig = daoConfigMap.get(UserInfoManagerDao.class).a();
        userInfoManagerDaoConfig.a(type);

        bookGroupDaoConfig = daoConfigMap.get(BookGroupDao.class).a();
        bookGroupDaoConfig.a(type);

        // Each DAO receives this session, so construction follows super(db) and the config setup
        // above.
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        bookMarkDao = new BookMarkDao(bookMarkDaoConfig, this);
        commentHistoryDao = new CommentHistoryDao(commentHistoryDaoConfig, this);
        deleteBookDao = new DeleteBookDao(deleteBookDaoConfig, this);
        bookSummaryDao = new BookSummaryDao(bookSummaryDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        dbTaskEventDao = new DbTaskEventDao(dbTaskEventDaoConfig, this);
        dbBookDao = new DbBookDao(dbBookDaoConfig, this);
        userInfoManagerDao = new UserInfoManagerDao(userInfoManagerDaoConfig, this);
        bookGroupDao = new BookGroupDao(bookGroupDaoConfig, this);

        // Maps each entity class to the DAO built for it above. Each entity class appears once.
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(BookMark.class, bookMarkDao);
        registerDao(CommentHistory.class, commentHistoryDao);
        registerDao(DeleteBook.class, deleteBookDao);
        registerDao(BookSummary.class, bookSummaryDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(Event.class, eventDao);
        registerDao(DbTaskEvent.class, dbTaskEventDao);
        registerDao(DbBook.class, dbBookDao);
        registerDao(UserInfoManager.class, userInfoManagerDao);
        registerDao(BookGroup.class, bookGroupDao);
    }
    
    /**
     * Covers the same eleven configs as the constructor. A config added there but left out here is
     * not reached by clear.
     */
    public void clear() {
        searchHistoryDaoConfig.c();
        bookMarkDaoConfig.c();
        commentHistoryDaoConfig.c();
        deleteBookDaoConfig.c();
        bookSummaryDaoConfig.c();
        chapterDaoConfig.c();
        eventDaoConfig.c();
        dbTaskEventDaoConfig.c();
        dbBookDaoConfig.c();
        userInfoManagerDaoConfig.c();
        bookGroupDaoConfig.c();
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public BookMarkDao getBookMarkDao() {
        return bookMarkDao;
    }

    public CommentHistoryDao getCommentHistoryDao() {
        return commentHistoryDao;
    }

    public DeleteBookDao getDeleteBookDao() {
        return deleteBookDao;
    }

    public BookSummaryDao getBookSummaryDao() {
        return bookSummaryDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public DbTaskEventDao getDbTaskEventDao() {
        return dbTaskEventDao;
    }

    public DbBookDao getDbBookDao() {
        return dbBookDao;
    }

    public UserInfoManagerDao getUserInfoManagerDao() {
        return userInfoManagerDao;
    }

    public BookGroupDao getBookGroupDao() {
        return bookGroupDao;
    }

}
