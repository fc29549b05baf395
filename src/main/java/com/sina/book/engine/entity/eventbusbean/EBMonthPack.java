/*
 * Immutable event carrying a single pack id string, set by its constructor.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EBMonthPack {

    private String packId;

    public EBMonthPack(String packId) {
        this.packId = packId;
    }

    public String getPackId() {
        return packId;
    }
}
