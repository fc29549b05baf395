/*
 * Immutable event holding a single String type, set once by its constructor.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EBFontDownload {

    private String type;

    public EBFontDownload(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
