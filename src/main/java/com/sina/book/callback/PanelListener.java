/*
 * Callbacks for a panel's lifecycle and gestures: open, close, slide offset, drag, fling and move
 * with x and y velocities, reset, enable and destroy.
 */
package com.sina.book.callback;

public interface PanelListener {

    void onPanelOpened();

    void onPanelSlide(float slideOffset);

    void onPanelDragChanged(boolean isDragged);

    void onPanelAnimating(boolean isElapsed, float xvel, float yvel);

    void onPanelClosed();

    void onPanelFlagChanged(boolean isFlagged);

    void onPanelFlinged(boolean isFlinged, float xvel, float yvel);

    void onPanelReset();

    void onPanelEnabledChanged(boolean isEnabled);

    void onPanelMoved(boolean isMoved, float xvel, float yvel);

    void onPanelDestroyed();
}
