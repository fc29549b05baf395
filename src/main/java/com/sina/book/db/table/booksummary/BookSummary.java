/*
 * Holds one book excerpt or note as a plain mutable record: the book, the chapter, the excerpted
 * text with its start and end positions, the time it was added and the owning user, plus a
 * nullable id for the database row.
 */
package com.sina.book.db.table.booksummary;

/**
 * 书摘(笔记)实体类
 */
public class BookSummary {
    /**
     * Boxed, so null can mean that no row id has been assigned yet.
     */
    private Long id;
    private String bookid;// 书籍id(本地书为文件路径)
    private String chapterId;// 章节id
    private String title;// 章节名
    private String content;// 摘要内容
    /**
     * These are primitive ints, so a summary built with the no-argument constructor has both
     * positions at 0 until they are set.
     */
    private int startPos;// 起始位置
    private int endPos;// 结束位置
    /**
     * The time is kept as a String, so any formatting or parsing happens outside this class.
     */
    private String time;// 添加时间
    private String uid;// 用户ID

    public BookSummary() {
    }

    /**
     * Takes every field in declaration order, so callers must pass the arguments in exactly this
     * sequence.
     */
    public BookSummary(Long id, String bookid, String chapterId, String title, String content, int startPos, int endPos, String time, String uid) {
        this.id = id;
        this.bookid = bookid;
        this.chapterId = chapterId;
        this.title = title;
        this.content = content;
        this.startPos = startPos;
        this.endPos = endPos;
        this.time = time;
        this.uid = uid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookid() {
        return this.bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStartPos() {
        return this.startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return this.endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
