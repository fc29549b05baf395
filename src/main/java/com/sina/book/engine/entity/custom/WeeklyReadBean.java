/*
 * Mutable pair of long values, a read time and an upload time, each with a getter and setter.
 */
package com.sina.book.engine.entity.custom;

public class WeeklyReadBean {

    /**
     * Both fields default to 0 and accept any long; no unit or range is checked here.
     */
    private long readTime;
    private long uploadTime;

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }
}
