/*
 * Book list that leaves out the one book passed to setBook, and carries a loading flag the caller
 * sets while it fetches the next page.
 */
package com.sina.book.ui.adapter;

import android.content.Context;

import com.sina.book.data.BookInfo;

import java.util.List;

/**
 * “大家在读”分页书单：不含当前这本书，loading 表示正在追加下一页
 */
public class BookListAdapter extends BookListAdapter2 {
    private BookInfo book;
    private boolean loading;

    public BookListAdapter(Context context) {
        super(context);
    }

    /** 当前这本书，列表中不再列出 */
    public void setBook(BookInfo book) {
        this.book = book;
    }

    @Override
    public void addBooks(List<BookInfo> list) {
        if (list == null) return;
        for (BookInfo info : list) {
            // A null book or id keeps every entry. setTotal must come before addBooks or setBooks,
            // since a later setTotal overwrites these decrements. For example, total 20 with the
            // current book in the page gives 19 rows and total 19.
            if (book == null || book.getBookId() == null || !book.getBookId().equals(info.getBookId())) {
                books.add(info);
            } else {
                total--; // 不列出的这本也不算在总数里，否则 hasMore 一直为真
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
