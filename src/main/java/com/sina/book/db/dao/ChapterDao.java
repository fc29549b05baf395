/*
 * Maps Chapter objects to rows of the Chapter table and back for the greenDAO base class.
 * Properties gives each field a column ordinal and a column name, createTable and dropTable issue
 * the DDL, the two bindValues overloads write an entity into a prepared statement, and readKey and
 * the readEntity methods read a cursor row that starts at a given column offset. All of them
 * depend on one column order: ordinal i in Properties is column i in createTable, cursor column
 * offset+i, and statement parameter i+1. The _id column is the key, and updateKeyAfterInsert
 * writes the generated row id back into the entity.
 */
package com.sina.book.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.book.db.table.chapter.Chapter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/**
 * DAO for table "Chapter".
 */
public class ChapterDao extends AbstractDao<Chapter, Long> {

    /**
     * Must stay equal to the quoted name in createTable and dropTable, because both spell the
     * table name out instead of reading this constant.
     */
    public static final String TABLENAME = "Chapter";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that readEntity adds to the cursor offset and that
         * bindValues adds one to. The third is the Java field name and the last is the SQL column.
         * These two differ for s_num (serialNumber), c_id (chapterId), vip (isVip), book_id
         * (bookId) and uid (chapterFlags). Only Id is marked as the primary key, and its column is
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property S_num = new Property(1, Integer.class, "s_num", false, "serialNumber");
        public final static Property C_id = new Property(2, String.class, "c_id", false, "chapterId");
        public final static Property Title = new Property(3, String.class, "title", false, "title");        // 章节名
        public final static Property Vip = new Property(4, String.class, "vip", false, "isVip");            // 是否是vip
        public final static Property StartPos = new Property(5, Long.class, "startPos", false, "startPos");
        public final static Property Length = new Property(6, Long.class, "length", false, "length");        // 每一章的长度
        public final static Property Book_id = new Property(7, String.class, "book_id", false, "bookId");    // 所属书的id
        public final static Property Tag = new Property(8, String.class, "tag", false, "tag");
        public final static Property Downloadtag = new Property(9, Integer.class, "downloadtag", false, "downloadtag");
        public final static Property GlobalChapterId = new Property(10, String.class, "globalChapterId", false, "globalChapterId");
        /**
         * The field named uid is stored in the chapterFlags column, so queries on Properties.Uid
         * filter chapterFlags, while raw SQL must name chapterFlags.
         */
        public final static Property Uid = new Property(11, String.class, "uid", false, "chapterFlags");
    }


    public ChapterDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this form, passing its own per-session copy of the config.
     */
    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists;
        // OpenHelper.onCreate in DaoMaster passes false for a fresh database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in Property ordinal order. Because _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, SQLite assigns a new, never reused row id when an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Chapter\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"serialNumber\" INTEGER," + // 1: s_num
                "\"chapterId\" TEXT," + // 2: c_id
                "\"title\" TEXT," + // 3: title
                "\"isVip\" TEXT," + // 4: vip
                "\"startPos\" INTEGER," + // 5: startPos
                "\"length\" INTEGER," + // 6: length
                "\"bookId\" TEXT," + // 7: book_id
                "\"tag\" TEXT," + // 8: tag
                "\"downloadtag\" INTEGER," + // 9: downloadtag
                "\"globalChapterId\" TEXT," + // 10: globalChapterId
                "\"chapterFlags\" TEXT);"); // 11: uid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; DevOpenHelper's upgrade passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Chapter\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapter entity) {
        // Clears every parameter first, so a field that is null now is sent as NULL instead of
        // keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the _id; an id that is
        // set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }

        // The parameter index is the Property ordinal plus one, since SQLite parameters start at
        // 1: s_num has ordinal 1 and goes to parameter 2. The int value is widened to long for
        // bindLong.
        Integer s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindLong(2, s_num.intValue());
        }

        String c_id = entity.getC_id();
        if (c_id != null) {
            stmt.bindString(3, c_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String vip = entity.getVip();
        if (vip != null) {
            stmt.bindString(5, vip);
        }

        // For a chapter with startPos 1024 and length 2048, parameters 6 and 7 receive 1024L and
        // 2048L; a chapter with a null length leaves parameter 7 as NULL.
        Long startPos = entity.getStartPos();
        if (startPos != null) {
            stmt.bindLong(6, startPos.longValue());
        }

        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(7, length.longValue());
        }

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(8, book_id);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(9, tag);
        }

        Integer downloadtag = entity.getDownloadtag();
        if (downloadtag != null) {
            stmt.bindLong(10, downloadtag.intValue());
        }

        String globalChapterId = entity.getGlobalChapterId();
        if (globalChapterId != null) {
            stmt.bindString(11, globalChapterId);
        }

        // uid goes to parameter 12, the chapterFlags column, which is the last of the twelve.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(12, uid);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapter entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement, where Java unboxes the Long and Integer values. Any change to the
        // columns must be made in both overloads.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindLong(2, s_num);
        }

        String c_id = entity.getC_id();
        if (c_id != null) {
            stmt.bindString(3, c_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String vip = entity.getVip();
        if (vip != null) {
            stmt.bindString(5, vip);
        }

        Long startPos = entity.getStartPos();
        if (startPos != null) {
            stmt.bindLong(6, startPos);
        }

        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(7, length);
        }

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(8, book_id);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(9, tag);
        }

        Integer downloadtag = entity.getDownloadtag();
        if (downloadtag != null) {
            stmt.bindLong(10, downloadtag);
        }

        String globalChapterId = entity.getGlobalChapterId();
        if (globalChapterId != null) {
            stmt.bindString(11, globalChapterId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(12, uid);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0; a NULL there gives a null key instead of a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so a row with other
        // columns before it can still be read. Each column is tested with isNull, so SQL NULL
        // becomes a null field instead of going through a typed getter.
        Chapter entity = new Chapter( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // s_num
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // c_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vip
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // startPos
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // length
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // book_id
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tag
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // downloadtag
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), //globalChapterId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) //uid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        // Fills an existing Chapter in place from the same columns and in the same ordinal order
        // as the constructor form, overwriting every field, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setS_num(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setC_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVip(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartPos(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLength(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setBook_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDownloadtag(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setGlobalChapterId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // Called after an insert with the row id SQLite produced. Storing it in the entity lets
        // hasKey and getKey report the key from then on, so a later update or delete can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Chapter entity) {
        // A null entity yields a null key instead of an exception.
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
    public boolean hasKey(Chapter entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null; a Chapter
        // with no id set, such as one never inserted, returns false.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares Chapter entities mutable to the base class; they have a setter for every
        // column, which the in-place readEntity relies on.
        return true;
    }

}
