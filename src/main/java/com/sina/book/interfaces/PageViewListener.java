/*
 * Host callbacks for showing or hiding the title and bottom bars, TTS and auto-read state, text
 * selection, the summary popup, adding a bookmark at a y position, and reaching the end.
 */
package com.sina.book.interfaces;

public interface PageViewListener {

    void callTitleBarWithBottomBar();

    void dismissTitleBarWithBottomBar();

    void ttsStatusChange(boolean isTTS);

    void autoReadStatusChange(boolean isAutoRead);

    void startSelection(boolean isDrag, float x, float y);

    void endSelection(boolean isDrag, float x, float y);

    void selectionError();

    void callSummaryPopup(boolean up, float x, float y);

    void dismissSummaryPopup();

    void addBookMark(float y);

    void readEnd(boolean isEnd);
}
