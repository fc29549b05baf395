/*
 * Callback handed a result parsed from cached data before the network reply.
 */
package com.sina.book.control;

public interface ITaskCacheLoadedListener {
    public void onTaskCacheLoaded(Object respObj);
}
