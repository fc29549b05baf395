/*
 * Callbacks for progress, loading finish, a new activity, scroll ignoring and stopping a timer.
 */
package com.sina.book.interfaces;

public interface H5SendData {
    void sendProgress(int progress);

    void startNewActivity();

    void loadingFinish();

    void ignoreScrool(boolean bool);

    void stopTimer();
}
