/*
 * Lets a task report whether it was cancelled and accept a cancel request.
 */
package com.sina.book.widget.asynctask;

/**
 * 提供任务取消的接口.
 */
public interface ICancelable {
    boolean isCancelled();

    boolean cancel(boolean mayInterruptIfRunning);
}
