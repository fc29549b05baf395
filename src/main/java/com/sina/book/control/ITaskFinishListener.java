/*
 * Callback handed a task's TaskResult once that task has finished.
 */
package com.sina.book.control;

public interface ITaskFinishListener {
    public void onTaskFinished(TaskResult taskResult);
}
