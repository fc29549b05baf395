/*
 * Callback that receives a TaskResult when a task finishes.
 */
package com.sina.book.useraction.actionstatistic.help;

/**
 *
 * 任务完成时回调
 */

public interface ITaskFinishListener {
    public void onTaskFinished(TaskResult result);
}
