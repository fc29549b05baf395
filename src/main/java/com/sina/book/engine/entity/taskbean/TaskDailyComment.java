/*
 * Counting task event bound to the current user with an extra of 1. updateExtra adds counts when
 * events merge, and isAccomplish compares the total with a target. Example: two merged events give
 * 2, which meets a target of 2.
 */
package com.sina.book.engine.entity.taskbean;

import com.sina.book.utils.user.UserSession;

/**
 * description  每日评论
 *
 */

public class TaskDailyComment extends TaskEvent<Integer,TaskDailyComment> {

    public TaskDailyComment() {
        setUid(UserSession.getWeiboUid());
        setExtra(1);
    }

    @Override
    int injectType() {
        return 404;
    }

    @Override
    public void updateExtra(TaskDailyComment source) {
        setExtra(getExtra() + source.getExtra());
    }

    @Override
    public boolean isAccomplish(int data) {
        return getExtra() >= data;
    }
}
