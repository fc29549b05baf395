/*
 * One page of book entries together with the total count across pages.
 */
package com.sina.book.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页书籍列表及书籍总数
 */
public class BookListResult {
    /**
     * Starts empty, so getBooks returns null only after setBooks is given null.
     */
    private List<BookInfo> mBooks = new ArrayList<BookInfo>();
    private int mTotal;

    public List<BookInfo> getBooks() {
        return mBooks;
    }

    public void setBooks(List<BookInfo> books) {
        mBooks = books;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
