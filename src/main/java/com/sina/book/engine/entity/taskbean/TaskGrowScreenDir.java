/*
 * Marks screen direction under injectType code 505 and holds no progress. Extra is 0 after
 * construction and after any merge, and isAccomplish returns true whatever data is.
 */
package com.sina.book.engine.entity.taskbean;

/**
 * description  屏幕方向
 *
 */

public class TaskGrowScreenDir extends TaskEvent<Integer,TaskGrowScreenDir>{

    public TaskGrowScreenDir(long id, String uid) {
        setId(id);
        setUid(uid);
        setExtra(0);
    }

    public TaskGrowScreenDir(String uid) {
        setUid(uid);
        setExtra(0);
    }

    @Override
    int injectType() {
        return 505;
    }


    @Override
    public void updateExtra(TaskGrowScreenDir source) {
        setExtra(0);
    }


    @Override
    public boolean isAccomplish(int data) {
        return true;
    }

}
