/*
 * Sends user-action statistics. Every request starts from a common map of app key, device id and a
 * seconds timestamp. Fields are then added for a session start with metrics, a session end with
 * its duration, or events. send enqueues the call and passes the HTTP code and body, or -1 and
 * null on failure, to an optional listener. sendNow runs the call on the calling thread for use
 * while the process is being killed. beginSession reads metrics from the stored context, so
 * setContext must come first.
 */
package com.sina.book.useraction.actionstatistic;

import android.content.Context;

import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.useraction.actionstatistic.help.ITaskFinishListener;
import com.sina.book.useraction.actionstatistic.help.TaskResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户行为统计的上传：会话开始/结束和事件发往统计接口(USER_ACTION_URL)
 */
public class ConnectionQueue {
    private Context mContext;
    private String mAppKey;
    private ITaskFinishListener mListener;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public void setITaskFinishListener(ITaskFinishListener listener) {
        mListener = listener;
    }

    /**
     * OpenUDID，尚未取得时为null
     */
    public static String getUDID() {
        return OpenUDIDManager.getOpenUDID();
    }

    public void beginSession() {
        Map<String, String> params = params();
        params.put("begin_session", "1");
        params.put("metrics", DeviceInfo.getMetrics(mContext));
        // Session starts pass no listener, so their outcome is not reported.
        send(params, null);
    }

    public void endSession(int duration) {
        send(endParams(duration), null);
    }

    /**
     * The request is synchronous, so it blocks the calling thread until it completes or fails.
     */
    public void endSessionOnKillProcess(int duration) {
        sendNow(endParams(duration));
    }

    public void recordEvents(String events) {
        // Uses the listener from setITaskFinishListener, which is null if it was never set.
        recordEvents(events, mListener);
    }

    /**
     * events为null时只登记设备
     */
    public void recordEvents(String events, ITaskFinishListener listener) {
        send(eventParams(events), listener);
    }

    public void recordEventsOnKillProcess(String events) {
        sendNow(eventParams(events));
    }

    private Map<String, String> endParams(int duration) {
        Map<String, String> params = params();
        params.put("end_session", "1");
        params.put("session_duration", String.valueOf(duration));
        return params;
    }

    private Map<String, String> eventParams(String events) {
        Map<String, String> params = params();
        // Without events, the request carries only the common fields.
        if (events != null) {
            params.put("events", events);
        }
        return params;
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        // Falls back to the constant app key when setAppKey was not called.
        params.put("app_key", mAppKey != null ? mAppKey : UserActionManager.USER_ACTION_APP_KEY);
        params.put("device_id", DeviceInfo.getUDID());
        // The timestamp is in seconds, e.g. 12345678 ms becomes 12345.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    private void send(Map<String, String> params, final ITaskFinishListener listener) {
        RetrofitManager.getInstance().getApiService().userAction(params).enqueue(new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if (listener != null) {
                    // Non-2xx replies also arrive here with their code; Retrofit gives a null body
                    // for them.
                    listener.onTaskFinished(new TaskResult(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                if (listener != null) {
                    // -1 marks a call that got no HTTP response at all.
                    listener.onTaskFinished(new TaskResult(-1, null));
                }
            }
        });
    }

    /**
     * 进程退出前同步发送
     */
    private void sendNow(Map<String, String> params) {
        try {
            RetrofitManager.getInstance().getApiService().userAction(params).execute();
        } catch (Exception e) {
            // Errors are printed and not rethrown, so the caller carries on.
            e.printStackTrace();
        }
    }
}
