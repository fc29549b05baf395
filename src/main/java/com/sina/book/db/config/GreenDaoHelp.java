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

    private static DaoSession daoSession;

    public static void initDatabase(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(new GreenDaoContext(), DB_NAME) {
            /** 升级时留住用户的数据：旧表改名，按新结构建表，拷回新旧都有的列，再删掉旧表 */
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                List<String> tables = new ArrayList<>();
                for (AbstractDao<?, ?> dao : new DaoMaster(db).newSession().getAllDaos()) {
                    Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{dao.getTablename()});
                    if (c.moveToFirst()) {
                        tables.add(dao.getTablename());
                        db.execSQL("ALTER TABLE \"" + dao.getTablename() + "\" RENAME TO \"" + dao.getTablename() + "_OLD\"");
                    }
                    c.close();
                }
                DaoMaster.createAllTables(db, true);
                for (AbstractDao<?, ?> dao : new DaoMaster(db).newSession().getAllDaos()) {
                    if (!tables.contains(dao.getTablename())) {
                        continue;
                    }
                    List<String> columns = new ArrayList<>();
                    Cursor c = db.rawQuery("PRAGMA table_info(\"" + dao.getTablename() + "_OLD\")", null);
                    while (c.moveToNext()) {
                        if (Arrays.asList(dao.getAllColumns()).contains(c.getString(c.getColumnIndex("name")))) {
                            columns.add("\"" + c.getString(c.getColumnIndex("name")) + "\"");
                        }
                    }
                    c.close();
                    String list = TextUtils.join(",", columns);
                    db.execSQL("INSERT INTO \"" + dao.getTablename() + "\" (" + list + ") SELECT " + list + " FROM \"" + dao.getTablename() + "_OLD\"");
                    db.execSQL("DROP TABLE \"" + dao.getTablename() + "_OLD\"");
                }
            }
        };
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
