/*
 * One chapter entry of a book: id, name, VIP flag as a string, serial number and a checked value.
 * There are no setters, so unset numbers read as 0.
 */
package com.sina.book.engine.book;

public class BookChapterBean {

    private String chapter_id;
    private String chapter_name;
    private String is_vip;
    private int serial_num;
    private int checked;

    public String getChapter_id() {
        return chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public int getSerial_num() {
        return serial_num;
    }

    public int getChecked() {
        return checked;
    }
}
