/*
 * Records chapter buying under injectType code 512. The extra stays 0 through construction and
 * merging, and the task counts as accomplished for any threshold.
 */
package com.sina.book.engine.entity.taskbean;

import com.sina.book.utils.user.UserSession;

/**
 * description  购买章节
 *
 */

public class TaskGrowBuychapters extends TaskEvent<Integer,TaskGrowBuychapters>{

    public TaskGrowBuychapters(long id, String uid) {
        setId(id);
        setUid(uid);
        setExtra(0);
    }

    public TaskGrowBuychapters(String uid) {
        setUid(uid);
        setExtra(0);
    }


    /**
     * Takes the uid from UserSession at construction instead of from the caller.
     */
    public TaskGrowBuychapters() {
        setUid(UserSession.getWeiboUid());
        setExtra(0);
    }

    @Override
    int injectType() {
        return 512;
    }


    @Override
    public void updateExtra(TaskGrowBuychapters source) {
        setExtra(0);
    }

    @Override
    public boolean isAccomplish(int data) {
        return true;
    }
}
