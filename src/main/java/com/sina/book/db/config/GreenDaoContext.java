/*
 * Context wrapper that places database files directly in the app's files directory instead of the
 * default database location, creating the directory and an empty file ahead of time. Its base is
 * BaseApp.appContext, so it can only be built after BaseApp.onCreate has set that field.
 */
package com.sina.book.db.config;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.sina.book.base.BaseApp;

import java.io.File;
import java.io.IOException;

/**
 * 重新设置一个目录用来管理数据库文件
 */
public class GreenDaoContext extends ContextWrapper {
    private Context mContext = null;

    public GreenDaoContext() {
        super(BaseApp.appContext);
        mContext = BaseApp.appContext;
    }

    @Override
    public File getDatabasePath(String name) {
        String dbDir = mContext.getFilesDir().getPath();

        File dbDirFile = new File(dbDir);
        if (!dbDirFile.exists()) {
            dbDirFile.mkdirs();
        }

        StringBuffer dbPath = new StringBuffer();
        dbPath.append(dbDirFile.getPath());
        String finalDBRoot = dbPath.toString();

        dbPath.append(File.separator).append(name);
        String dbFilePath = dbPath.toString();

        File dbRootFile = new File(finalDBRoot);
        if (!dbRootFile.exists()) {
            dbRootFile.mkdirs();
        }

        File dbFile = new File(dbFilePath);

        boolean isFileCreateSuccess = false;

        // An existing file is used as is; if createNewFile returns false or throws, the platform's
        // default path for the name is returned. For example, "x.db" resolves to <filesDir>/x.db.
        if (!dbFile.exists()) {
            try {
                isFileCreateSuccess = dbFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            isFileCreateSuccess = true;
        }

        if (isFileCreateSuccess) {
            return dbFile;
        } else {
            return super.getDatabasePath(name);
        }

    }

    /**
     * override db path
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // Opens the redirected file with only the cursor factory, so the mode here and the error
        // handler in the overload below are not applied.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
}
