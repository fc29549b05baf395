/*
 * Immutable event carrying one book id string, set by its constructor.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EBRemoveForce {

    private String bookid;

    public EBRemoveForce(String bookid) {
        this.bookid = bookid;
    }

    public String getBookid() {
        return bookid;
    }
}
