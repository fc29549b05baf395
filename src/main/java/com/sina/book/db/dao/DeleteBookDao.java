/*
 * Maps DeleteBook entities to and from the DeleteBook SQLite table for greenDAO's AbstractDao base
 * class, which runs the queries and calls back into these hooks. createTable and dropTable manage
 * the schema. The two bindValues overloads copy an entity's sixteen fields into an insert or
 * update statement, and readKey and the two readEntity overloads rebuild keys and entities from a
 * cursor row. The Properties ordinals, the CREATE TABLE statement, the binding indices and the
 * cursor offsets all share one column order, so adding or moving a column means changing all four
 * together. After an insert, updateKeyAfterInsert writes the generated row id back into the
 * entity.
 */
package com.sina.book.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.book.db.table.deletebook.DeleteBook;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DeleteBook".
 */
public class DeleteBookDao extends AbstractDao<DeleteBook, Long> {

    /**
     * Table name as used in SQL; it matches the quoted name in createTable and dropTable, so
     * renaming it means changing those as well.
     */
    public static final String TABLENAME = "DeleteBook";

    /**
     * Properties of entity DeleteBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal equals the column's position in the table and its cursor offset, and only Id
         * is marked as the key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "bookId");
        public final static Property Intro = new Property(2, String.class, "intro", false, "intro");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        public final static Property Cover = new Property(4, String.class, "cover", false, "cover");
        /**
         * Counts and page numbers use boxed Integer so that a missing value round-trips as SQL
         * NULL rather than 0.
         */
        public final static Property ChapterNum = new Property(5, Integer.class, "chapterNum", false, "chapterNum");
        public final static Property ChargeMode = new Property(6, String.class, "chargeMode", false, "chargeMode");
        public final static Property ChapterId = new Property(7, String.class, "chapterId", false, "chapterId");
        public final static Property ChapterIsVip = new Property(8, String.class, "chapterIsVip", false, "chapterIsVip");
        public final static Property ChapterSnum = new Property(9, Integer.class, "chapterSnum", false, "chapterSnum");
        public final static Property ChapterTitle = new Property(10, String.class, "chapterTitle", false, "chapterTitle");
        /**
         * Stored in an INTEGER column and read back with getLong, so values beyond int range
         * survive the round trip.
         */
        public final static Property LastReadTime = new Property(11, Long.class, "lastReadTime", false, "lastReadTime");
        public final static Property Uid = new Property(12, String.class, "uid", false, "uid");
        public final static Property LastPage = new Property(13, Integer.class, "lastPage", false, "lastPage");
        public final static Property Copyrightintro = new Property(14, String.class, "copyrightintro", false, "copyrightintro");
        public final static Property Author = new Property(15, String.class, "author", false, "author");
    }

    public DeleteBookDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form hands the shared DaoSession to the base class; both constructors only
     * forward to AbstractDao.
     */
    public DeleteBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the id when none is bound;
        // every other column is nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"DeleteBook\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bookId\" TEXT," + // 1: bookId
                "\"intro\" TEXT," + // 2: intro
                "\"title\" TEXT," + // 3: title
                "\"cover\" TEXT," + // 4: cover
                "\"chapterNum\" INTEGER," + // 5: chapterNum
                "\"chargeMode\" TEXT," + // 6: chargeMode
                "\"chapterId\" TEXT," + // 7: chapterId
                "\"chapterIsVip\" TEXT," + // 8: chapterIsVip
                "\"chapterSnum\" INTEGER," + // 9: chapterSnum
                "\"chapterTitle\" TEXT," + // 10: chapterTitle
                "\"lastReadTime\" INTEGER," + // 11: lastReadTime
                "\"uid\" TEXT," + // 12: uid
                "\"lastPage\" INTEGER," + // 13: lastPage
                "\"copyrightintro\" TEXT," + // 14: copyrightintro
                "\"author\" TEXT);"); // 15: author
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises a SQLite error; with true
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DeleteBook\"";
        db.execSQL(sql);
    }

    /**
     * greenDAO reuses compiled statements, so the previous entity's bindings must be cleared
     * first; a field left null is then not bound and goes in as SQL NULL. Binding indices are
     * 1-based, one more than the property ordinal: bookId has ordinal 1 and binds at 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeleteBook entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the id unbound lets AUTOINCREMENT pick the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(3, intro);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }

        Integer chapterNum = entity.getChapterNum();
        if (chapterNum != null) {
            // bindLong widens the Integer, because SQLite binds all integers as 64-bit values.
            stmt.bindLong(6, chapterNum);
        }

        String chargeMode = entity.getChargeMode();
        if (chargeMode != null) {
            stmt.bindString(7, chargeMode);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(8, chapterId);
        }

        String chapterIsVip = entity.getChapterIsVip();
        if (chapterIsVip != null) {
            stmt.bindString(9, chapterIsVip);
        }

        Integer chapterSnum = entity.getChapterSnum();
        if (chapterSnum != null) {
            stmt.bindLong(10, chapterSnum);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(11, chapterTitle);
        }

        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(12, lastReadTime);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(13, uid);
        }

        Integer lastPage = entity.getLastPage();
        if (lastPage != null) {
            stmt.bindLong(14, lastPage);
        }

        String copyrightintro = entity.getCopyrightintro();
        if (copyrightintro != null) {
            stmt.bindString(15, copyrightintro);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(16, author);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but against Android's SQLiteStatement. Both
     * overloads must keep the same index order, or the two paths would write values into different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeleteBook entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(3, intro);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }

        Integer chapterNum = entity.getChapterNum();
        if (chapterNum != null) {
            stmt.bindLong(6, chapterNum);
        }

        String chargeMode = entity.getChargeMode();
        if (chargeMode != null) {
            stmt.bindString(7, chargeMode);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(8, chapterId);
        }

        String chapterIsVip = entity.getChapterIsVip();
        if (chapterIsVip != null) {
            stmt.bindString(9, chapterIsVip);
        }

        Integer chapterSnum = entity.getChapterSnum();
        if (chapterSnum != null) {
            stmt.bindLong(10, chapterSnum);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(11, chapterTitle);
        }

        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(12, lastReadTime);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(13, uid);
        }

        Integer lastPage = entity.getLastPage();
        if (lastPage != null) {
            stmt.bindLong(14, lastPage);
        }

        String copyrightintro = entity.getCopyrightintro();
        if (copyrightintro != null) {
            stmt.bindString(15, copyrightintro);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(16, author);
        }
    }

    /**
     * The key is the first column of the entity's block, so it sits at offset itself; a NULL _id
     * yields null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is where this entity's columns begin in the row: 0 for a plain select, larger when
     * the row also holds other columns first. With offset 3, chapterNum (ordinal 5) is read from
     * column 8. Each isNull check keeps SQL NULL as a Java null, because getInt and getLong would
     * return 0 instead. The arguments must follow the DeleteBook constructor's parameter order.
     */
    @Override
    public DeleteBook readEntity(Cursor cursor, int offset) {
        DeleteBook entity = new DeleteBook( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // intro
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // chapterNum
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chargeMode
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapterId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapterIsVip
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // chapterSnum
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // chapterTitle
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // lastReadTime
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // uid
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // lastPage
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // copyrightintro
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // author
        );
        return entity;
    }

    /**
     * Refills an existing entity in place from the same column layout, so a caller holding that
     * instance sees the row's current values. Every field is overwritten, including with null when
     * its column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, DeleteBook entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIntro(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterNum(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setChargeMode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapterId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterIsVip(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChapterSnum(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setChapterTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastReadTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLastPage(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setCopyrightintro(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAuthor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * The base class calls this after an insert with the id SQLite generated. Setting it on the
     * entity makes hasKey true, so later updates and deletes can target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DeleteBook entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of failing.
     */
    @Override
    public Long getKey(DeleteBook entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity directly, so the argument must be non-null. An
     * entity that was never inserted and has no id reports false.
     */
    @Override
    public boolean hasKey(DeleteBook entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that these entities can be changed after construction,
     * as updateKeyAfterInsert does through setId.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
