/*
 * Maps BookSummary entities to the BookSummary SQLite table for greenDAO: table creation and
 * removal, binding nine fields into statements and rebuilding entities from cursor rows. Its
 * columns have the same names, types and order as the BookMark table, with startPos and endPos as
 * NOT NULL integers and the rest nullable. Properties, the CREATE statement, both bindValues
 * methods and both readEntity methods share the 0 to 8 column order and must be changed together.
 * The Long _id key is written back after insert.
 */
package com.sina.book.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.book.db.table.booksummary.BookSummary;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BookSummary".
 */
public class BookSummaryDao extends AbstractDao<BookSummary, Long> {

    public static final String TABLENAME = "BookSummary";

    /**
     * Properties of entity BookSummary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal is the column index relative to the cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bookid = new Property(1, String.class, "bookid", false, "bookid");
        public final static Property ChapterId = new Property(2, String.class, "chapterId", false, "chapterId");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        public final static Property Content = new Property(4, String.class, "content", false, "content");
        public final static Property StartPos = new Property(5, int.class, "startPos", false, "startPos");
        public final static Property EndPos = new Property(6, int.class, "endPos", false, "endPos");
        public final static Property Time = new Property(7, String.class, "time", false, "time");
        public final static Property Uid = new Property(8, String.class, "uid", false, "uid");
    }

    /**
     * Only the configuration is passed on; this DAO stores no session of its own.
     */
    public BookSummaryDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes to the base class only, and no attachEntity override hands it to loaded
     * entities.
     */
    public BookSummaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Choosing IF NOT EXISTS makes the call harmless when the table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id means SQLite assigns increasing ids that are not reused after a
        // delete.
        db.execSQL("CREATE TABLE " + constraint + "\"BookSummary\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bookid\" TEXT," + // 1: bookid
                "\"chapterId\" TEXT," + // 2: chapterId
                "\"title\" TEXT," + // 3: title
                "\"content\" TEXT," + // 4: content
                "\"startPos\" INTEGER NOT NULL," + // 5: startPos
                "\"endPos\" INTEGER NOT NULL," + // 6: endPos
                "\"time\" TEXT," + // 7: time
                "\"uid\" TEXT);"); // 8: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BookSummary\"";
        db.execSQL(sql);
    }

    /**
     * Binds fields to 1-based parameters, one above their ordinal: bookid (ordinal 1) goes to 2,
     * time (ordinal 7) to 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookSummary entity) {
        // Without clearing, a reused statement would keep an earlier entity's value wherever this
        // entity has a null field.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id bound, the insert leaves _id NULL and SQLite generates it.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(3, chapterId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        // Primitive positions are always bound, so the NOT NULL columns always receive a value.
        stmt.bindLong(6, entity.getStartPos());
        stmt.bindLong(7, entity.getEndPos());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
    }

    /**
     * The SQLiteStatement overload repeats the exact binding above; a change to one must be
     * mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookSummary entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(3, chapterId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getStartPos());
        stmt.bindLong(7, entity.getEndPos());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, otherwise its long value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookSummary readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so NULL becomes null rather than 0 or an empty value;
        // the two position columns are read directly since they cannot be NULL.
        BookSummary entity = new BookSummary( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapterId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
                cursor.getInt(offset + 5), // startPos
                cursor.getInt(offset + 6), // endPos
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // time
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // uid
        );
        return entity;
    }

    /**
     * Updates an existing object from the row, keeping the same identity, with the same column
     * order as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, BookSummary entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartPos(cursor.getInt(offset + 5));
        entity.setEndPos(cursor.getInt(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookSummary entity, long rowId) {
        // The row id SQLite reports for the insert becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookSummary entity) {
        // getKey returns null for a null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookSummary entity) {
        // A null id means no row key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on BookSummary entities.
        return true;
    }

}
