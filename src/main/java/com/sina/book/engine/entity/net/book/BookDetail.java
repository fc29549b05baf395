/*
 * Book detail response whose data is a BookDetailBean, returned as held by getData.
 */
package com.sina.book.engine.entity.net.book;

import com.sina.book.engine.book.BookDetailBean;
import com.sina.book.engine.entity.net.Common;

public class BookDetail extends Common {

    private BookDetailBean data;

    public BookDetailBean getData() {
        return data;
    }
}
