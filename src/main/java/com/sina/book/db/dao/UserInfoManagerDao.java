/*
 * Maps UserInfoManager entities to the "UserinfoManager" SQLite table for greenDAO. createTable
 * and dropTable manage the schema, bindValues writes an entity's fields into an insert or update
 * statement, and readKey and readEntity rebuild entities from a cursor row. Every method shares
 * one column order: position 0 is the _id key, then uid, five integer counters and level. The
 * Properties ordinals, the 1-based bind indexes and the 0-based cursor offsets must therefore stay
 * in step. After an insert, updateKeyAfterInsert writes the new row id back into the entity so
 * later updates and deletes can find it by key.
 */
package com.sina.book.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.book.db.table.userinfo.UserInfoManager;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UserinfoManager".
 */
public class UserInfoManagerDao extends AbstractDao<UserInfoManager, Long> {

    /**
     * TABLENAME names the table, but the SQL in createTable and dropTable spells the name out
     * literally, so a rename has to change all three places.
     */
    public static final String TABLENAME = "UserinfoManager";

    /**
     * Properties of entity UserInfoManager.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal, which equals the cursor
         * offset in readEntity and is one less than the bind index in bindValues; only Id is
         * marked as the primary key, and it maps to the "_id" column rather than to its field
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "uid");
        public final static Property LocalzanCount = new Property(2, Integer.class, "localzanCount", false, "localzanCount");
        public final static Property LocalreplyCount = new Property(3, Integer.class, "localreplyCount", false, "localreplyCount");
        public final static Property NetzanCount = new Property(4, Integer.class, "netzanCount", false, "netzanCount");
        public final static Property NetreplyCount = new Property(5, Integer.class, "netreplyCount", false, "netreplyCount");
        public final static Property CommentCount = new Property(6, Integer.class, "commentCount", false, "commentCount");
        public final static Property Level = new Property(7, String.class, "level", false, "level");
    }


    public UserInfoManagerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form lets greenDAO link this DAO to a DaoSession; the one-argument form builds
     * it from the config alone.
     */
    public UserInfoManagerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a null id lets SQLite
        // assign the next row id; every other column is nullable and has no constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"UserinfoManager\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"uid\" TEXT," + // 1: uid
                "\"localzanCount\" INTEGER," + // 2: localzanCount
                "\"localreplyCount\" INTEGER," + // 3: localreplyCount
                "\"netzanCount\" INTEGER," + // 4: netzanCount
                "\"netreplyCount\" INTEGER," + // 5: netreplyCount
                "\"commentCount\" INTEGER," + // 6: commentCount
                "\"level\" TEXT);"); // 7: level
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS, so it does not fail when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserinfoManager\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoManager entity) {
        // greenDAO reuses prepared statements, and null fields are skipped below; without this
        // clear, a skipped slot would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so the value is NULL and on insert AUTOINCREMENT
            // picks the key.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        Integer localzanCount = entity.getLocalzanCount();
        if (localzanCount != null) {
            // Integer counters are widened to long for bindLong; readEntity reads them back with
            // getInt.
            stmt.bindLong(3, localzanCount);
        }
 
        Integer localreplyCount = entity.getLocalreplyCount();
        if (localreplyCount != null) {
            stmt.bindLong(4, localreplyCount);
        }
 
        Integer netzanCount = entity.getNetzanCount();
        if (netzanCount != null) {
            stmt.bindLong(5, netzanCount);
        }
 
        Integer netreplyCount = entity.getNetreplyCount();
        if (netreplyCount != null) {
            stmt.bindLong(6, netreplyCount);
        }
 
        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(7, commentCount);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(8, level);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoManager entity) {
        // This overload binds the raw Android SQLiteStatement in the same way as the
        // DatabaseStatement overload; both must keep the same index order and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        Integer localzanCount = entity.getLocalzanCount();
        if (localzanCount != null) {
            stmt.bindLong(3, localzanCount);
        }
 
        Integer localreplyCount = entity.getLocalreplyCount();
        if (localreplyCount != null) {
            stmt.bindLong(4, localreplyCount);
        }
 
        Integer netzanCount = entity.getNetzanCount();
        if (netzanCount != null) {
            stmt.bindLong(5, netzanCount);
        }
 
        Integer netreplyCount = entity.getNetreplyCount();
        if (netreplyCount != null) {
            stmt.bindLong(6, netreplyCount);
        }
 
        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(7, commentCount);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(8, level);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row window that starts at offset; a NULL _id gives a
        // null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public UserInfoManager readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, because getInt and getLong return
        // 0 on NULL and would turn a missing counter into a real zero. For example, with offset 3
        // the uid is read from cursor column 4.
        UserInfoManager entity = new UserInfoManager( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // localzanCount
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // localreplyCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // netzanCount
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // netreplyCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // commentCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // level
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfoManager entity, int offset) {
        // Overwrites every field of an existing instance with the same mapping, setting a field to
        // null wherever its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalzanCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLocalreplyCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNetzanCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setNetreplyCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCommentCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLevel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfoManager entity, long rowId) {
        // Stores the SQLite row id as the entity's key; for example, the first insert into an
        // empty table gives rowId 1, after which getId() returns 1 and hasKey is true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfoManager entity) {
        // A null entity gives a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfoManager entity) {
        // Unlike getKey, this calls entity.getId() directly, so the argument must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls on this entity type.
        return true;
    }
    
}
