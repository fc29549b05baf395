/*
 * Read-only record of a type, a long time, a share name and code, and book and chapter ids,
 * exposed only through getters.
 */
package com.sina.book.engine.entity.custom;

public class WapBook {

    private String type;
    /**
     * The only non-String field here; it reads 0 when never filled.
     */
    private long time;
    private String sharename;
    private String sharecode;
    private String bid;
    private String cid;

    public String getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public String getSharename() {
        return sharename;
    }

    public String getSharecode() {
        return sharecode;
    }

    public String getBid() {
        return bid;
    }

    public String getCid() {
        return cid;
    }
}
