/*
 * Immutable event wrapping a CompareShelf of DbBook items.
 */
package com.sina.book.engine.entity.eventbusbean;

import com.sina.book.db.table.book.DbBook;
import com.sina.book.engine.entity.bookshelf.CompareShelf;

public class EBSelectChangeEvent {

    /**
     * The reference passed in is stored and returned as is, so sender and receiver share the same
     * shelf object and see each other's changes.
     */
    private CompareShelf<DbBook> bookCompareShelf;

    public EBSelectChangeEvent(CompareShelf<DbBook> bookCompareShelf) {
        this.bookCompareShelf = bookCompareShelf;
    }

    public CompareShelf<DbBook> getBookCompareShelf() {
        return bookCompareShelf;
    }
}
