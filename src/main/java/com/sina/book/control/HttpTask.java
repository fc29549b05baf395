/*
 * Builds on RequestTask: when the task finishes, its TaskResult is copied into an HttpResponse and
 * handed to the callback, if one is set. Both constructors install the same finish listener.
 * Replacing it with setTaskFinishListener stops the callbacks. The tag is only stored for the
 * caller.
 */
package com.sina.book.control;

import com.sina.book.parser.IParser;

/**
 * 页面用的请求任务：RequestTask 之上加一个 HttpCallback 和一个调用方自用的 tag。
 * 用法一：new HttpTask(parser, priority).start(params[])，回调 onLoadResult；
 * 用法二：new HttpTask(parser).execute(params)，回调 onRequestFinished。
 */
public class HttpTask extends RequestTask {

    private HttpCallback mCallback;
    private Object mTag;

    public HttpTask(IParser parser) {
        super(parser);
        init();
    }

    public HttpTask(IParser parser, byte threadPriority) {
        super(threadPriority, parser);
        init();
    }

    private void init() {
        setTaskFinishListener(new ITaskFinishListener() {
            @Override
            public void onTaskFinished(TaskResult taskResult) {
                // Without a callback, the finished result is dropped.
                if (mCallback == null) {
                    return;
                }
                HttpResponse response = new HttpResponse();
                response.statusCode = taskResult.stateCode;
                response.result = taskResult.retObj;
                response.data = taskResult.retObj;
                response.task = HttpTask.this;
                // Both hooks get the same object, so a change made in onLoadResult is seen by
                // onRequestFinished.
                mCallback.onLoadResult(response);
                mCallback.onRequestFinished(response);
            }
        });
    }

    public void setCallback(HttpCallback callback) {
        mCallback = callback;
    }

    public void start(RequestParams[] params) {
        // Just forwards to execute, so the AsyncTask rule holds: each task can be started once.
        execute(params);
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }
}
