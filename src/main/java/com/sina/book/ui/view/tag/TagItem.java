/*
 * Plain holder for one tag's text and type code; both default to null and 0.
 */
package com.sina.book.ui.view.tag;

/**
 * 标签：文字和类型（0 普通，1 已完结，2 连载中，3 大赛）
 */
public class TagItem {
    private String text;
    private int type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
