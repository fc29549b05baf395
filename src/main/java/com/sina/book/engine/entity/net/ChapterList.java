/*
 * Response extending Common giving a book id, a chapter count and a list of database Chapter
 * records.
 */
package com.sina.book.engine.entity.net;

import com.sina.book.db.table.chapter.Chapter;
import java.util.List;

public class ChapterList extends Common {

    private String book_id;
    /**
     * Stored separately from the list, so nothing here makes it equal to chapters.size().
     */
    private int chapter_num;
    private List<Chapter> chapters;

    public String getBook_id() {
        return book_id;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }
}
