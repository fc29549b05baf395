/*
 * Callbacks for account changes and for login state changes.
 */
package com.sina.book.interfaces;

public interface StuteChangeListener {
    void onAccountChangeListener();
    void onLoginStuteListener();
}
