/*
 * Contract for work that can be cancelled and asked whether it was.
 */
package com.sina.book.control;

public interface ICancelable {
    public boolean cancel(boolean mayInterruptIfRunning);
    public boolean isCancelled();
}
