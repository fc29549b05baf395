/*
 * Holds a status code and an untyped result object for ITaskFinishListener; toString prints both
 * fields.
 */
package com.sina.book.useraction.actionstatistic.help;

/**
 *
 * 任务完成时回调
 */
public class TaskResult {
    public TaskResult(int stateCode, Object retObj){
        this.stateCode = stateCode;
        this.retObj = retObj;
    }
    public int stateCode;
    public Object retObj;

    @Override
    public String toString() {
        return "stateCode=" + stateCode + ", retObj=" + retObj;
    }
}
