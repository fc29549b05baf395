/*
 * Maps DbBook objects to rows of the SQLite table Book for greenDAO's AbstractDao, keyed by a Long
 * stored in column _id. Properties gives each of the 28 fields an ordinal. That ordinal is the
 * cursor offset read by readKey and both readEntity methods, and ordinal plus one is the parameter
 * index written by both bindValues methods, so all of these must change together with
 * createTable's column list. On insert, bindValues fills the statement, then updateKeyAfterInsert
 * writes the new row id back into the entity. _queryBookGroup_Books builds one parameterised query
 * on first use and reuses it on every thread.
 */
package com.sina.book.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.book.db.table.book.DbBook;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "Book".
*/
public class DbBookDao extends AbstractDao<DbBook, Long> {

    /**
     * createTable and dropTable write the same name out literally rather than using this constant,
     * so a rename must touch all three places.
     */
    public static final String TABLENAME = "Book";

    /**
     * Properties of entity DbBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Only Id
         * is flagged as primary key, and it alone maps to a column with a different name (_id).
         * Example: FilePath has ordinal 4, so readEntity reads it at offset + 4 and bindValues
         * binds it at parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property Author = new Property(2, String.class, "author", false, "author");
        public final static Property Intro = new Property(3, String.class, "intro", false, "intro");
        public final static Property FilePath = new Property(4, String.class, "filePath", false, "filePath");
        public final static Property LastPage = new Property(5, Integer.class, "lastPage", false, "lastPage");
        public final static Property NetReadTime = new Property(6, Long.class, "netReadTime", false, "netReadTime");
        public final static Property DownloadTime = new Property(7, Long.class, "downloadTime", false, "downloadTime");
        public final static Property Uid = new Property(8, String.class, "uid", false, "uid");
        public final static Property OnlineReadChapterId = new Property(9, String.class, "onlineReadChapterId", false, "onlineReadChapterId");
        public final static Property DownLoadState = new Property(10, String.class, "downLoadState", false, "downLoadState");
        public final static Property Num = new Property(11, String.class, "num", false, "num");
        public final static Property ImageUrl = new Property(12, String.class, "imageUrl", false, "imageUrl");
        public final static Property BookId = new Property(13, String.class, "bookId", false, "bookId");
        public final static Property UpdatedChapterNum = new Property(14, String.class, "updatedChapterNum", false, "updatedChapterNum");
        public final static Property PayType = new Property(15, String.class, "payType", false, "payType");
        /**
         * LastReadTime and LastUpdateTime are Strings kept in TEXT columns, unlike the Long time
         * fields, so SQL comparisons and ordering on them are textual rather than numeric.
         */
        public final static Property LastReadTime = new Property(16, String.class, "lastReadTime", false, "lastReadTime");
        public final static Property LastUpdateTime = new Property(17, String.class, "lastUpdateTime", false, "lastUpdateTime");
        /**
         * Declared Boolean but stored in an INTEGER column: bindValues writes 1 or 0 and
         * readEntity turns any nonzero value back into true.
         */
        public final static Property AutoBuy = new Property(18, Boolean.class, "autoBuy", false, "autoBuy");
        public final static Property IsOnlineBook = new Property(19, Integer.class, "isOnlineBook", false, "isOnlineBook");
        public final static Property IsUpdateList = new Property(20, Integer.class, "isUpdateList", false, "isUpdateList");
        public final static Property GroupId = new Property(21, Long.class, "groupId", false, "groupId");
        public final static Property AddGroupTime = new Property(22, Long.class, "addGroupTime", false, "addGroupTime");
        public final static Property AddTopTime = new Property(23, Long.class, "addTopTime", false, "addTopTime");
        public final static Property CopyrightIntro = new Property(24, String.class, "copyrightIntro", false, "copyrightIntro");
        public final static Property PostCount = new Property(25, Integer.class, "postCount", false, "postCount");
        public final static Property LastReadSnum = new Property(26, Integer.class, "lastReadSnum", false, "lastReadSnum");
        public final static Property Flag = new Property(27, String.class, "flag", false, "flag");
    };

    /**
     * Built on first use inside _queryBookGroup_Books under the DAO's monitor and kept for the
     * DAO's lifetime; it holds a placeholder parameter that each call replaces.
     */
    private Query<DbBook> bookGroup_BooksQuery;

    /**
     * Uses only the table configuration, with no DaoSession passed to the base class.
     */
    public DbBookDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the base class the DaoSession this DAO belongs to.
     */
    public DbBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating a table that already exists makes SQLite
        // raise an error through execSQL instead of skipping the statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns ids that only grow and
        // does not reuse ids of deleted rows. Column order here matches the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"Book\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"title\" TEXT," + // 1: title
                "\"author\" TEXT," + // 2: author
                "\"intro\" TEXT," + // 3: intro
                "\"filePath\" TEXT," + // 4: filePath
                "\"lastPage\" INTEGER," + // 5: lastPage
                "\"netReadTime\" INTEGER," + // 6: netReadTime
                "\"downloadTime\" INTEGER," + // 7: downloadTime
                "\"uid\" TEXT," + // 8: uid
                "\"onlineReadChapterId\" TEXT," + // 9: onlineReadChapterId
                "\"downLoadState\" TEXT," + // 10: downLoadState
                "\"num\" TEXT," + // 11: num
                "\"imageUrl\" TEXT," + // 12: imageUrl
                "\"bookId\" TEXT," + // 13: bookId
                "\"updatedChapterNum\" TEXT," + // 14: updatedChapterNum
                "\"payType\" TEXT," + // 15: payType
                "\"lastReadTime\" TEXT," + // 16: lastReadTime
                "\"lastUpdateTime\" TEXT," + // 17: lastUpdateTime
                "\"autoBuy\" INTEGER," + // 18: autoBuy
                "\"isOnlineBook\" INTEGER," + // 19: isOnlineBook
                "\"isUpdateList\" INTEGER," + // 20: isUpdateList
                "\"groupId\" INTEGER," + // 21: groupId
                "\"addGroupTime\" INTEGER," + // 22: addGroupTime
                "\"addTopTime\" INTEGER," + // 23: addTopTime
                "\"copyrightIntro\" TEXT," + // 24: copyrightIntro
                "\"postCount\" INTEGER," + // 25: postCount
                "\"lastReadSnum\" INTEGER," + // 26: lastReadSnum
                "\"flag\" TEXT);"); // 27: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Book\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbBook entity) {
        // Cleared first because a field that is null is skipped below rather than bound. Without
        // this, a reused statement would keep the previous entity's value in that slot instead of
        // NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL. On insert, SQLite then assigns a fresh rowid to
        // the INTEGER PRIMARY KEY column, and updateKeyAfterInsert copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
 
        // Integer fields such as lastPage are widened to long for bindLong; SQLite stores them in
        // the INTEGER column unchanged.
        Integer lastPage = entity.getLastPage();
        if (lastPage != null) {
            stmt.bindLong(6, lastPage);
        }
 
        Long netReadTime = entity.getNetReadTime();
        if (netReadTime != null) {
            stmt.bindLong(7, netReadTime);
        }
 
        Long downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            stmt.bindLong(8, downloadTime);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
 
        String onlineReadChapterId = entity.getOnlineReadChapterId();
        if (onlineReadChapterId != null) {
            stmt.bindString(10, onlineReadChapterId);
        }
 
        String downLoadState = entity.getDownLoadState();
        if (downLoadState != null) {
            stmt.bindString(11, downLoadState);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(12, num);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(13, imageUrl);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(14, bookId);
        }
 
        String updatedChapterNum = entity.getUpdatedChapterNum();
        if (updatedChapterNum != null) {
            stmt.bindString(15, updatedChapterNum);
        }
 
        String payType = entity.getPayType();
        if (payType != null) {
            stmt.bindString(16, payType);
        }
 
        String lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindString(17, lastReadTime);
        }
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(18, lastUpdateTime);
        }
 
        Boolean autoBuy = entity.getAutoBuy();
        if (autoBuy != null) {
            // true is written as 1 and false as 0; a null autoBuy stays NULL, so the column has
            // three possible states.
            stmt.bindLong(19, autoBuy ? 1l: 0l);
        }
 
        Integer isOnlineBook = entity.getIsOnlineBook();
        if (isOnlineBook != null) {
            stmt.bindLong(20, isOnlineBook);
        }
 
        Integer isUpdateList = entity.getIsUpdateList();
        if (isUpdateList != null) {
            stmt.bindLong(21, isUpdateList);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(22, groupId);
        }
 
        Long addGroupTime = entity.getAddGroupTime();
        if (addGroupTime != null) {
            stmt.bindLong(23, addGroupTime);
        }
 
        Long addTopTime = entity.getAddTopTime();
        if (addTopTime != null) {
            stmt.bindLong(24, addTopTime);
        }
 
        String copyrightIntro = entity.getCopyrightIntro();
        if (copyrightIntro != null) {
            stmt.bindString(25, copyrightIntro);
        }
 
        Integer postCount = entity.getPostCount();
        if (postCount != null) {
            stmt.bindLong(26, postCount);
        }
 
        // Parameter indices continue without gaps from 1 to 28, one per Property, each equal to
        // that Property's ordinal plus one.
        Integer lastReadSnum = entity.getLastReadSnum();
        if (lastReadSnum != null) {
            stmt.bindLong(27, lastReadSnum);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(28, flag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbBook entity) {
        // Same field-by-field binding as the DatabaseStatement overload, but for Android's
        // SQLiteStatement. Both must bind the same fields to the same indices, or inserts and
        // updates through the two paths would store different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
 
        Integer lastPage = entity.getLastPage();
        if (lastPage != null) {
            stmt.bindLong(6, lastPage);
        }
 
        Long netReadTime = entity.getNetReadTime();
        if (netReadTime != null) {
            stmt.bindLong(7, netReadTime);
        }
 
        Long downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            stmt.bindLong(8, downloadTime);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
 
        String onlineReadChapterId = entity.getOnlineReadChapterId();
        if (onlineReadChapterId != null) {
            stmt.bindString(10, onlineReadChapterId);
        }
 
        String downLoadState = entity.getDownLoadState();
        if (downLoadState != null) {
            stmt.bindString(11, downLoadState);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(12, num);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(13, imageUrl);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(14, bookId);
        }
 
        String updatedChapterNum = entity.getUpdatedChapterNum();
        if (updatedChapterNum != null) {
            stmt.bindString(15, updatedChapterNum);
        }
 
        String payType = entity.getPayType();
        if (payType != null) {
            stmt.bindString(16, payType);
        }
 
        String lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindString(17, lastReadTime);
        }
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(18, lastUpdateTime);
        }
 
        Boolean autoBuy = entity.getAutoBuy();
        if (autoBuy != null) {
            // Same three-state encoding as the other overload: 1, 0 or unbound NULL.
            stmt.bindLong(19, autoBuy ? 1l: 0l);
        }
 
        Integer isOnlineBook = entity.getIsOnlineBook();
        if (isOnlineBook != null) {
            stmt.bindLong(20, isOnlineBook);
        }
 
        Integer isUpdateList = entity.getIsUpdateList();
        if (isUpdateList != null) {
            stmt.bindLong(21, isUpdateList);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(22, groupId);
        }
 
        Long addGroupTime = entity.getAddGroupTime();
        if (addGroupTime != null) {
            stmt.bindLong(23, addGroupTime);
        }
 
        Long addTopTime = entity.getAddTopTime();
        if (addTopTime != null) {
            stmt.bindLong(24, addTopTime);
        }
 
        String copyrightIntro = entity.getCopyrightIntro();
        if (copyrightIntro != null) {
            stmt.bindString(25, copyrightIntro);
        }
 
        Integer postCount = entity.getPostCount();
        if (postCount != null) {
            stmt.bindLong(26, postCount);
        }
 
        Integer lastReadSnum = entity.getLastReadSnum();
        if (lastReadSnum != null) {
            stmt.bindLong(27, lastReadSnum);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(28, flag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor, so offset lets the
        // block start after other columns, as in joined queries. A NULL _id yields null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbBook readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so SQL NULL becomes a Java null instead of
        // whatever the primitive getters return for NULL. Offsets follow the Property ordinals;
        // passing them to the constructor in a different order would silently move values into the
        // wrong fields.
        DbBook entity = new DbBook(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // intro
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filePath
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // lastPage
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // netReadTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // downloadTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // uid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // onlineReadChapterId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // downLoadState
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // num
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imageUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // bookId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updatedChapterNum
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // payType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lastReadTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // lastUpdateTime
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // autoBuy
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // isOnlineBook
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // isUpdateList
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // groupId
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // addGroupTime
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // addTopTime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // copyrightIntro
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // postCount
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // lastReadSnum
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // flag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbBook entity, int offset) {
        // Overwrites every field of an existing entity, including setting fields to null where the
        // row holds NULL, so no value from the object's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastPage(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setNetReadTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDownloadTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOnlineReadChapterId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDownLoadState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNum(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImageUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBookId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdatedChapterNum(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPayType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLastReadTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLastUpdateTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Same decoding as the constructing readEntity: NULL gives null, nonzero gives true, zero
        // gives false.
        entity.setAutoBuy(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setIsOnlineBook(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setIsUpdateList(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setGroupId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setAddGroupTime(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setAddTopTime(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setCopyrightIntro(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPostCount(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setLastReadSnum(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        // Offsets here must stay identical to those in the constructing readEntity so that both
        // ways of loading yield the same object.
        entity.setFlag(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbBook entity, long rowId) {
        // Called after an insert with the rowid SQLite chose; storing it in the entity means the
        // object carries its database key, so later updates and deletes can find it. For example,
        // inserting into an empty table with a null id gives rowId 1, which becomes the entity's
        // id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbBook entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbBook entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity. A null id means the entity has no row yet.
        return entity.getId() != null;
    }
    
    @Override    
    protected final boolean isEntityUpdateable() {
        // Declares DbBook instances mutable, which matches the setter-based readEntity and
        // updateKeyAfterInsert above that write into existing objects.
        return true;
    }
    
    /** Loads the books whose groupId matches the given group id; the query is built once and reused. */
    public List<DbBook> _queryBookGroup_Books(Long groupId) {
        // The lock makes concurrent first calls build the shared query only once. After that,
        // later calls only read the cached field.
        synchronized (this) {
            if (bookGroup_BooksQuery == null) {
                QueryBuilder<DbBook> queryBuilder = queryBuilder();
                // The null value is just a placeholder for the single parameter at index 0 of a
                // groupId equality condition; every call overwrites it through setParameter before
                // running the query.
                queryBuilder.where(Properties.GroupId.eq((Object)null), new WhereCondition[0]);
                bookGroup_BooksQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy bound to the calling thread. As a result, setting the
        // parameter here does not disturb the same query running on another thread with a
        // different groupId.
        Query<DbBook> query = bookGroup_BooksQuery.forCurrentThread();
        // Index 0 is the only parameter, the one from the groupId condition. If groupId is null,
        // SQL equality with NULL matches no row, so the result is an empty list rather than the
        // books with no group.
        query.setParameter(0, groupId);
        // Runs the query and loads every matching row into a list through readEntity, in whatever
        // order SQLite returns them, since no ordering is set.
        return query.list();
    }

}
