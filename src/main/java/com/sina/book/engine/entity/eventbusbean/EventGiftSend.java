/*
 * Immutable event carrying one int type, set by its constructor.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EventGiftSend {

    private int type;

    public EventGiftSend(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
