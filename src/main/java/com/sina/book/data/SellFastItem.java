/*
 * Holds one group in the bestseller list: two tags, a book type, an item type, a book count and
 * the books. The tags start as empty strings and the book list as an empty list, so they stay
 * non-null unless a setter passes null; mBookType and mItemType start null.
 */
package com.sina.book.data;

import java.util.ArrayList;

/**
 * 畅销书item
 */
public class SellFastItem {

    /**
     * Set on its own; setBooks does not update it, so it can differ from mBooks.size().
     */
    private int mBookCount;
    private String mItemTag = "";
    private String mBookTag = "";
    private String mBookType;
    private String mItemType;
    private ArrayList<Book> mBooks = new ArrayList<>();

    public String getItemTag() {
        return mItemTag;
    }

    public void setItemTag(String mItemTag) {
        this.mItemTag = mItemTag;
    }

    public String getBookTag() {
        return mBookTag;
    }

    public void setBookTag(String mBookTag) {
        this.mBookTag = mBookTag;
    }

    public String getItemType() {
        return mItemType;
    }

    public void setItemType(String mItemType) {
        this.mItemType = mItemType;
    }

    public String getBookType() {
        return mBookType;
    }

    public void setBookType(String mBookType) {
        this.mBookType = mBookType;
    }

    public ArrayList<Book> getBooks() {
        return mBooks;
    }

    public void setBooks(ArrayList<Book> mBooks) {
        this.mBooks = mBooks;
    }

    public int getBookCount() {
        return mBookCount;
    }

    public void setBookCount(int mBookCount) {
        this.mBookCount = mBookCount;
    }
}
