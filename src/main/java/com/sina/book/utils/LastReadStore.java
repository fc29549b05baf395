/*
 * Keeps the last-read book in two preferences, and getLastReadBean turns them back into a
 * LastReadIdBean.
 */
package com.sina.book.utils;

import android.text.TextUtils;

import com.sina.book.engine.entity.LastReadIdBean;

/**
 * 最近阅读的书：网络书籍存书号（last_read_bookid），本地书籍存文件路径（key_last_read_local，
 * 非空即表示最近读的是本地书）。
 */
public class LastReadStore {

    public static void saveLastRead(boolean isNet, String tag) {
        if (isNet) {
            PreferenceHelper.getInstance().putString("last_read_bookid", tag);
            // Clearing the local path makes getLastReadBean return this book id.
            PreferenceHelper.getInstance().putString("key_last_read_local", "");
        } else {
            // The stored book id is kept, so it comes back once the local path is cleared.
            PreferenceHelper.getInstance().putString("key_last_read_local", tag);
        }
    }

    /**
     * null when nothing has been read yet.
     */
    public static LastReadIdBean getLastReadBean() {
        String local = PreferenceHelper.getInstance().getString("key_last_read_local", "");
        String bookId = PreferenceHelper.getInstance().getString("last_read_bookid", "");
        LastReadIdBean bean = new LastReadIdBean();
        // The local path wins when both are set, and the net case leaves net at the bean's
        // default.
        if (!TextUtils.isEmpty(local)) {
            bean.setNet(false);
            bean.setTag(local);
        } else if (!TextUtils.isEmpty(bookId)) {
            bean.setTag(bookId);
        } else {
            return null;
        }
        return bean;
    }
}
