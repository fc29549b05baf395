/*
 * Adapts CallBack to simpler hooks: a body goes to success, and a status code with its message
 * goes to otherCodeOrErroe. end runs after either, from mustRun. A response without a status
 * object reports -1 with an empty message, and a network failure reports -1 with the exception
 * message.
 */
package com.sina.book.api;

import com.sina.book.engine.entity.net.Common;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 只关心数据体的回调：code 为 0 时交给 success，其它 code 与网络错误都交给 otherCodeOrErroe
 */
public abstract class ResultCallback<T extends Common> extends CallBack<T> {

    public abstract void success(Call<T> call, T body);

    /**
     * 非 0 的 code 或网络错误（code 为 -1），默认不做处理
     */
    public void otherCodeOrErroe(Call<T> call, int code, String msg) {
    }

    /**
     * 成功、失败最后都会调用
     */
    public void end(Call<T> call) {
    }

    @Override
    public void mustRun(Call<T> call) {
        // The base handling runs first, so end is the last hook of a call.
        super.mustRun(call);
        end(call);
    }

    @Override
    public void success(Call<T> call, Response<T> response) {
        // Only the parsed body is passed on; headers and HTTP code are dropped.
        success(call, response.body());
    }

    @Override
    public void other(Call<T> call, Response<T> response) {
        if (response.body().getStatus() == null) {
            otherCodeOrErroe(call, -1, "");
        } else {
            otherCodeOrErroe(call, response.body().getStatus().getCode(), response.body().getStatus().getMsg());
        }
    }

    // 提示交给 otherCodeOrErroe 处理
    @Override
    public void unKnowCode(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        super.onFailure(call, t);
        // Uses the same -1 as a missing status, so the code alone does not tell a network failure
        // from a response without status.
        otherCodeOrErroe(call, -1, t.getMessage());
    }
}
