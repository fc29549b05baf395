/*
 * Marks auto-read under injectType code 506 with extra pinned to 0. Both constructors set 0,
 * updateExtra resets to 0 without reading source, and isAccomplish is always true.
 */
package com.sina.book.engine.entity.taskbean;

/**
 * description  自动阅读
 *
 */

public class TaskGrowAutoread extends TaskEvent<Integer,TaskGrowAutoread>{


    public TaskGrowAutoread(long id, String uid) {
        setId(id);
        setUid(uid);
        setExtra(0);
    }

    public TaskGrowAutoread(String uid) {
        setUid(uid);
        setExtra(0);
    }

    @Override
    int injectType() {
        return 506;
    }


    @Override
    public void updateExtra(TaskGrowAutoread source) {
        setExtra(0);
    }

    @Override
    public boolean isAccomplish(int data) {
        return true;
    }
}
