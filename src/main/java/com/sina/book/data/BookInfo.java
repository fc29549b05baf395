/*
 * Serializable entry in a book list with ids, source, title, author, category name, intro, and
 * nested cover and purchase data. CoverInfo and BuyInfo are created with each instance and have no
 * setters, so their getters never return null. Callers fill them through the returned objects.
 */
package com.sina.book.data;

import java.io.Serializable;

/**
 * 书单列表中的一本书（推荐、排行、大家在读）
 */
public class BookInfo implements Serializable {
    /**
     * Fixed serialization version; data written under a different value fails to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String mBookId;
    private String mSid;
    private String mSrc;
    private String mTitle;
    private String mAuthor;
    private String mCateName;
    private String mIntro;
    private CoverInfo mCoverInfo = new CoverInfo();
    private BuyInfo mBuyInfo = new BuyInfo();

    public String getBookId() {
        return mBookId;
    }

    public void setBookId(String bookId) {
        mBookId = bookId;
    }

    public void setSid(String sid) {
        mSid = sid;
    }

    public void setSrc(String src) {
        mSrc = src;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        mAuthor = author;
    }

    public String getCateName() {
        return mCateName;
    }

    public void setCateName(String cateName) {
        mCateName = cateName;
    }

    public String getIntro() {
        return mIntro;
    }

    public void setIntro(String intro) {
        mIntro = intro;
    }

    public CoverInfo getCoverInfo() {
        return mCoverInfo;
    }

    public BuyInfo getBuyInfo() {
        return mBuyInfo;
    }

    /**
     * Serializable holder for the cover image URL only.
     */
    public static class CoverInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String mImageUrl;

        public String getImageUrl() {
            return mImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }
    }
}
