/*
 * Routes the inherited output hook to refresh, and forwards start, resume, pause and stop to the
 * inherited onStart, onResume, onPause and onStop hooks.
 */
package com.sina.book.readwidget.autoread;

/**
 * 自动翻页计时器：每个周期调用一次 refresh
 */
public abstract class AutoReadTimer extends AutoReadInterpolator {

    abstract void refresh();

    @Override
    void outPut() {
        refresh();
    }

    void start() {
        onStart();
    }

    void resume() {
        onResume();
    }

    void pause() {
        onPause();
    }

    void stop() {
        onStop();
    }
}
