/*
 * Immutable event carrying a single int message, stored without any check.
 */
package com.sina.book.engine.entity.eventbusbean.net;

public class NetConnectEvent {

    private int msg;

    /**
     * @param msg 1 网络已连接
     */
    public NetConnectEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
