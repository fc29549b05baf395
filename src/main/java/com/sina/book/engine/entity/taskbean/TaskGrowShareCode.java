/*
 * Task event for a given uid whose extra stays 0. updateExtra resets it to 0 on merge, and
 * isAccomplish returns true for any target, so a single event completes it.
 */
package com.sina.book.engine.entity.taskbean;

/**
 * description  分享邀请码
 *
 */

public class TaskGrowShareCode extends TaskEvent<Integer,TaskGrowShareCode> {

    public TaskGrowShareCode(String uid) {
        setUid(uid);
        setExtra(0);
    }

    @Override
    int injectType() {
        return 516;
    }

    @Override
    public void updateExtra(TaskGrowShareCode source) {
        setExtra(0);
    }

    @Override
    public boolean isAccomplish(int data) {
        return true;
    }
}
