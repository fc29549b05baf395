/*
 * Serializable book record with ids, source, title, suite ids and a V-disk flag, plus nested
 * purchase and download details. BuyInfo and DownloadInfo are created with each book and have no
 * setters, so their getters never return null. Callers fill them through the returned objects.
 * hasBuySuite combines two BuyInfo fields to decide whether reading rights came from a monthly
 * suite.
 */
package com.sina.book.data;

import java.io.Serializable;

/**
 * 旧版书籍：书架、包月与收藏列表使用
 */
public class Book implements Serializable {
    /**
     * Fixed serialization version; data written under a different value fails to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String mBookId;
    private String mSid;
    private String mBookSrc;
    private String mTitle;
    private int mSuiteId;
    private int mOriginSuiteId;
    private boolean mVDiskBook;
    private BuyInfo mBuyInfo = new BuyInfo();
    private DownloadInfo mDownloadInfo = new DownloadInfo();

    public String getBookId() {
        return mBookId;
    }

    public void setBookId(String bookId) {
        mBookId = bookId;
    }

    public String getSid() {
        return mSid;
    }

    public void setSid(String sid) {
        mSid = sid;
    }

    public String getBookSrc() {
        return mBookSrc;
    }

    public void setBookSrc(String bookSrc) {
        mBookSrc = bookSrc;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** 所属包月的 id，0 表示不按包月 */
    public int getSuiteId() {
        return mSuiteId;
    }

    public void setSuiteId(int suiteId) {
        mSuiteId = suiteId;
    }

    public int getOriginSuiteId() {
        return mOriginSuiteId;
    }

    /** 通过包月取得了阅读权限 */
    public boolean hasBuySuite() {
        // Example: bought with buy type 2 gives true; bought by column (type 1) or not bought
        // gives false.
        return mBuyInfo.isHasBuy() && mBuyInfo.getBuyType() == 2;
    }

    public BuyInfo getBuyInfo() {
        return mBuyInfo;
    }

    /** 是否是从 V 盘下载的书 */
    public boolean isVDiskBook() {
        return mVDiskBook;
    }

    public DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    /**
     * Nested file path and cover URL; being Serializable, it is written along with its book.
     */
    public static class DownloadInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String mImageUrl;
        private String mFilePath;

        public String getFilePath() {
            return mFilePath;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }
    }
}
