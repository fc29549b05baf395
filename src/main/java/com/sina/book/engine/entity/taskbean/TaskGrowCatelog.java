/*
 * Carries no count under injectType code 507. Extra starts and stays 0, the source of a merge is
 * ignored, and any threshold counts as met.
 */
package com.sina.book.engine.entity.taskbean;

/**
 * description  目录
 *
 */

public class TaskGrowCatelog extends TaskEvent<Integer,TaskGrowCatelog>{

    public TaskGrowCatelog(long id, String uid) {
        setId(id);
        setUid(uid);
        setExtra(0);
    }

    public TaskGrowCatelog(String uid) {
        setUid(uid);
        setExtra(0);
    }


    @Override
    int injectType() {
        return 507;
    }


    @Override
    public void updateExtra(TaskGrowCatelog source) {
        setExtra(0);
    }

    @Override
    public boolean isAccomplish(int data) {
        return true;
    }
}
