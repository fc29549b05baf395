/*
 * Counts bookstore opens for the session user under injectType code 401. Counts merge by addition,
 * and the task is done once the count reaches the given threshold.
 */
package com.sina.book.engine.entity.taskbean;

import com.sina.book.utils.user.UserSession;

/**
 * description  每日打开书城
 *
 */

public class TaskDailyOpenBookstore extends TaskEvent<Integer,TaskDailyOpenBookstore> {
    /**
     * The uid is read from UserSession when the object is built. A new instance counts 1.
     */
    public TaskDailyOpenBookstore() {
        setUid(UserSession.getWeiboUid());
        setExtra(1);
    }

    public TaskDailyOpenBookstore(int extra) {
        setUid(UserSession.getWeiboUid());
        setExtra(extra);
    }


    public TaskDailyOpenBookstore(long id, int extra) {
        setUid(UserSession.getWeiboUid());
        setExtra(extra);
        setId(id);
    }


    @Override
    int injectType() {
        return 401;
    }


    @Override
    public void updateExtra(TaskDailyOpenBookstore source) {
        // Both extras are parsed from their string form, so each must be non-null, and the int sum
        // wraps on overflow. For example, merging 1 into 2 gives 3.
        int lastExtra = Integer.parseInt(getExtra().toString());
        int newData = Integer.parseInt(source.getExtra().toString());
        setExtra(lastExtra + newData);
    }
    
    @Override
    public boolean isAccomplish(int data) {
        return getExtra() >= data;
    }

}
