/*
 * Summary of one booklist: id, cover, title and intro strings with getters only. BooklistStore's
 * DataBean holds a list of these.
 */
package com.sina.book.engine.entity.net.booklist;

public class BooklistInfo {

    private String id;
    private String cover;
    private String title;
    private String intro;

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }
}
