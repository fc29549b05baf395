/*
 * Immutable event holding one int login state.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EBLoginStuteEvent {

    private int stute;

    /**
     * LOGIN and LOGINOUT are the named values, but the constructor accepts any int without
     * checking it against them.
     */
    public static final int LOGIN = 1;
    public static final int LOGINOUT = 2;

    public EBLoginStuteEvent(int stute) {
        this.stute = stute;
    }

    public int getStute() {
        return stute;
    }
}
