package com.sina.book.db.config;

import android.content.Context;

import com.sina.book.db.dao.DaoMaster;
import com.sina.book.db.dao.DaoSession;

/**
 * 数据库初始化，通过GreenDaoContext打开数据库并提供DaoSession
 */
public class GreenDaoHelp {

    private static final String DB_NAME = "book.db";

    private static DaoSession daoSession;

    public static void initDatabase(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(new GreenDaoContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
