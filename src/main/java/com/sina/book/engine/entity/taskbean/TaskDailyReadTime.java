/*
 * Accumulates reading time as a TaskEvent with Long extra and injectType code 101. updateExtra
 * adds the other instance's time to this one.
 */
package com.sina.book.engine.entity.taskbean;

/**
 * description  阅读时间
 *
 */

public class TaskDailyReadTime extends TaskEvent<Long,TaskDailyReadTime> {
    public TaskDailyReadTime(long id, String uid, long extra) {
        setUid(uid);
        setExtra(extra);
        setId(id);
    }

    public TaskDailyReadTime( String uid, long extra) {
        setUid(uid);
        setExtra(extra);
    }

    @Override
    int injectType() {
        return 101;
    }


    @Override
    public void updateExtra(TaskDailyReadTime source) {
        long lastExtra = Long.parseLong(getExtra().toString());
        long newData = Long.parseLong(source.getExtra().toString());
        setExtra(lastExtra + newData);
    }

    @Override
    public boolean isAccomplish(int data) {
        // data is scaled by 60,000 in int arithmetic, so with data 30 the extra must exceed
        // 1,800,000. An equal value does not count.
        return getExtra() > data * 60 * 1000;
    }
}
