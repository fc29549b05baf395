/*
 * Process-wide Executor that hands every task to one cached thread pool. The pool reuses idle
 * threads and starts new ones when all are busy, so tasks do not wait in a queue behind each
 * other.
 */
package com.sina.book.widget.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：后台线程池，数据库、文件和网络等耗时工作在这里执行
 */
public class BackgroundExecutor implements Executor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    /**
     * A cached pool has no thread limit; idle threads are dropped after a minute.
     */
    private final ExecutorService mPool = Executors.newCachedThreadPool();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        mPool.execute(task);
    }
}
