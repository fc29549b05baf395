/*
 * Wraps greenDAO access to book groups, scoping lookups to the uid from UserSession.getWeiboUid().
 * Two parameterized queries are built lazily under the _creatQuery lock, then reused per thread
 * through forCurrentThread with fresh parameters on each call. Writes and multi-step operations
 * hold the public _writeLock. saveBookGroup refuses a name the current uid already uses.
 * setBookGroupUidFromLogin moves another uid's groups to the current uid and renames clashes.
 * updateBookGroupReadTimeByBook stamps the current time on a book's group.
 */
package com.sina.book.db.table.bookgroup;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.BookGroupDao;
import com.sina.book.db.dao.DaoSession;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.engine.entity.net.NetBookGroup;
import com.sina.book.utils.user.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 图书分组服务类
 */
public class DBBookGroupService {

    /**
     * _creatQuery only guards the one-time building of the cached queries. _writeLock serializes
     * the writes and lookups below and, being public, can also be taken by other classes.
     */
    private static final byte[] _creatQuery = new byte[0];
    public static final byte[] _writeLock = new byte[0];

    private static Query<BookGroup> queryBookGroupByUid;
    private static Query<BookGroup> queryBookGroupByUidAndName;

    public static QueryBuilder<BookGroup> queryBookGroupBuilder() {
        DaoSession session = GreenDaoHelp.getDaoSession();
        QueryBuilder<BookGroup> builder = QueryBuilder.internalCreate(session.getBookGroupDao());
        return builder;
    }

    public static List<BookGroup> queryBookGroupBookByUid() {
        synchronized (_creatQuery) {
            if (queryBookGroupByUid == null) {
                QueryBuilder<BookGroup> builder = queryBookGroupBuilder();
                // The null is a placeholder for parameter 0, filled with the current uid on every
                // call. The built query is shared, and forCurrentThread hands each thread its own
                // instance.
                builder.where(BookGroupDao.Properties.Uid.eq((Object) null));
                queryBookGroupByUid = builder.build();
            }
        }
        Query<BookGroup> query = queryBookGroupByUid.forCurrentThread();
        query.setParameter(0, UserSession.getWeiboUid());
        return query.list();
    }

    public static List<BookGroup> queryBookGroupByName(String name) {
        synchronized (_creatQuery) {
            if (queryBookGroupByUidAndName == null) {
                QueryBuilder<BookGroup> builder = queryBookGroupBuilder();
                // Parameters 0 and 1 are the uid and the name, in that order, as set below.
                builder.where(
                        BookGroupDao.Properties.Uid.eq((Object) null),
                        BookGroupDao.Properties.Name.eq((Object) null));
                queryBookGroupByUidAndName = builder.build();
            }
        }
        Query<BookGroup> query = queryBookGroupByUidAndName.forCurrentThread();
        query.setParameter(0, UserSession.getWeiboUid());
        query.setParameter(1, name);
        return query.list();
    }


    /**
     * 传一个查询条件表达式，比如： List<BookGroup> bookGroupList = DBBookGroupService.queryBookGroupInfo(BookGroupDao.Properties.Name, obj);
     */
    public static List<BookGroup> queryBookGroupInfo(Property con, String value) {
        synchronized (_writeLock) {
            QueryBuilder<BookGroup> queryBuilder = GreenDaoHelp.getDaoSession().getBookGroupDao().queryBuilder();
            // Builds a new query on each call, unlike the cached ones above; the match on the
            // given property is always narrowed to the current uid.
            queryBuilder.where(con.eq(value), BookGroupDao.Properties.Uid.eq(UserSession.getWeiboUid()));
            Query<BookGroup> query = queryBuilder.build().forCurrentThread();
            List<BookGroup> bookGroupList = query.list();
            return bookGroupList;
        }
    }

    /**
     * 登录后切换帐号UID的时候，把fromUid的分组转到当前用户下：
     * 比较下分组名是否已经存在，如果存在重新命名
     */
    public static void setBookGroupUidFromLogin(String fromUid) {
        synchronized (_writeLock) {
            Query<BookGroup> bookGroupNowListQuery = GreenDaoHelp.getDaoSession().getBookGroupDao()
                    .queryBuilder().where(BookGroupDao.Properties.Uid.eq(UserSession.getWeiboUid())).build();
            List<BookGroup> bookGroupNowList = bookGroupNowListQuery.list();
            Query<BookGroup> bookGroupFromListQuery = GreenDaoHelp.getDaoSession().getBookGroupDao()
                    .queryBuilder().where(BookGroupDao.Properties.Uid.eq(fromUid)).build();
            List<BookGroup> bookGroupFromList = bookGroupFromListQuery.list();
            List<BookGroup> bookGroupListNeedUpdate = new ArrayList<>();
            if (bookGroupFromList != null && bookGroupFromList.size() > 0) {
                for (BookGroup bookGroupNeed : bookGroupFromList) {
                    // A moved group is renamed only when its name equals a group the current uid
                    // already has; the inner loop ends at the first match.
                    for (BookGroup bookGroupNow : bookGroupNowList) {
                        if (bookGroupNeed.getName().equals(bookGroupNow.getName())) {
                            int i = 1;
                            // Appends a counter until no group of the current uid has that name,
                            // and the suffixes stack: a clash on Novels gives Novels(1), and if
                            // that is also taken, Novels(1)(2).
                            while (queryBookGroupByName(bookGroupNeed.getName()).size() > 0) {
                                bookGroupNeed.setName(bookGroupNeed.getName() + "(" + (i++) + ")");
                            }
                            break;
                        }
                    }
                    // Every group of fromUid is reassigned, whether renamed or not, and all of
                    // them are written in one transaction below.
                    bookGroupNeed.setUid(UserSession.getWeiboUid());
                    bookGroupListNeedUpdate.add(bookGroupNeed);
                }
            }
            if (bookGroupListNeedUpdate.size() > 0) {
                GreenDaoHelp.getDaoSession().getBookGroupDao().updateInTx(bookGroupListNeedUpdate);
            }
        }
    }

    /**
     * 保存分组
     */
    public static Long saveBookGroup(BookGroup bookGroup) {
        synchronized (_writeLock) {
            Long insert = null;
            List<BookGroup> bookGroupList = queryBookGroupByName(bookGroup.getName());
            // A name already used by the current uid makes the save a no-op that returns null;
            // otherwise the row id from insert is returned.
            if (bookGroupList.size() > 0) {
                insert = null;
            } else {
                // Fills uid and creation time only when they are missing, keeping any values the
                // caller set.
                if (bookGroup.getUid() == null) {
                    bookGroup.setUid(UserSession.getWeiboUid());
                }
                if (bookGroup.getCreatTime() == null) {
                    bookGroup.setCreatTime(System.currentTimeMillis());
                }
                insert = GreenDaoHelp.getDaoSession().getBookGroupDao().insert(bookGroup);
            }
            return insert;
        }
    }

    public static void saveBookGroupsByCollectlist(List<NetBookGroup.DataBean.ListBagsBean> listBagsBeanList) {
    }

    /**
     * 删除分组
     */
    public static void deleteBookGroup(BookGroup bookGroup) {
        synchronized (_writeLock) {
            // Only rows with an id are deleted; a group that was never saved is ignored.
            if (bookGroup.getId() != null) {
                GreenDaoHelp.getDaoSession().getBookGroupDao().delete(bookGroup);
            }
        }
    }

    /**
     * 更新分组
     */
    public static void updateBookGroup(BookGroup bookGroup) {
        synchronized (_writeLock) {
            // As with delete, a group without an id is skipped rather than updated.
            if (bookGroup.getId() != null) {
                GreenDaoHelp.getDaoSession().getBookGroupDao().update(bookGroup);
            }
        }
    }

    /**
     * 更新分组的最后阅读时间
     */
    public static void updateBookGroupReadTimeByBook(DbBook book) {
        // Books outside any group carry -1, and getGroupId never returns null, so the comparison
        // is safe to unbox and such books are skipped.
        if (book == null || book.getGroupId() == -1) {
            return;
        }
        // Matches DbBook.groupId against the group's row id, not against its groupId string.
        BookGroup bookGroup = GreenDaoHelp.getDaoSession().getBookGroupDao().queryBuilder().where(
                BookGroupDao.Properties.Id.eq(book.getGroupId())
        ).build().unique();
        bookGroup.setLastReadTime(System.currentTimeMillis());
        // Goes through updateBookGroup, so the write happens under _writeLock even though the
        // lookup above does not.
        updateBookGroup(bookGroup);
    }

}
