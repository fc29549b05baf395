/*
 * Counts app opens as a TaskEvent with Integer extra and injectType code 402. Each new instance
 * starts at 1, and updateExtra adds another instance's count to this one.
 */
package com.sina.book.engine.entity.taskbean;

/**
 * description  每日打开app
 *
 */

public class TaskDailyOpenApp extends TaskEvent<Integer,TaskDailyOpenApp>{

    public TaskDailyOpenApp(long id, String uid) {
        setUid(uid);
        setExtra(1);
        setId(id);
    }

    public TaskDailyOpenApp(String uid) {
        setUid(uid);
        setExtra(1);
    }


    @Override
    int injectType() {
        return 402;
    }


    @Override
    public void updateExtra(TaskDailyOpenApp source) {
        int lastExtra = Integer.parseInt(getExtra().toString());
        int newData = Integer.parseInt(source.getExtra().toString());
        setExtra(lastExtra + newData);
    }

    /**
     * Reports the task as done whatever threshold is passed in.
     */
    @Override
    public boolean isAccomplish(int data) {
        return true;
    }

}
