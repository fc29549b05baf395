/*
 * Requests the receive result for a task id with the current user token. Both methods queue the
 * same request, and getTaskReciverResults first attaches a failure listener to the callback.
 */
package com.sina.book.engine.model.task;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.task.TaskReciverBean;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.utils.UserUtils;

/**
 * 任务结果数据获取
 */
public class TaskReciverModel {
    public void getTaskReciverResult(String taskIdForRecive, CallBack<TaskReciverBean> callBack) {
        RetrofitManager.getInstance().getApiService().getTaskReceiveResult(UserUtils.getToken(), taskIdForRecive).enqueue(callBack);
    }

    //获取任务结果
    public void getTaskReciverResults(String taskIdForRecive, CallBack<TaskReciverBean> callBack, CallBackFailListener callBackFailListener) {
        // Attached before enqueue so the listener exists when a failure arrives.
        callBack.setCallBackFailListener(callBackFailListener);
        RetrofitManager.getInstance().getApiService().getTaskReceiveResult(UserUtils.getToken(), taskIdForRecive).enqueue(callBack);
    }
}
