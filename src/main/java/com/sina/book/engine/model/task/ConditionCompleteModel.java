/*
 * Reports a task condition's completion to the server with the user token. The three-argument form
 * checks login first and, when logged out, calls mustRun(null) directly without any request. The
 * four-argument form skips the login check.
 */
package com.sina.book.engine.model.task;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.entity.task.TaskConditionComplete;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.utils.UserUtils;

/**
 * 客户端父任务状态发送 数据获取
 */
public class ConditionCompleteModel {
    //未登录时直接回调 mustRun(null)
    public void sendConditionComplete(String task_id, String condition_id, CallBack<TaskConditionComplete> callBack) {
        if (!BaseApp.checkLogin(false)) {
            callBack.mustRun(null);
        } else {
            RetrofitManager.getInstance().getApiService().sendTaskCondition(UserUtils.getToken(), task_id, condition_id).enqueue(callBack);
        }
    }

    //客户端父任务状态发送
    public void sendConditionComplete(String task_id, String condition_id, CallBack<TaskConditionComplete> callBack, CallBackFailListener callBackFailListener) {
        // Set before enqueue so the listener is registered before any response can arrive.
        callBack.setCallBackFailListener(callBackFailListener);
        RetrofitManager.getInstance().getApiService().sendTaskCondition(UserUtils.getToken(), task_id, condition_id).enqueue(callBack);
    }
}
