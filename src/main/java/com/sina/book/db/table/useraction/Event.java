/*
 * Records one user-action event for later upload: a key, a type, a count, a numeric sum, extra
 * text, a timestamp and its upload state. The fields are public and also have getters and setters,
 * so callers can change them either way without any check.
 */
package com.sina.book.db.table.useraction;

/**
 * 用户行为事件，保存在数据库中等待上传
 */
public class Event {
    /** 上传状态：新建、正在上传、上传失败 */
    public static final int NEW = 0;
    /**
     * These three values are the only states named for upLoadType, but nothing in this class keeps
     * the field within them.
     */
    public static final int UPLOAD = 1;
    public static final int FAIL = 2;

    public Long id;
    public String key;// 事件标识
    public int count;// 次数
    public double sum;
    public String eventType;// 事件行为类型
    public String extra;// 附加信息
    public Double timestamp;// 时间(秒)
    /**
     * A new event starts as NEW. The full constructor overwrites this with its argument, which may
     * be null because the field is a boxed Integer.
     */
    public Integer upLoadType = NEW;

    public Event() {
    }

    public Event(Long id, String key, int count, double sum, String eventType, String extra, Double timestamp, Integer upLoadType) {
        this.id = id;
        this.key = key;
        this.count = count;
        this.sum = sum;
        this.eventType = eventType;
        this.extra = extra;
        this.timestamp = timestamp;
        this.upLoadType = upLoadType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getSum() {
        return sum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Double timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getUpLoadType() {
        return upLoadType;
    }

    public void setUpLoadType(Integer upLoadType) {
        this.upLoadType = upLoadType;
    }
}
