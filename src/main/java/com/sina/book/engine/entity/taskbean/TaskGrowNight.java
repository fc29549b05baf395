/*
 * Marks night mode under injectType code 504 with a constant extra of 0. The constructors set it,
 * updateExtra resets it regardless of source, and every threshold counts as met.
 */
package com.sina.book.engine.entity.taskbean;

/**
 * description  夜间模式
 *
 */

public class TaskGrowNight extends TaskEvent<Integer,TaskGrowNight>{

    public TaskGrowNight(long id, String uid) {
        setId(id);
        setUid(uid);
        setExtra(0);
    }

    public TaskGrowNight(String uid) {
        setUid(uid);
        setExtra(0);
    }

    @Override
    int injectType() {
        return 504;
    }


    @Override
    public void updateExtra(TaskGrowNight source) {
        setExtra(0);
    }

    @Override
    public boolean isAccomplish(int data) {
        return true;
    }
}
