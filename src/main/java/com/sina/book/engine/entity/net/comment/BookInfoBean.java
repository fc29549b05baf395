/*
 * Book summary in the comment package: cover, book name, category name and author strings, exposed
 * through getters only.
 */
package com.sina.book.engine.entity.net.comment;

public class BookInfoBean {

    private String cover;
    private String book_name;
    private String cate_name;
    private String author;

    public String getCover() {
        return cover;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getAuthor() {
        return author;
    }
}
