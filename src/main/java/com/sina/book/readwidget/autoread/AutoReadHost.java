/*
 * Host hooks for auto-read starting with a mode, input, and ending.
 */
package com.sina.book.readwidget.autoread;

public interface AutoReadHost {

    void autoReadStart(String mode);

    void input();

    void autoReadEnd();

}
