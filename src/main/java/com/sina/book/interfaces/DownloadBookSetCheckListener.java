/*
 * Callback with a single argument-free run method for callers to invoke.
 */
package com.sina.book.interfaces;

public interface DownloadBookSetCheckListener {
    void run();
}
