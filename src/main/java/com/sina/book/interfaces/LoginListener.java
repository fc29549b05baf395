/*
 * Callback with a single hook invoked when a login fails.
 */
package com.sina.book.interfaces;

public interface LoginListener {
    void failLogin();
}
