/*
 * Immutable event carrying one pay status code; the constructor stores any int without checking it
 * against the documented values.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EBPayStatus {

    private int code;

    /**
     * @param code 1 支付成功，2 待确认，3 失败
     */
    public EBPayStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
