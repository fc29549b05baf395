/*
 * Events the reading page view reports to its host. They cover pages shown or left, chapters
 * loaded or described by their neighbour ids, theme changes, and taps on the lottery, close and
 * more controls.
 */
package com.sina.book.callback;

import com.sina.book.readwidget.page2.ChapterPage;

/**
 * 阅读页翻页、章节加载的回调
 */
public interface PageCallback {
    void setBookmarkState(boolean hasBookMark);

    void onPageShown(int pageCount, int pageIndex, String chapterId, boolean isVip);

    void onPageLeave();

    void onPageBack();

    void onLoadMore();

    void onPageChanged();

    void onChapterLoaded(ChapterPage chapter);

    void onLoadComplete();

    void onChapterInfo(String chapterId, String prevId, String nextId, String lastChapterId, int position, int count);

    void onThemeChanged();

    void onLotteryClick(int lotteryType);

    void onCloseClick();

    void onMoreClick();
}
