/*
 * Menu entry with cover and title, an int isH5 flag that reads 0 when unset, and a params string
 * kept as-is without parsing.
 */
package com.sina.book.engine.entity.net.bookcity;

public class MenuModuleBean {

    private String cover;
    private String title;
    private int isH5;
    private String params;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public int getIsH5() {
        return isH5;
    }

    public String getParams() {
        return params;
    }
}
