package com.sina.book.widget.asynctask;

/**
 * 任务完成的监听器.
 */
public interface ITaskFinishListener {
    /**
     * Receives the TaskResult of the finished task.
     */
    void onTaskFinished(TaskResult result);
}
