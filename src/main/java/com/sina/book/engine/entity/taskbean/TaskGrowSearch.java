/*
 * Marks search under injectType code 510. Extra is set to 0 by each constructor and by
 * updateExtra, which discards the source value, and the completion check always succeeds.
 */
package com.sina.book.engine.entity.taskbean;

/**
 * description  搜索
 *
 */

public class TaskGrowSearch extends TaskEvent<Integer,TaskGrowSearch>{

    public TaskGrowSearch(long id, String uid) {
        setId(id);
        setUid(uid);
        setExtra(0);
    }

    public TaskGrowSearch(String uid) {
        setUid(uid);
        setExtra(0);
    }

    @Override
    int injectType() {
        return 510;
    }


    @Override
    public void updateExtra(TaskGrowSearch source) {
        setExtra(0);
    }

    @Override
    public boolean isAccomplish(int data) {
        return true;
    }


}
