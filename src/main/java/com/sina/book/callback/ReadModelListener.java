/*
 * Notifications from the reading data layer to its view: loaded data, page and page-count changes,
 * and requests for the previous or next chapter. They also cover bookmark state, chapter switches
 * with neighbour ids, and reading start and end.
 */
package com.sina.book.callback;

/**
 * 阅读数据与翻页状态的回调
 */
public interface ReadModelListener {
    void onDataLoaded(Object message);

    void onPageChanged(int count, int position, String chapterId, boolean isFirstPage);

    void onPrevChapterNeeded();

    void onNextChapterNeeded();

    void onChapterEdge();

    void onMarkChanged(boolean isMarked);

    void onChapterChanged(String chapterId, String prevId, String nextId, String summary, int groupNum, int groupSeqNum);

    void onLayoutReady();

    void onReadModeChanged();

    void onReadStart();

    void onReadEnd();

    void onGiftRequested();

    void onPageCountChanged(int count);
}
