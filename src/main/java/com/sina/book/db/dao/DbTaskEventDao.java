/*
 * Maps DbTaskEvent entities to the DbTaskEvent SQLite table for greenDAO: creating and dropping
 * the table, binding four fields into statements and rebuilding entities from cursor rows. Every
 * field, including the Integer taskType, is nullable, so each is null-checked when bound and when
 * read. The column order 0 to 3 is shared by Properties, the CREATE statement, both bindValues
 * methods and both readEntity methods. The Long _id key is assigned by SQLite and copied back
 * after insert.
 */
package com.sina.book.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.book.db.table.task.DbTaskEvent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DbTaskEvent".
 */
public class DbTaskEventDao extends AbstractDao<DbTaskEvent, Long> {

    public static final String TABLENAME = "DbTaskEvent";

    /**
     * Properties of entity DbTaskEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name; TaskType uses Integer.class, so it can hold null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskType = new Property(1, Integer.class, "taskType", false, "taskType");
        public final static Property Uid = new Property(2, String.class, "uid", false, "uid");
        public final static Property Extra = new Property(3, String.class, "extra", false, "extra");
    }

    /**
     * No session is stored; the two-argument constructor only forwards it to the base class.
     */
    public DbTaskEventDao(DaoConfig config) {
        super(config);
    }

    public DbTaskEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when requested, so a plain call fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All columns except _id accept NULL; _id uses AUTOINCREMENT, so ids keep increasing and
        // are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"DbTaskEvent\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"taskType\" INTEGER," + // 1: taskType
                "\"uid\" TEXT," + // 2: uid
                "\"extra\" TEXT);"); // 3: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DbTaskEvent\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are 1-based: id goes to 1, taskType to 2, uid to 3 and extra to 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbTaskEvent entity) {
        // Clearing prevents values bound for a previous entity from leaking into columns that are
        // null for this one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer taskType = entity.getTaskType();
        if (taskType != null) {
            // The Integer is unboxed and widened to long for bindLong, because SQLite stores
            // integers as 64-bit values.
            stmt.bindLong(2, taskType);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(4, extra);
        }
    }

    /**
     * Must match the DatabaseStatement overload field for field, since either statement type may
     * be used to write rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbTaskEvent entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindLong(2, taskType);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(4, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset, giving null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DbTaskEvent readEntity(Cursor cursor, int offset) {
        // taskType is read with getInt only when not NULL, so a missing type stays null instead of
        // becoming 0.
        DbTaskEvent entity = new DbTaskEvent( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // taskType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // extra
        );
        return entity;
    }

    /**
     * Refreshes an existing instance from the cursor row at offset, field by field in column
     * order.
     */
    @Override
    public void readEntity(Cursor cursor, DbTaskEvent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtra(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbTaskEvent entity, long rowId) {
        // Saves the generated row id on the entity so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbTaskEvent entity) {
        // Returns null rather than throwing when the entity itself is null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbTaskEvent entity) {
        // The entity counts as keyed once its id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on DbTaskEvent entities.
        return true;
    }

}
