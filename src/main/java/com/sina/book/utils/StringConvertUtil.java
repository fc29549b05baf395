package com.sina.book.utils;

import android.database.Cursor;

import com.sina.book.engine.entity.custom.Book;

import java.util.HashMap;
import java.util.Map;

public class StringConvertUtil {

    /**
     * The column's text, null when the column is missing or null.
     */
    public static String getStringFromCursor(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * A book as the selection entry of the shelf editor: equal books give equal maps.
     */
    public static Map<String, String> getMapFromBook(Book book) {
        Map<String, String> map = new HashMap<>();
        map.put("book_id", book.getBook_id());
        map.put("title", book.getTitle());
        map.put("file_path", book.getFilePath());
        return map;
    }

    /**
     * 分享到微博的文字：《书名》简介。
     */
    public static String string2ShareText(String intro, String title) {
        return "《" + title + "》" + (intro == null ? "" : intro);
    }
}
