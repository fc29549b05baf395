/*
 * Opens book.db through greenDAO and keeps one static DaoSession for the app. initDatabase must
 * run before getDaoSession, which returns null until then. The open helper's upgrade hook migrates
 * every DAO's table by renaming it, recreating it, copying the shared columns and dropping the old
 * copy, so that existing rows survive a schema change.
 */
package com.sina.book.db.config;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.sina.book.db.dao.DaoMaster;
import com.sina.book.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库初始化，通过GreenDaoContext打开数据库并提供DaoSession
 */
public class GreenDaoHelp {

    private static final String DB_NAME = "book.db";

    /**
     * Shared by every caller of getDaoSession and replaced whenever initDatabase runs again.
     */
    private static DaoSession daoSession;

    public static void initDatabase(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(new GreenDaoContext(), DB_NAME) {
            /** 升级时留住用户的数据：旧表改名，按新结构建表，拷回新旧都有的列，再删掉旧表 */
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // The DAO list comes from a throwaway session over the database being upgraded, so
                // its table names and columns are those of the new schema.
                List<AbstractDao<?, ?>> daos = new ArrayList<>(new DaoMaster(db).newSession().getAllDaos());
                List<String> tables = new ArrayList<>();
                for (AbstractDao<?, ?> dao : daos) {
                    String table = dao.getTablename();
                    // Queries sqlite_master so that only tables already on disk are renamed and
                    // recorded; a table that is new in this version is simply created empty below.
                    Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
                    if (c.moveToFirst()) {
                        tables.add(table);
                        db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + "_OLD\"");
                    }
                    c.close();
                }
                // Must run after all renames, because with ifNotExists true a table still under
                // its original name would be skipped and keep its old columns.
                DaoMaster.createAllTables(db, true);
                for (AbstractDao<?, ?> dao : daos) {
                    String table = dao.getTablename();
                    if (!tables.contains(table)) {
                        continue;
                    }
                    List<String> columns = new ArrayList<>();
                    Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "_OLD\")", null);
                    while (c.moveToNext()) {
                        String column = c.getString(c.getColumnIndex("name"));
                        if (Arrays.asList(dao.getAllColumns()).contains(column)) {
                            columns.add("\"" + column + "\"");
                        }
                    }
                    c.close();
                    String list = TextUtils.join(",", columns);
                    db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + table + "_OLD\"");
                    db.execSQL("DROP TABLE \"" + table + "_OLD\"");
                }
            }
        };
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as the stored
        // version requires, before the session is built on it.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
