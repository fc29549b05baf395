/*
 * Marks sharing under injectType code 511. Extra is held at 0 across all three constructors and
 * every merge, and the task is accomplished for any threshold.
 */
package com.sina.book.engine.entity.taskbean;

import com.sina.book.utils.user.UserSession;

/**
 * description  分享
 *
 */

public class TaskGrowShare extends TaskEvent<Integer,TaskGrowShare> {
    @Override
    int injectType() {
        return 511;
    }

    public TaskGrowShare(long id, String uid) {
        setId(id);
        setUid(uid);
        setExtra(0);
    }

    public TaskGrowShare(String uid) {
        setUid(uid);
        setExtra(0);
    }

    /**
     * Takes the uid from UserSession at construction. Extra stays 0, unlike the daily share.
     */
    public TaskGrowShare() {
        setUid(UserSession.getWeiboUid());
        setExtra(0);
    }

    @Override
    public void updateExtra(TaskGrowShare source) {
        // The source's count is ignored, so repeated shares do not accumulate here.
        setExtra(0);
    }

    @Override
    public boolean isAccomplish(int data) {
        return true;
    }
}
