/*
 * One carousel item holding a type string, an image url and a list of books, each assigned through
 * its own setter.
 */
package com.sina.book.data;

import java.util.List;

/**
 * 首页轮播的一项：类型、图片及对应书籍
 */
public class RecommendSection {
    private String mType;
    private String mImageUrl;
    private List<BookInfo> mBooks;

    public void setType(String type) {
        mType = type;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setBooks(List<BookInfo> books) {
        mBooks = books;
    }
}
