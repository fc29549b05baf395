/*
 * Holds one recommended book for the module views. The class only stores values: getters return
 * fields as held, and several fields can be read but have no setter here. No field is validated,
 * so any String or list may be null.
 */
package com.sina.book.ui.view.modulelayout.item;

import java.util.List;

/**
 * 推荐模块里的一本书
 */
public class BookItemBean {
    private String bookId;
    private String bookName;
    private String authorName;
    private String cateName;
    private String publisher;
    private String cover;
    private String intro;
    /** "0" 无，"1" 已完结，"2" 连载中 */
    private String status;
    /**
     * Stored and returned as the same list reference; it may be null.
     */
    private List<String> tags;
    /** 折扣百分数，负数表示无折扣（默认无折扣） */
    private int discount = -1;
    /**
     * Starts at 0 until set.
     */
    private int readCount;
    private String listTitle;
    private String notice;
    private String limitText;
    private String bookLimit;
    private String monthText;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    /**
     * The publisher field has a getter but no setter in this class.
     */
    public String getPublisher() {
        return publisher;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * There is no setter here, so a newly built bean reports -1, meaning no discount.
     */
    public int getDiscount() {
        return discount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * This and the getters below read fields that this class never assigns, so they return null
     * unless the field is written some other way.
     */
    public String getListTitle() {
        return listTitle;
    }

    public String getNotice() {
        return notice;
    }

    public String getLimitText() {
        return limitText;
    }

    public String getBookLimit() {
        return bookLimit;
    }

    public String getMonthText() {
        return monthText;
    }
}
