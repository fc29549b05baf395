/*
 * Represents a named group of books that shares the shelf contract of CompareShelfBase with single
 * books but reports itself as a group. Member books are fetched lazily from the attached
 * DaoSession in getBooks, then wrapped as CompareShelf items and sorted in getCompareBooks. Both
 * lists stay cached until resetCompareShelf or resetBooks clears them. A group counts as selected
 * when any member is, and getSelectSize counts the selected members. The persistence methods and
 * getBooks go through the DAO references set by __setDaoSession, so the entity must be attached
 * before they are used.
 */
package com.sina.book.db.table.bookgroup;

import com.sina.book.db.dao.BookGroupDao;
import com.sina.book.db.dao.DaoSession;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.engine.entity.bookshelf.CompareShelfBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 图书分组实体类
 */
public class BookGroup extends CompareShelfBase{
    private Long id;
    private String groupId;
    private String name;
    /**
     * 添加置顶的时间
     */
    private Long addTopTime = -1L;
    private String uid;//创建用户uid
    private Long creatTime;//创建时间
    private Long lastReadTime = -1L;

    /**
     * Both DAO references are transient and set only through __setDaoSession. While they are
     * unset, getBooks(), delete(), refresh() and update() throw DaoException.
     */
    private transient BookGroupDao myDao;

    private transient DaoSession daoSession;
    /**
     * Lazily loaded member list; null means not loaded yet or reset, and getBooks fills it on the
     * next call.
     */
    private List<DbBook> books;

    /**
     * Sorted wrappers around books, built by getCompareBooks and read directly by getSelectSize.
     */
    private List<CompareShelf<DbBook>> compareShelfList;

    /**
     * Member cap checked by canAddBook: a group with 98 members can take one more, and one with 99
     * cannot.
     */
    public static final int LIMIT = 99;

    public BookGroup() {
    }

    public BookGroup(Long id, String groupId, String name, Long addTopTime, String uid,
                     Long creatTime, Long lastReadTime) {
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.addTopTime = addTopTime;
        this.uid = uid;
        this.creatTime = creatTime;
        this.lastReadTime = lastReadTime;
    }

    @Override
    public boolean isTop() {
        return addTopTime != null && addTopTime != -1 ? true : false;
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public boolean isSelected() {
        boolean isSelected = false;
        // Goes through getCompareBooks, so checking selection can trigger the database load of
        // members; the loop stops at the first selected member.
        for (CompareShelf<DbBook> dbBookCompareShelf : getCompareBooks()) {
            if (dbBookCompareShelf.isSelected()) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    public void setCompareShelfList(List<CompareShelf<DbBook>> compareShelfList) {
        this.compareShelfList = compareShelfList;
    }

    public void resetCompareShelf() {
        // Clears both caches so the next getCompareBooks queries the members again and reflects
        // current database rows.
        compareShelfList = null;
        resetBooks();
    }

    public List<CompareShelf<DbBook>> getCompareBooks() {
        // Locks on this, the same monitor as resetBooks and the inner block of getBooks, so
        // concurrent callers wait while one thread builds the list.
        synchronized (this) {
            // Builds only when no cache exists and id is not -1; for id -1 the method returns
            // whatever setCompareShelfList stored, possibly null. id must be non-null here, or
            // equals throws. The books cache is reset first so the wrappers come from a fresh
            // query.
            if (compareShelfList == null && !id.equals(-1L)) {
                resetBooks();
                List<DbBook> dbBooks = getBooks();
                compareShelfList = new ArrayList<>();
                for (DbBook dbBook : dbBooks) {
                    compareShelfList.add(new CompareShelf<DbBook>(dbBook, 3));
                }
                Collections.sort(compareShelfList);
            }
            return compareShelfList;
        }
    }

    public boolean canAddBook() {
        return getCompareBooks().size() < LIMIT;
    }

    @Override
    public int getSelectSize() {
        synchronized (this) {
            int selectSize = 0;
            // Reads the cache without building it, so the count is 0 until getCompareBooks has
            // run; unlike isSelected, it never queries the database.
            if (compareShelfList != null) {
                for (CompareShelf<DbBook> dbBookCompareShelf : compareShelfList) {
                    selectSize = dbBookCompareShelf.isSelected() ? selectSize + 1 : selectSize;
                }
            }
            return selectSize;
        }
    }

    public List<CompareShelf<DbBook>> getSelectBooks() {
        List<CompareShelf<DbBook>> selectShelves = new ArrayList<>();
        for (CompareShelf<DbBook> shelf : getCompareBooks()) {
            if (shelf.isSelected()) {
                selectShelves.add(shelf);
            }
        }
        return selectShelves;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getAddTopTime() {
        return addTopTime != null ? addTopTime : -1L;
    }

    public void setAddTopTime(Long addTopTime) {
        this.addTopTime = addTopTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Long creatTime) {
        this.creatTime = creatTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getLastReadTime() {
        return lastReadTime != null ? lastReadTime : -1L;
    }

    public void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    @Override
    public String toString() {
        return "BookGroup{" +
                "id=" + id +
                ", groupId='" + groupId + '\'' +
                ", name='" + name + '\'' +
                ", addTopTime=" + addTopTime +
                ", uid='" + uid + '\'' +
                ", creatTime=" + creatTime +
                ", lastReadTime=" + lastReadTime +
                '}';
    }
    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<DbBook> getBooks() {
        // Double-checked load: the query runs outside the lock, and only the first result to reach
        // the synchronized block is kept. Two racing callers may both query, but they end up
        // sharing one list.
        if (books == null) {
            final DaoSession daoSession = this.daoSession;
            // An entity made with new and never passed to __setDaoSession fails here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Fetches the member rows for this group's row id through the DbBook DAO.
            List<DbBook> booksNew = daoSession.getDbBookDao()._queryBookGroup_Books(id);
            synchronized (this) {
                if (books == null) {
                    books = booksNew;
                }
            }
        }
        return books;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetBooks() {
        books = null;
    }
    /** Deletes this entity through its DAO. Entity must be attached to a DAO context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
    /** Refreshes this entity through its DAO. Entity must be attached to a DAO context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
    /** Updates this entity through its DAO. Entity must be attached to a DAO context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both references become null, and the DAO-backed
        // methods throw again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBookGroupDao() : null;
    }
}
