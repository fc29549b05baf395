/*
 * Holds one chapter as loaded for reading: title, full text, identifiers, VIP flag, and the
 * bookmarks and summaries for that chapter. PageLoader fills it from a stored book, a network
 * chapter or a local file. fromChapter builds a contentless placeholder from a chapter row. The
 * loaders set different subsets of fields, so a field a given path does not touch keeps its
 * default.
 */
package com.sina.book.readwidget.page2;

import com.sina.book.db.table.bookmark.BookMark;
import com.sina.book.db.table.booksummary.BookSummary;
import com.sina.book.db.table.chapter.Chapter;

import java.util.ArrayList;
import java.util.List;

public class ChapterPage {

    private String title = "";//章节名

    /**
     * Null until set. The loaders store it with "\n" + title + "\n" in front of the body.
     */
    private String content;//章节内容

    private String chapterNumber = "";// 章节号（字符串）

    /**
     * The lookup key for the chapter's data: the book id for stored and network chapters, and the
     * file path for local files.
     */
    private String tag;

    private String bookId;//书id

    private String chapterId;//章节id

    private List<BookMark> bookMarks;//书签

    private List<BookSummary> bookSummaries;//摘要

    /**
     * Defaults to "Y", so a page counts as VIP unless its loader overrides it. loadPageFromFile
     * never sets it.
     */
    private String vip = "Y";//vip章节 N:不是，Y:是

    /**
     * Only fromChapterSingle sets this index. The other paths fill chapterNumber instead and leave
     * it at 0.
     */
    private int chapterIndex = 0;//章节号

    /**
     * 0 unless set; fromChapter sets 101.
     */
    private int pageType = 0;

    /**
     * Only fromChapter assigns it; the PageLoader paths leave it empty.
     */
    private String filePath = "";

    /**
     * Returns null for a null chapter. Otherwise it yields a page with empty content and empty,
     * non-null bookmark and summary lists, so callers can iterate them without a check.
     */
    public static ChapterPage fromChapter(Chapter chapter, String filePath) {
        if (chapter == null) {
            return null;
        }
        ChapterPage page = new ChapterPage();
        page.setTitle(chapter.getTitle());
        page.setContent("");
        page.setBookMarks(new ArrayList<BookMark>());
        page.setBookSummaries(new ArrayList<BookSummary>());
        page.setChapterId(chapter.getC_id());
        page.setBookId(chapter.getBook_id());
        page.setTag(chapter.getTag());
        page.setChapterNumber(String.valueOf(chapter.getS_num()));
        page.setPageType(101);
        page.setFilePath(filePath);
        return page;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * @return chapterNumber
     */
    public String getChapterNumber() {
        return chapterNumber;
    }

    /**
     * @param chapterNumber the chapterNumber to set
     */
    public void setChapterNumber(String chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * @return bookId
     */
    public String getBookId() {
        return bookId;
    }

    /**
     * @param bookId the bookId to set
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * @return chapterId
     */
    public String getChapterId() {
        return chapterId;
    }

    /**
     * @param chapterId the chapterId to set
     */
    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * @return bookMarks
     */
    public List<BookMark> getBookMarks() {
        return bookMarks;
    }

    /**
     * @param bookMarks the bookMarks to set
     */
    public void setBookMarks(List<BookMark> bookMarks) {
        this.bookMarks = bookMarks;
    }

    /**
     * @return bookSummaries
     */
    public List<BookSummary> getBookSummaries() {
        return bookSummaries;
    }

    /**
     * @param bookSummaries the bookSummaries to set
     */
    public void setBookSummaries(List<BookSummary> bookSummaries) {
        this.bookSummaries = bookSummaries;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }
}
