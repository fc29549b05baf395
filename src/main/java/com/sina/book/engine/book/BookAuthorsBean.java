/*
 * One author entry, an id and a name; read-only, with no setters.
 */
package com.sina.book.engine.book;

public class BookAuthorsBean {

    private String author_id;
    private String author_name;

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }
}
