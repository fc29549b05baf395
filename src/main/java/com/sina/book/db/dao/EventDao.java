/*
 * Maps Event objects to and from the Event SQLite table for greenDAO's AbstractDao; the schema,
 * statement binding and cursor reading all follow one shared column order. Most fields are
 * nullable and are skipped when null. count and sum, however, are primitives held in NOT NULL
 * columns, so they are always bound and always read. After an insert, updateKeyAfterInsert writes
 * the generated row id back into the entity.
 */
package com.sina.book.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.book.db.table.useraction.Event;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Event": the Type column holds eventType and Stime holds timestamp.
 */
public class EventDao extends AbstractDao<Event, Long> {

    public static final String TABLENAME = "Event";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "key");
        /**
         * count and sum use primitive types to match their NOT NULL columns, so they cannot carry
         * a missing value.
         */
        public final static Property Count = new Property(2, int.class, "count", false, "count");
        public final static Property Sum = new Property(3, double.class, "sum", false, "sum");
        public final static Property Type = new Property(4, String.class, "eventType", false, "type");
        public final static Property Extra = new Property(5, String.class, "extra", false, "extra");
        /**
         * The timestamp is a boxed Double in a REAL column, so it may be absent, and fractional
         * values survive the round trip.
         */
        public final static Property Stime = new Property(6, Double.class, "timestamp", false, "stime");
        public final static Property UpLoadType = new Property(7, Integer.class, "upLoadType", false, "upLoadType");
    }

    public EventDao(DaoConfig config) {
        super(config);
    }

    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"Event\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"key\" TEXT," + // 1: key
                "\"count\" INTEGER NOT NULL," + // 2: count
                "\"sum\" REAL NOT NULL," + // 3: sum
                "\"type\" TEXT," + // 4: eventType
                "\"extra\" TEXT," + // 5: extra
                "\"stime\" REAL," + // 6: timestamp
                "\"upLoadType\" INTEGER);"); // 7: upLoadType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Event\"";
        db.execSQL(sql);
    }

    /**
     * Clears the bindings left from the cached statement's last use, then binds in column order
     * with 1-based indices, one above each ordinal. Nullable fields that are null stay unbound and
     * so go in as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        // Bound unconditionally: a primitive count and sum always hold a value, which keeps the
        // NOT NULL constraints satisfied. An Event with count 0 stores 0.
        stmt.bindLong(3, entity.getCount());
        stmt.bindDouble(4, entity.getSum());

        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(5, eventType);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(6, extra);
        }

        Double timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindDouble(7, timestamp);
        }

        Integer upLoadType = entity.getUpLoadType();
        if (upLoadType != null) {
            stmt.bindLong(8, upLoadType);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, applied to Android's SQLiteStatement; the
     * two must keep the same index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getCount());
        stmt.bindDouble(4, entity.getSum());

        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(5, eventType);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(6, extra);
        }

        Double timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindDouble(7, timestamp);
        }

        Integer upLoadType = entity.getUpLoadType();
        if (upLoadType != null) {
            stmt.bindLong(8, upLoadType);
        }
    }

    /**
     * The key is the first column of the block that starts at offset; a NULL value gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * count and sum are read without an isNull check because their columns are NOT NULL; every
     * other column maps SQL NULL to Java null. With offset 2, sum (ordinal 3) is read from column
     * 5.
     */
    @Override
    public Event readEntity(Cursor cursor, int offset) {
        Event entity = new Event( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.getInt(offset + 2), // count
                cursor.getDouble(offset + 3), // sum
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // eventType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // extra
                cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // timestamp
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // upLoadType
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row at offset, using the same column
     * mapping as the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setSum(cursor.getDouble(offset + 3));
        entity.setEventType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setUpLoadType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    /**
     * Stores the id SQLite generated on insert, so hasKey becomes true and later updates can find
     * the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Event entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; an Event that has not been inserted has no id and reports false.
     */
    @Override
    public boolean hasKey(Event entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
