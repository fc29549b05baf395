/*
 * Marks feedback under injectType code 502. Extra is fixed at 0 on construction and on merge, and
 * isAccomplish returns true for any data.
 */
package com.sina.book.engine.entity.taskbean;

/**
 * description  意见反馈
 *
 */

public class TaskGrowFeedback extends TaskEvent<Integer,TaskGrowFeedback>{

    public TaskGrowFeedback(long id, String uid) {
        setId(id);
        setUid(uid);
        setExtra(0);
    }

    public TaskGrowFeedback(String uid) {
        setUid(uid);
        setExtra(0);
    }


    @Override
    int injectType() {
        return 502;
    }


    @Override
    public void updateExtra(TaskGrowFeedback source) {
        setExtra(0);
    }

    @Override
    public boolean isAccomplish(int data) {
        return true;
    }
}
