/*
 * Immutable event pairing a url with an int type, both set once by the constructor and never
 * changed.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EBClipPicEvent {

    private String url;
    private int type;

    public EBClipPicEvent(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
