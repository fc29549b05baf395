/*
 * Ties the eleven entity DAOs to one database at schema version 30. The constructor registers
 * every DAO class so the base class builds a config per class, and newSession hands that config
 * map to a DaoSession, which is where the DAOs are actually created. createAllTables and
 * dropAllTables run each DAO's DDL, and the nested open helpers call them from the database
 * lifecycle. OpenHelper creates all tables on a new database, and DevOpenHelper drops and
 * recreates them on an upgrade.
 */
package com.sina.book.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Master of DAO (schema version 30): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to the open helpers. Opening an existing database stored
     * at a lower version triggers onUpgrade, which in DevOpenHelper deletes all data.
     */
    public static final int SCHEMA_VERSION = 30;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The same eleven DAOs are listed here, in dropAllTables and in the constructor; a new
        // entity must be added to all three and to DaoSession.
        SearchHistoryDao.createTable(db, ifNotExists);
        BookMarkDao.createTable(db, ifNotExists);
        CommentHistoryDao.createTable(db, ifNotExists);
        DeleteBookDao.createTable(db, ifNotExists);
        BookSummaryDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
        EventDao.createTable(db, ifNotExists);
        DbTaskEventDao.createTable(db, ifNotExists);
        DbBookDao.createTable(db, ifNotExists);
        UserInfoManagerDao.createTable(db, ifNotExists);
        BookGroupDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        SearchHistoryDao.dropTable(db, ifExists);
        BookMarkDao.dropTable(db, ifExists);
        CommentHistoryDao.dropTable(db, ifExists);
        DeleteBookDao.dropTable(db, ifExists);
        BookSummaryDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
        EventDao.dropTable(db, ifExists);
        DbTaskEventDao.dropTable(db, ifExists);
        DbBookDao.dropTable(db, ifExists);
        UserInfoManagerDao.dropTable(db, ifExists);
        BookGroupDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens the database through DevOpenHelper, so a schema version bump discards stored data,
        // then builds a master and a session with the default identity scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in StandardDatabase so both constructors share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a config for that DAO class to daoConfigMap, which DaoSession
        // looks up by class.
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(BookMarkDao.class);
        registerDaoClass(CommentHistoryDao.class);
        registerDaoClass(DeleteBookDao.class);
        registerDaoClass(BookSummaryDao.class);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(DbTaskEventDao.class);
        registerDaoClass(DbBookDao.class);
        registerDaoClass(UserInfoManagerDao.class);
        registerDaoClass(BookGroupDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, under which the session keeps one object per loaded
        // key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables} in {@link #onCreate}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs for a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true tolerates tables missing from the old schema; onCreate then recreates
            // all eleven tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
