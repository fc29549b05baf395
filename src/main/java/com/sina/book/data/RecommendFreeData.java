/*
 * Plain holder for one recommendation list of BookInfo; mBooks stays null until setBooks is
 * called.
 */
package com.sina.book.data;

import java.util.List;

/**
 * 首页推荐中的免费榜书籍
 */
public class RecommendFreeData {
    private List<BookInfo> mBooks;

    public List<BookInfo> getBooks() {
        return mBooks;
    }

    public void setBooks(List<BookInfo> books) {
        mBooks = books;
    }
}
