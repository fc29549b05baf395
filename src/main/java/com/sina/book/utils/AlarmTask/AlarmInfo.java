/*
 * Holds the broadcast action string and the delay in milliseconds that AlarmScheduler reads to
 * build and time one alarm.
 */
package com.sina.book.utils.AlarmTask;

public class AlarmInfo {

    private long delayMillis;

    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
