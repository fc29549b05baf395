/*
 * An Executor that posts each task to the main thread's looper.
 */
package com.sina.book.net.cache;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 把回调交到主线程执行（回调里会更新界面）
 */
public class WorkerExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        // The task is queued, not run inline, even when called on the main thread.
        handler.post(command);
    }
}
