/*
 * Maps BookGroup entities to the BookGroup SQLite table for greenDAO: it creates and drops the
 * table, binds an entity's seven fields into statements and rebuilds entities from cursor rows.
 * The column order 0 to 6 is shared by Properties, the CREATE statement, both bindValues methods
 * and both readEntity methods, so a column change must be made in all of them together. The Long
 * _id is the key; the row id is written back into the entity after insert, and loaded entities are
 * given the session passed at construction.
 */
package com.sina.book.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.book.db.table.bookgroup.BookGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BookGroup".
 */
public class BookGroupDao extends AbstractDao<BookGroup, Long> {

    public static final String TABLENAME = "BookGroup";

    /**
     * Properties of entity BookGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal equals the cursor column index that readEntity adds to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "groupId");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property AddTopTime = new Property(3, Long.class, "addTopTime", false, "addTopTime");
        public final static Property Uid = new Property(4, String.class, "uid", false, "uid");
        public final static Property CreatTime = new Property(5, Long.class, "creatTime", false, "creatTime");
        public final static Property LastReadTime = new Property(6, Long.class, "lastReadTime", false, "lastReadTime");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it to each entity, so with the
     * one-argument constructor entities receive null.
     */
    private DaoSession daoSession;

    public BookGroupDao(DaoConfig config) {
        super(config);
    }

    public BookGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, the form
        // GreenDaoHelp's upgrade hook uses when recreating tables.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a NULL id lets SQLite assign
        // an increasing row id that is not reused; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BookGroup\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"groupId\" TEXT," + // 1: groupId
                "\"name\" TEXT," + // 2: name
                "\"addTopTime\" INTEGER," + // 3: addTopTime
                "\"uid\" TEXT," + // 4: uid
                "\"creatTime\" INTEGER," + // 5: creatTime
                "\"lastReadTime\" INTEGER);"); // 6: lastReadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BookGroup\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based, one more than the Property ordinal: id at ordinal 0 binds
     * to 1 and lastReadTime at ordinal 6 binds to 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookGroup entity) {
        // Statements are reused, so bindings are cleared first; otherwise a null field would keep
        // the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which makes SQLite generate the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long addTopTime = entity.getAddTopTime();
        if (addTopTime != null) {
            stmt.bindLong(4, addTopTime);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }

        Long creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindLong(6, creatTime);
        }

        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(7, lastReadTime);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement type; both overloads must stay identical or
     * stored rows would differ depending on which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookGroup entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long addTopTime = entity.getAddTopTime();
        if (addTopTime != null) {
            stmt.bindLong(4, addTopTime);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }

        Long creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindLong(6, creatTime);
        }

        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(7, lastReadTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the same code reads
        // rows whose columns do not start at position 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookGroup readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong on a NULL column returns 0 and
        // would turn a missing time into 0.
        BookGroup entity = new BookGroup( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // addTopTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uid
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // creatTime
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // lastReadTime
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place with the same column mapping as the constructor form
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, BookGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddTopTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLastReadTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookGroup entity, long rowId) {
        // Copies the SQLite row id of the new row into the entity so later updates and deletes can
        // find it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookGroup entity) {
        // getKey accepts a null entity and returns null for it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookGroup entity) {
        // A non-null id marks the entity as already having a row key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() be called on BookGroup entities.
        return true;
    }

    @Override
    protected final void attachEntity(BookGroup entity) {
        // After the base call, __setDaoSession gives the entity the session held by this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
