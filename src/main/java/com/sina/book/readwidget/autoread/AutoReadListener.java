/*
 * Callbacks for auto-read: mode choice, one step per timer tick, and exit.
 */
package com.sina.book.readwidget.autoread;

/**
 * AutoReadManager 的回调：模式（"cover" 覆盖 / 其他为滚动）、每次计时的刷新、退出自动翻页
 */
public interface AutoReadListener {

    void onAutoReadMode(String mode);

    /**
     * 每个计时周期调用一次，推进一步自动翻页
     */
    void onReadAloudPause();

    void onAutoReadExit();
}
