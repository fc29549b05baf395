/*
 * Holds one list of BookInfo by reference; getBooks returns null until setBooks has been called.
 */
package com.sina.book.data;

import java.util.List;

/**
 * 首页推荐中的新书榜书籍
 */
public class RecommendNewData {
    private List<BookInfo> mBooks;

    public List<BookInfo> getBooks() {
        return mBooks;
    }

    public void setBooks(List<BookInfo> books) {
        mBooks = books;
    }
}
