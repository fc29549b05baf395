/*
 * Holds one DAO per entity for a single session, each with its own copy of the master's config.
 * The constructor clones every config from the map and gives each clone an identity scope of the
 * requested type. It then builds each DAO on its clone with this session, and registers the DAO
 * under its entity class so the base class can route entity-typed calls to it. clear empties all
 * eleven identity scopes, and the getters return the DAOs built once in the constructor.
 */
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

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * Session of schema version 30: holds one DAO per entity.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the master's configs; each carries this session's identity scope,
     * which clear empties.
     */
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig bookMarkDaoConfig;
    private final DaoConfig commentHistoryDaoConfig;
    private final DaoConfig deleteBookDaoConfig;
    private final DaoConfig bookSummaryDaoConfig;
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig eventDaoConfig;
    private final DaoConfig dbTaskEventDaoConfig;
    private final DaoConfig dbBookDaoConfig;
    private final DaoConfig userInfoManagerDaoConfig;
    private final DaoConfig bookGroupDaoConfig;

    /**
     * Created once in the constructor and never replaced; each DAO uses the config clone for the
     * same entity.
     */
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
     * Builds all eleven DAOs from daoConfigMap. Each DAO class must have an entry, or calling .clone()
     * on the null lookup throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session, so two sessions
        // from one master do not share cached entities. The scope must be initialised before the
        // DAO is built on this config below.
        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        bookMarkDaoConfig = daoConfigMap.get(BookMarkDao.class).clone();
        bookMarkDaoConfig.initIdentityScope(type);

        commentHistoryDaoConfig = daoConfigMap.get(CommentHistoryDao.class).clone();
        commentHistoryDaoConfig.initIdentityScope(type);

        deleteBookDaoConfig = daoConfigMap.get(DeleteBookDao.class).clone();
        deleteBookDaoConfig.initIdentityScope(type);

        bookSummaryDaoConfig = daoConfigMap.get(BookSummaryDao.class).clone();
        bookSummaryDaoConfig.initIdentityScope(type);

        // With IdentityScopeType.None no cache is kept, while Session caches entities by key for
        // the lifetime of this session.
        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        dbTaskEventDaoConfig = daoConfigMap.get(DbTaskEventDao.class).clone();
        dbTaskEventDaoConfig.initIdentityScope(type);

        dbBookDaoConfig = daoConfigMap.get(DbBookDao.class).clone();
        dbBookDaoConfig.initIdentityScope(type);

        userInfoManagerDaoConfig = daoConfigMap.get(UserInfoManagerDao.class).clone();
        userInfoManagerDaoConfig.initIdentityScope(type);

        bookGroupDaoConfig = daoConfigMap.get(BookGroupDao.class).clone();
        bookGroupDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config clone has its identity scope, and each receives
        // this session.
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

        // The keys are entity classes, so AbstractDaoSession calls such as insert or delete on an
        // entity find the DAO by the entity's class; an entity class without an entry here cannot
        // go through those calls.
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
     * Empties each entity cache without touching the database, so entities loaded earlier are no
     * longer returned from the cache and the next load by key reads the row again.
     */
    public void clear() {
        searchHistoryDaoConfig.clearIdentityScope();
        bookMarkDaoConfig.clearIdentityScope();
        commentHistoryDaoConfig.clearIdentityScope();
        deleteBookDaoConfig.clearIdentityScope();
        bookSummaryDaoConfig.clearIdentityScope();
        chapterDaoConfig.clearIdentityScope();
        eventDaoConfig.clearIdentityScope();
        dbTaskEventDaoConfig.clearIdentityScope();
        dbBookDaoConfig.clearIdentityScope();
        userInfoManagerDaoConfig.clearIdentityScope();
        bookGroupDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the instances built in the constructor, so repeated calls share one DAO
     * and its identity scope.
     */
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
