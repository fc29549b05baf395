/*
 * Callbacks for a long press, flagged if double-touch, and its release.
 */
package com.sina.book.reader;

import android.view.MotionEvent;

/**
 * 功能：长按监听
 */
public interface ILongTouchListener {
    void onLongTouch(boolean isDoubleTouch);

    void onTouchUp(MotionEvent e);
}
