/*
 * A book's category id and name; read-only, with no setters.
 */
package com.sina.book.engine.book;

public class BookCateBean {

    private String cate_id;
    private String cate_name;

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }
}
