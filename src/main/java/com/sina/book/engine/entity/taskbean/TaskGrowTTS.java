/*
 * Records no count under injectType code 503. Extra is set to 0 on construction and on merge, and
 * isAccomplish returns true for any data.
 */
package com.sina.book.engine.entity.taskbean;

/**
 * description  语音类
 *
 */

public class TaskGrowTTS extends TaskEvent<Integer,TaskGrowTTS> {

    public TaskGrowTTS(long id, String uid) {
        setId(id);
        setUid(uid);
        setExtra(0);
    }

    public TaskGrowTTS(String uid) {
        setUid(uid);
        setExtra(0);
    }


    @Override
    int injectType() {
        return 503;
    }


    @Override
    public void updateExtra(TaskGrowTTS source) {
        setExtra(0);
    }

    @Override
    public boolean isAccomplish(int data) {
        return true;
    }

}
