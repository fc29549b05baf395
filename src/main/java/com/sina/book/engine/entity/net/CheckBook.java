/*
 * Response extending Common with a list of Book objects; the list may be null.
 */
package com.sina.book.engine.entity.net;

import com.sina.book.engine.entity.custom.Book;
import java.util.List;

public class CheckBook extends Common {

    private List<Book> books;

    public List<Book> getBooks() {
        return books;
    }
}
