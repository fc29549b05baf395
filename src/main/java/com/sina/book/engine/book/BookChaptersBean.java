/*
 * Holds one book's chapter list as plain get/set properties, along with a chapter count, the first
 * and newest chapters, and a URL string for loading more chapters.
 */
package com.sina.book.engine.book;

import java.util.List;

public class BookChaptersBean {

    /**
     * The count is set separately from the chapters list. Nothing here keeps it equal to
     * chapters.size(), so a partial list can still carry the full total.
     */
    private int chapter_count;
    private List<BookChapterBean> chapters;
    private BookChapterBean first_chapter;
    private String more_chapter_url;
    private BookChapterBean newest_chapter;

    public BookChapterBean getNewest_chapter() {
        return newest_chapter;
    }

    public void setNewest_chapter(BookChapterBean newest_chapter) {
        this.newest_chapter = newest_chapter;
    }

    public BookChapterBean getFirst_chapter() {
        return first_chapter;
    }

    public void setFirst_chapter(BookChapterBean first_chapter) {
        this.first_chapter = first_chapter;
    }

    public String getMore_chapter_url() {
        return more_chapter_url;
    }

    public void setMore_chapter_url(String more_chapter_url) {
        this.more_chapter_url = more_chapter_url;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public List<BookChapterBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<BookChapterBean> chapters) {
        this.chapters = chapters;
    }
}
