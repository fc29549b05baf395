/*
 * Progress reporting for a task: start, integer progress updates, and an end flag for success.
 */
package com.sina.book.interfaces;

public interface ScheduleListener {
    void start();

    void progress(int progress);

    void end(boolean isSuccess);
}
