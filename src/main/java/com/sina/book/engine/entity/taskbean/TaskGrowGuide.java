/*
 * Marks the guide under injectType code 501. The task is accomplished for any threshold, and
 * extras are summed on merge.
 */
package com.sina.book.engine.entity.taskbean;

/**
 * description  新用户引导
 *
 */

public class TaskGrowGuide extends TaskEvent<Integer,TaskGrowGuide> {

    public TaskGrowGuide() {
    }

    public TaskGrowGuide(long id) {
        setId(id);
    }

    @Override
    int injectType() {
        return 501;
    }

    @Override
    public void updateExtra(TaskGrowGuide source) {
        // Both this and source need a non-null extra before parsing, and neither constructor here
        // sets one.
        int lastExtra = Integer.parseInt(getExtra().toString());
        int newData = Integer.parseInt(source.getExtra().toString());
        setExtra(lastExtra + newData);
    }


    @Override
    public boolean isAccomplish(int data) {
        return true;
    }
}
