/*
 * Immutable event holding a previous user id and a dataMigrate flag, both set once by the
 * constructor.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EBLoginType {

    private String oldUid;
    private boolean dataMigrate;

    public EBLoginType(String oldUid, boolean dataMigrate) {
        this.oldUid = oldUid;
        this.dataMigrate = dataMigrate;
    }

    public String getOldUid() {
        return oldUid;
    }

    public boolean isDataMigrate() {
        return dataMigrate;
    }
}
