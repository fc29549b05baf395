/*
 * Carries one event-bus message: an int code plus an optional book id, count, type and
 * ScheduleListener. The constructors set the fields once, and no setters exist, so any field a
 * constructor skips stays null. Readers branch on getMsg and use only the extras that code
 * carries.
 */
package com.sina.book.widget.eventbus;

import com.sina.book.interfaces.ScheduleListener;

public class EventBusEvent {
    private int              msg;
    private String           bookid;
    private String           num;
    private String           type;
    private ScheduleListener scheduleListener;


    public EventBusEvent(int msg) {
        this.msg = msg;
    }

    public EventBusEvent(int msg, String bookid) {
        this.msg = msg;
        this.bookid = bookid;
    }

    public EventBusEvent(int msg, String bookid, String num, String type, ScheduleListener scheduleListener) {
        this.msg = msg;
        this.bookid = bookid;
        this.num = num;
        this.type = type;
        this.scheduleListener = scheduleListener;
    }

    public int getMsg() {
        return msg;
    }

    public String getBookid() {
        return bookid;
    }

    public String getNum() {
        return num;
    }

    public String getType() {
        return type;
    }

    public ScheduleListener getScheduleListener() {
        return scheduleListener;
    }
}
