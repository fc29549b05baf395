/*
 * Single callback that receives the TaskResult once a task has finished.
 */
package com.sina.book.widget.asynctask;

import com.sina.book.useraction.actionstatistic.help.TaskResult;

/**
 * 任务完成的监听器.
 */
public interface ITaskFinishListener {
    void onTaskFinished(TaskResult result);
}
