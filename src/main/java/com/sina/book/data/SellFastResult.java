/*
 * Holds the bestseller list: groups of books, plus editor-picked books shown at the top of the
 * list.
 */
package com.sina.book.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 畅销书列表
 */
public class SellFastResult {

    private ArrayList<SellFastItem> mLists;
    //畅销榜顶部小编推荐数据
    private ArrayList<Book> mOperationBooks;

    public ArrayList<Book> getOperationBooks() {
        return mOperationBooks;
    }

    /**
     * A null argument keeps the current list; any other list replaces it.
     */
    public void setOperationBooks(ArrayList<Book> mOperationBooks) {
        if (mOperationBooks == null) {
            return;
        }
        if (this.mOperationBooks == null) {
            this.mOperationBooks = new ArrayList<Book>();
        }
        this.mOperationBooks = mOperationBooks;
    }

    public List<SellFastItem> getItems() {
        return mLists;
    }

    /**
     * Appends to the existing groups rather than replacing them; a null list is ignored, so
     * getItems stays null until a non-null list arrives.
     */
    public void setItems(ArrayList<SellFastItem> mList) {
        if (mList == null) {
            return;
        }
        if (mLists == null) {
            mLists = new ArrayList<>();
        }
        mLists.addAll(mList);
    }
}
