package com.sina.book.utils.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the work delayMillis after its turn in AppStateFlags comes; the work calls next() itself.
 * It waits behind the dialogs of priority 1 to 4.
 */
public class DelayedTask implements AppStateFlags.Task {

    private final Runnable work;
    private final long delayMillis;

    public DelayedTask(Runnable work, long delayMillis) {
        this.work = work;
        this.delayMillis = delayMillis;
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(work, delayMillis);
    }
}
