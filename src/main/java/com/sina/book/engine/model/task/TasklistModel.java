/*
 * Queues a task-list request with the current user token. Results and errors go to the given
 * callback, and no login check is made.
 */
package com.sina.book.engine.model.task;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.task.TaskList;
import com.sina.book.utils.UserUtils;

/**
 * 任务列表  数据获取
 */
public class TasklistModel {
    //获取任务列表
    public void getTaskList(CallBack<TaskList> callBack) {
        RetrofitManager.getInstance().getApiService().getTaskList(UserUtils.getToken()).enqueue(callBack);
    }
}
