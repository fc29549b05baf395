/*
 * Immutable event holding an int code and four strings (title, cover, type and extra), all
 * supplied to a single constructor.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EBWelfareEvent {

    /**
     * Any int is accepted; the class itself gives no meaning to particular codes.
     */
    private int code;
    private String title;
    private String cover;
    private String type;
    /**
     * A plain String, so any structured payload must be encoded by the sender and decoded by the
     * receiver.
     */
    private String extra;

    public EBWelfareEvent(int code, String title, String cover, String type, String extra) {
        this.code = code;
        this.title = title;
        this.cover = cover;
        this.type = type;
        this.extra = extra;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }
}
