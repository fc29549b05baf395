/*
 * Maps CommentHistory objects to rows of the Comment table for greenDAO. Property ordinals, the
 * column order in createTable, cursor columns at offset plus ordinal, and statement parameters at
 * ordinal plus one all follow the same five-column order: _id, bid, postid, content, replyid. The
 * generated _id is copied back into the entity after an insert, and getKey and hasKey read it from
 * there.
 */
package com.sina.book.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.book.db.table.comment.CommentHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/**
 * DAO for table "Comment".
 */
public class CommentHistoryDao extends AbstractDao<CommentHistory, Long> {

    /**
     * The table is named Comment, not after the entity class; this constant must stay equal to the
     * names spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "Comment";

    /**
     * Properties of entity CommentHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property keeps its Java name as its column name, except Id, whose column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bid = new Property(1, String.class, "bid", false, "bid");
        public final static Property Postid = new Property(2, String.class, "postid", false, "postid");
        public final static Property Content = new Property(3, String.class, "content", false, "content");
        public final static Property Replyid = new Property(4, String.class, "replyid", false, "replyid");
    }


    public CommentHistoryDao(DaoConfig config) {
        super(config);
    }

    public CommentHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite assigns growing, never reused _id values when an insert
        // leaves _id NULL. The other four are plain TEXT columns with no NOT NULL or UNIQUE
        // constraint, so duplicates and nulls are stored as given.
        db.execSQL("CREATE TABLE " + constraint + "\"Comment\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bid\" TEXT," + // 1: bid
                "\"postid\" TEXT," + // 2: postid
                "\"content\" TEXT," + // 3: content
                "\"replyid\" TEXT);"); // 4: replyid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Comment\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentHistory entity) {
        // Clearing first means a null field is sent as NULL instead of a value left over from a
        // previous bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }

        // bid has ordinal 1, so it goes to parameter 2. For a comment with bid "42" and no
        // replyid, parameter 2 gets "42" and parameter 5 stays NULL.
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(2, bid);
        }

        String postid = entity.getPostid();
        if (postid != null) {
            stmt.bindString(3, postid);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String replyid = entity.getReplyid();
        if (replyid != null) {
            stmt.bindString(5, replyid);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentHistory entity) {
        // Mirrors the DatabaseStatement overload for a plain SQLiteStatement; both overloads must
        // bind the same indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(2, bid);
        }

        String postid = entity.getPostid();
        if (postid != null) {
            stmt.bindString(3, postid);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String replyid = entity.getReplyid();
        if (replyid != null) {
            stmt.bindString(5, replyid);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CommentHistory readEntity(Cursor cursor, int offset) {
        // Each column at offset plus ordinal is checked for NULL before its getter runs, so absent
        // values stay null in the entity.
        CommentHistory entity = new CommentHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // postid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // replyid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CommentHistory entity, int offset) {
        // Overwrites every field of an existing entity, id included, from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPostid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReplyid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(CommentHistory entity, long rowId) {
        // Stores the row id returned by the insert, so the entity counts as having a key from then
        // on.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CommentHistory entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CommentHistory entity) {
        // Requires a non-null entity; an entity with no id, such as one not yet inserted, reports
        // false.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks CommentHistory entities as mutable for the base class, which matches the in-place
        // readEntity setting every field.
        return true;
    }

}
