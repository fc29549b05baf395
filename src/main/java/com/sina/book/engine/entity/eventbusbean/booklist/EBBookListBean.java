/*
 * Immutable event pairing a book entry from BooklistDetail with an action string saying what was
 * done to it.
 */
package com.sina.book.engine.entity.eventbusbean.booklist;

import com.sina.book.engine.entity.net.booklist.BooklistDetail;

public class EBBookListBean {

    private BooklistDetail.DataBean.BooksBean book;
    /**
     * Free text; nothing here limits it to values such as add.
     */
    private String action;

    /**
     * @param action 对书单中书籍的操作，如 "add"
     */
    public EBBookListBean(BooklistDetail.DataBean.BooksBean book, String action) {
        this.book = book;
        this.action = action;
    }

    public BooklistDetail.DataBean.BooksBean getBook() {
        return book;
    }

    public String getAction() {
        return action;
    }
}
