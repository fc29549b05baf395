/*
 * Converts book summaries between BookSummary objects and database rows with the same column keys
 * the bookmark conversion uses: one method builds ContentValues for a write, the other walks a
 * query Cursor back into a list of BookSummary objects. The static synchronized methods share this
 * class's lock, so concurrent calls here run one after another, but they do not block calls into
 * the bookmark converter.
 */
package com.sina.book.engine.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.sina.book.db.table.booksummary.BookSummary;
import com.sina.book.utils.StringConvertUtil;
import com.sina.book.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class BookSummaryModel {

    public static synchronized ContentValues setBookSummaryValues(
            BookSummary bookSummary) {
        ContentValues values = new ContentValues();
        values.put("bookId", bookSummary.getBookid());
        values.put("begin", bookSummary.getStartPos());
        values.put("chapterId", bookSummary.getChapterId());
        values.put("end", bookSummary.getEndPos());
        values.put("chapterTitle", bookSummary.getTitle());
        values.put("time", bookSummary.getTime());
        values.put("content", bookSummary.getContent());
        // "book_id" is filled from UserUtils.getUid() rather than from the summary, and the reader
        // below skips this key.
        values.put("book_id", UserUtils.getUid());
        return values;
    }

    public static synchronized List<BookSummary> getBookSummarysByCursor(
            Cursor cursor) {
        List<BookSummary> bookSummaryList = null;
        // Zero rows returns null, not an empty list.
        if (cursor.getCount() == 0) {
            return bookSummaryList;
        }
        bookSummaryList = new ArrayList<BookSummary>();
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                // moveToPosition uses absolute indexes, so the cursor's prior position does not
                // matter; afterwards it rests on the last row.
                cursor.moveToPosition(i);
                BookSummary bookSummary = new BookSummary();
                bookSummary.setBookid(StringConvertUtil.getStringFromCursor(
                        cursor, "bookId"));
                bookSummary.setChapterId(StringConvertUtil.getStringFromCursor(
                        cursor, "chapterId"));
                // "end" and "begin" are read as text and parsed with Integer.valueOf; any
                // non-numeric value throws NumberFormatException and aborts the whole read.
                bookSummary.setEndPos(Integer.valueOf(StringConvertUtil
                        .getStringFromCursor(cursor, "end")));
                bookSummary.setStartPos(Integer.valueOf(StringConvertUtil
                        .getStringFromCursor(cursor, "begin")));
                bookSummary.setTime(StringConvertUtil.getStringFromCursor(
                        cursor, "time"));
                bookSummary.setContent(StringConvertUtil.getStringFromCursor(
                        cursor, "content"));
                bookSummary.setTitle(StringConvertUtil.getStringFromCursor(
                        cursor, "chapterTitle"));
                bookSummaryList.add(bookSummary);
            }
        }
        return bookSummaryList;
    }
}
