/*
 * Adapts Retrofit's Callback so that each response is sorted by the status code inside its Common
 * body. onResponse calls start, then success for code 0 or else other plus one code hook, then end
 * and mustRun. onFailure logs, reports, runs mustRun and hands off to a replaceable listener that
 * by default toasts a network failure. Subclasses implement success and override only the hooks
 * they need.
 */
package com.sina.book.api;

import com.sina.book.engine.entity.net.Common;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.utils.LogReporter;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.widget.toast.GlobalToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CallBack<T extends Common> implements Callback<T> {
    /**
     * setCallBackFailListener replaces this default; setting null suppresses the toast because
     * onFailure checks for null.
     */
    CallBackFailListener callBackFailListener = new CallBackFailListener() {
        @Override
        public void callBackFailListener(Call call, Throwable t) {
            GlobalToast.show("网络连接失败，请检查网络状态");
        }
    };

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtil.e(LogUtil.getTag() + "\n" + t.getMessage() + "\n" + this.getClass().getName());
        LogReporter.getInstance().report(this.getClass().getName(), t.getMessage());
        // mustRun comes before the listener here but after end on a response, so it fires once per
        // completed call either way.
        mustRun(call);
        if (null != callBackFailListener) {
            callBackFailListener.callBackFailListener(call, t);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        start(call, response);
        // Only status code 0 counts as success. A missing body goes to neither success nor other();
        // a body with a null status goes to other() and to no code handler.
        if (null != response.body() && null != response.body().getStatus() && response.body().getStatus().getCode() == 0) {
            success(call, response);
        } else if (null != response.body()) {
            // other runs for every body that has a non-zero code or no status, before the code
            // hook below.
            other(call, response);
            if (null != response.body().getStatus()) {
                switch (response.body().getStatus().getCode()) {
                    case 4:
                        moneyNoEnough(call, response);
                        break;
                    case 5:
                        noLogin(call, response);
                        break;
                    case 97:
                        isReciverd(call, response);
                        break;
                    case 98:
                        reciverTooMuch(call, response);
                        break;
                    // Any code other than 0, 4, 5, 97 or 98, e.g. 1, lands here and by default
                    // toasts the server's message.
                    default:
                        unKnowCode(call, response);
                }
            }
        }
        end(call, response);
        mustRun(call);
    }

    public abstract void success(Call<T> call, Response<T> response);

    public void other(Call<T> call, Response<T> response) {

    }

    public void noLogin(Call<T> call, Response<T> response) { }

    public void reciverTooMuch(Call<T> call, Response<T> response) {}

    public void isReciverd(Call<T> call, Response<T> response) {
    }

    public void moneyNoEnough(Call<T> call, Response<T> response) {
    }

    /**
     * Reads getStatus unchecked; onResponse calls it only after confirming the status is non-null,
     * and a subclass calling it elsewhere must keep that precondition.
     */
    public void unKnowCode(Call<T> call, Response<T> response) {
        LogUtil.e(LogUtil.getTag() + response.body().getStatus().getMsg());
        GlobalToast.show(response.body().getStatus().getMsg());
    }

    public void start(Call<T> call, Response<T> response) {
    }

    public void end(Call<T> call, Response<T> response) {
    }


    public void mustRun(Call<T> call) {
    }

    public void setCallBackFailListener(CallBackFailListener callBackFailListener) {
        this.callBackFailListener = callBackFailListener;
    }

}
