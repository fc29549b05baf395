/*
 * Base for background tasks: subclasses supply the work, and the result goes to the listener on
 * the main thread in onPostExecute. A cancelled AsyncTask runs onCancelled instead, so the
 * listener is not called. The listener must be set before the task finishes.
 */
package com.sina.book.control;

import android.os.AsyncTask;

/**
 * 后台任务基类，结束后把结果交给 ITaskFinishListener
 */
public abstract class GenericTask extends AsyncTask<TaskParams, Object, TaskResult> implements ICancelable {

    private ITaskFinishListener mListener;

    public GenericTask() {
    }

    /**
     * AsyncTask 的工作线程已经以后台优先级运行 doInBackground，这里不再另设
     */
    public GenericTask(int threadPriority) {
    }

    public void setTaskFinishListener(ITaskFinishListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        if (mListener != null) {
            mListener.onTaskFinished(result);
        }
    }
}
