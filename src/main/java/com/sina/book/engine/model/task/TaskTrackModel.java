/*
 * Fetches the overall task tracking status, either asynchronously through a callback or
 * synchronously as a return value. Both forms make no request when the user is not logged in.
 */
package com.sina.book.engine.model.task;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.entity.task.Tasktrack;
import com.sina.book.utils.UserUtils;

import retrofit2.Response;

/**
 * 任务soc状态 数据获取
 */
public class TaskTrackModel {
    //获取任务跟踪总状态   异步
    public void getTaskTrack(CallBack<Tasktrack> callBack) {
        // When logged out, the callback is never invoked.
        if (BaseApp.checkLogin(false)) {
            RetrofitManager.getInstance().getApiService().getTaskTrack(UserUtils.getToken()).enqueue(callBack);
        }
    }

    //获取任务跟踪总状态   同步
    public Tasktrack getTaskTrack() {
        Tasktrack TaskTrack = null;
        // Returns null when logged out, when execute throws (the exception is printed), or when
        // the response has no body.
        if (BaseApp.checkLogin(false)) {
            Response<Tasktrack> res = null;
            try {
                res = RetrofitManager.getInstance().getApiService().getTaskTrack(UserUtils.getToken()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (res != null)
                TaskTrack = res.body();
        }
        return TaskTrack;
    }

}
