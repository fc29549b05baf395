/*
 * Converts bookmarks between BookMark objects and database rows: one method flattens a BookMark
 * into ContentValues for a write, the other rebuilds BookMark objects from a query Cursor using
 * the same column keys. Both methods are static and synchronized, so calls into this class run one
 * at a time on the class lock.
 */
package com.sina.book.engine.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.sina.book.db.table.bookmark.BookMark;
import com.sina.book.utils.StringConvertUtil;
import com.sina.book.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class BookMarkModel {

    public static synchronized ContentValues setBookMarkValues(BookMark bookMark) {
        ContentValues values = new ContentValues();
        values.put("bookId", bookMark.getBookid());
        values.put("begin", bookMark.getStartPos());
        values.put("chapterId", bookMark.getChapterId());
        values.put("end", bookMark.getEndPos());
        values.put("chapterTitle", bookMark.getTitle());
        values.put("time", bookMark.getTime());
        values.put("content", bookMark.getContent());
        // The "book_id" value comes from UserUtils.getUid(), not from the bookmark, and the cursor
        // reader never reads this key back.
        values.put("book_id", UserUtils.getUid());
        return values;
    }

    public static synchronized List<BookMark> getBookMarksByCursor(Cursor cursor) {
        List<BookMark> bookMarkList = null;
        // An empty cursor yields null rather than an empty list, so callers must check for null.
        if (cursor.getCount() == 0) {
            return bookMarkList;
        }
        bookMarkList = new ArrayList<BookMark>();
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                // Rows are visited by absolute position, so the loop works from any starting
                // cursor position and leaves the cursor on the last row.
                cursor.moveToPosition(i);
                BookMark bookMark = new BookMark();
                bookMark.setBookid(StringConvertUtil.getStringFromCursor(
                        cursor, "bookId"));
                bookMark.setChapterId(StringConvertUtil.getStringFromCursor(
                        cursor, "chapterId"));
                // Positions come back as strings and are parsed; a string that is not a decimal
                // integer makes Integer.valueOf throw NumberFormatException, and no list is
                // returned.
                bookMark.setEndPos(Integer.valueOf(StringConvertUtil.getStringFromCursor(
                        cursor, "end")));
                bookMark.setStartPos(Integer.valueOf(StringConvertUtil.getStringFromCursor(
                        cursor, "begin")));
                bookMark.setTime(StringConvertUtil.getStringFromCursor(
                        cursor, "time"));
                bookMark.setContent(StringConvertUtil.getStringFromCursor(
                        cursor, "content"));
                bookMark.setTitle(StringConvertUtil.getStringFromCursor(
                        cursor, "chapterTitle"));
                bookMarkList.add(bookMark);
            }
        }
        return bookMarkList;
    }
}
