/*
 * Callbacks a page widget raises for page turns, edge pages, toolbar, pull gestures and summary
 * popups; the visibility queries let it read the host's UI state.
 */
package com.sina.book.reader;

import com.sina.book.reader.model.BookSummaryPostion;

public interface PageWidgetListener {
    /**
     * 下一页监听
     */
    void onNextPage();

    /**
     * 上一页监听
     */
    void onPrePage();

    void onToolBar();

    void onFirstOrLastPage(boolean isFirst);

    void onPageTurned();

    void onPullStart();

    void onPullDown();

    void onPullEnd();

    void onPullStateUp();

    void onPullStateDown();

    void onBookSummaryPop(BookSummaryPostion postion);

    boolean isBookSummaryPopVisible();

    boolean isToolBarVisible();
}
