/*
 * Immutable event carrying a type and a code, plus either an open id or an action type depending
 * on which constructor is used.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EBBindLoginEvent {

    private String type;
    private String code;
    /**
     * Defaults to an empty string, so the two-argument and action-type constructors leave it
     * non-null.
     */
    private String openId = "";
    /**
     * Defaults to 1, and only the third constructor changes it, so an event built with an open id
     * always reports 1.
     */
    private int actionType = 1;

    public EBBindLoginEvent(String type, String code) {
        this.type = type;
        this.code = code;
    }

    public EBBindLoginEvent(String type, String code, String openId) {
        this.type = type;
        this.code = code;
        this.openId = openId;
    }

    public EBBindLoginEvent(String type, String code, int actionType) {
        this.type = type;
        this.code = code;
        this.actionType = actionType;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getOpenId() {
        return openId;
    }

    public int getActionType() {
        return actionType;
    }
}
