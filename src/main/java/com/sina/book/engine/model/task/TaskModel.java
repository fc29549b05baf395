/*
 * Wraps the task endpoints of the shared Retrofit API, and each call passes the current Weibo
 * access token. Four methods enqueue requests and hand the results to the caller's CommonCallback.
 * getTaskTrack instead runs its request synchronously and returns the body. Login and network
 * checks differ from method to method, and they fail silently or with a null result.
 */
package com.sina.book.engine.model.task;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.entity.task.CheckTask;
import com.sina.book.engine.entity.task.TaskConditionComplete;
import com.sina.book.engine.entity.task.TaskList;
import com.sina.book.engine.entity.task.TaskReciverBean;
import com.sina.book.engine.entity.task.Tasktrack;
import com.sina.book.utils.AccountUtil;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.UserSession;

import retrofit2.Response;

public class TaskModel {

    public void sendConditionComplete(String taskId, String conditionId, CommonCallback<TaskConditionComplete> callback) {
        if (!BaseApp.checkLogin(false)) {
            // Without a login no request is sent, but the callback still hears back through
            // mustRun with null.
            callback.mustRun(null);
            return;
        }
        // The signature covers the two ids joined with no separator. For example, task "7" and
        // condition "12" are signed as "712".
        RetrofitManager.getInstance().createApi().completeTaskCondition(UserSession.getWeiboAccessToken(), taskId, conditionId, AccountUtil.getSign(taskId + conditionId, true)).enqueue(callback);
    }

    public void getTaskReciverResult(String taskId, CommonCallback<TaskReciverBean> callback) {
        RetrofitManager.getInstance().createApi().completeTask(UserSession.getWeiboAccessToken(), taskId, AccountUtil.getSign(taskId, true)).enqueue(callback);
    }

    public void getTaskList(CommonCallback<TaskList> callback) {
        RetrofitManager.getInstance().createApi().getTaskList(UserSession.getWeiboAccessToken()).enqueue(callback);
    }

    public void getTaskStatusForPay(CommonCallback<CheckTask> callback) {
        if (!BaseApp.checkLogin(false)) {
            // When the user is logged out or offline the callback is never invoked, so callers
            // must not wait on it.
            return;
        }

        if (!NetworkUtils.isConnected(null)) {
            return;
        }

        RetrofitManager.getInstance().createApi().checkTask(UserSession.getWeiboAccessToken(), "3").enqueue(callback);
    }

    public Tasktrack getTaskTrack() {
        if (!BaseApp.checkLogin(false)) {
            return null;
        }

        Tasktrack task = null;
        Response<Tasktrack> response = null;
        try {
            // execute() blocks the calling thread until the reply arrives. For a non-2xx reply
            // Retrofit leaves body() null, and that null is what gets returned.
            response = RetrofitManager.getInstance().createApi().getTaskTrack(UserSession.getWeiboAccessToken()).execute();
        } catch (Exception e) {
            // The exception is printed and not rethrown. response stays null, so the
            // method returns null.
            e.printStackTrace();
        }
        if (null != response) {
            task = response.body();
        }
        return task;
    }

}
