/*
 * Holds a serializable record of a book's total page count, current page and font size, with plain
 * getters, setters and a debug string.
 */
package com.sina.book.data;

import java.io.Serializable;

public class BookPage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both page fields start at -1 until their setters run; no setter checks its argument, so any
     * value is stored as given.
     */
    private int mTotalPage = -1;

    private int mCurPage = -1;

    private float mFontSize = 20.0f;

    public int getTotalPage() {
        return mTotalPage;
    }

    public void setTotalPage(int totalPage) {
        this.mTotalPage = totalPage;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void setCurPage(int curPage) {
        this.mCurPage = curPage;
    }

    public float getFontSize() {
        return mFontSize;
    }

    public void setFontSize(float fontSize) {
        this.mFontSize = fontSize;
    }

    @Override
    public String toString() {
        return "BookPage{" +
                "mTotalPage=" + mTotalPage +
                ", mCurPage=" + mCurPage +
                ", mFontSize=" + mFontSize +
                '}';
    }
}
