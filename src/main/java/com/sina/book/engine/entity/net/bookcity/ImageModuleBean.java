/*
 * Image entry inside a page module: cover, title, jump flag, url, jump tag and an extra parameter
 * string. is_jump is an int, so a missing value reads 0, the same as an explicit 0.
 */
package com.sina.book.engine.entity.net.bookcity;

public class ImageModuleBean {

    private String cover;
    private String title;
    private int is_jump;
    private String url;
    private String jump_tag;
    private String extra_param;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_jump() {
        return is_jump;
    }

    public String getUrl() {
        return url;
    }

    public String getJump_tag() {
        return jump_tag;
    }

    public String getExtra_param() {
        return extra_param;
    }
}
