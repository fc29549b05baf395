/*
 * Counts shares for the session user under injectType code 403. updateExtra sums two counts, and
 * isAccomplish compares the total inclusively against a threshold.
 */
package com.sina.book.engine.entity.taskbean;

import com.sina.book.utils.user.UserSession;

/**
 * description  每日分享
 *
 */

public class TaskDailyShare extends TaskEvent<Integer,TaskDailyShare> {
    @Override
    int injectType() {
        return 403;
    }

    /**
     * The uid comes from UserSession at construction. The default instance counts as one share.
     */
    public TaskDailyShare() {
        setUid(UserSession.getWeiboUid());
        setExtra(1);
    }

    /**
     * Uses the caller's count instead of the default 1.
     */
    public TaskDailyShare(int extra) {
        setUid(UserSession.getWeiboUid());
        setExtra(extra);
    }


    public TaskDailyShare(long id, int extra) {
        setUid(UserSession.getWeiboUid());
        setExtra(extra);
        setId(id);
    }

    @Override
    public void updateExtra(TaskDailyShare source) {
        int lastExtra = Integer.parseInt(getExtra().toString());
        int newData = Integer.parseInt(source.getExtra().toString());
        setExtra(lastExtra + newData);
    }

    @Override
    public boolean isAccomplish(int data) {
        // With data 2, one share is not enough and two shares are.
        return getExtra() >= data;
    }
}
