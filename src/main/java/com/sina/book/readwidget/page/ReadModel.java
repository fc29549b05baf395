/*
 * Wraps one PageFactory and exposes its chapter list, pagination and paint state to the reading
 * view. It relays each callback the factory raises to a single ReadModelListener, often under a
 * different event name. The constructor registers this object as the factory's callback.
 * setListener must therefore be called before the factory fires anything, because each relay
 * method calls the listener directly.
 */
package com.sina.book.readwidget.page;

import com.sina.book.callback.PageCallback;
import com.sina.book.callback.ReadModelListener;
import com.sina.book.readwidget.page2.ChapterPage;
import com.sina.book.readwidget.page2.TextPage;

import java.io.File;
import java.util.List;

/**
 * 阅读数据：持有 PageFactory（已加载的章节、当前章节的分页），把它的回调转给阅读页
 */
public class ReadModel implements PageCallback {

    /**
     * Created with the model and never replaced here; the getters, the loaders and the PageView
     * all work on this same instance.
     */
    private PageFactory factory = new PageFactory();
    private ReadModelListener listener;

    /**
     * 已加载的章节，第一个为当前章节
     */
    public List<ChapterPage> pages = factory.chapters;

    public ReadModel() {
        // From here on, factory events arrive in the relay methods below.
        factory.setCallback(this);
    }

    public void setListener(ReadModelListener listener) {
        this.listener = listener;
    }

    public PageFactory getPageFactory() {
        return factory;
    }

    public List<ChapterPage> getPages() {
        return pages;
    }

    /**
     * isNext：作为后续章节加入，否则作为上一章；force：清空后作为当前章节
     */
    public void loadPage(ChapterPage page, boolean isNext, boolean force) {
        factory.addChapter(page, isNext, force);
    }

    /**
     * 重新请求缺少的前后章节
     */
    public void reload() {
        factory.refreshLoadState();
    }

    /**
     * 已加载的章节数，0 为还没有可读的内容
     */
    public int getPageCount() {
        return factory.getChapterCount();
    }

    public int getCurrentPage() {
        return factory.getPageIndex();
    }

    /**
     * 当前页在章节中的位置（字符偏移）
     */
    public int getCurrentPageIndex() {
        return factory.getCurrentPosition();
    }

    public int findPageIndex(int position) {
        return factory.findPageStartLine(position);
    }

    public TextPage getCurrentPageData() {
        return factory.getCurrentPage();
    }

    /**
     * 排版所用字体的文件名，系统字体为 ""
     */
    public String getFontName() {
        // getName keeps only the last path segment, e.g. a/b/kai.ttf gives kai.ttf.
        return new File(factory.getFontPath()).getName();
    }

    /**
     * 切到已加载的下一章，没有时返回 false
     */
    public boolean hasNextChapter() {
        return factory.switchToNextChapter();
    }

    /**
     * 切到已加载的上一章，没有时返回 false
     */
    public boolean hasPrevChapter() {
        return factory.restorePreviousChapter();
    }

    /**
     * 扉页
     */
    public boolean isAdPage() {
        // Checks only the first, current chapter; with no chapters loaded it is false.
        return pages.size() > 0 && pages.get(0).getPageType() == 1;
    }

    public boolean isEmptyPage() {
        // Unlike isAdPage, an empty list counts as empty; otherwise a current chapter of type 101,
        // or a note chapter, also counts.
        return pages.size() == 0 || pages.get(0).getPageType() == 101 || factory.isNoteChapter();
    }

    public void setViewHeight(int height) {
        factory.setScreenHeight(height);
    }

    public void setBatteryLevel(int level) {
        factory.setBatteryLevel(level);
    }

    /**
     * 章节缓存数量改变
     */
    public void clearChapterCache() {
        factory.reloadCacheCount();
    }

    /**
     * 保存选中的文字为划线
     */
    public void openSummaryDetail() {
        // Without a pending selection there is nothing to save, so the call does nothing.
        if (factory.getPendingSummary() != null) {
            factory.addBookSummary();
        }
    }

    @Override
    public void setBookmarkState(boolean hasBookMark) {
        listener.onMarkChanged(hasBookMark);
    }

    @Override
    public void onPageShown(int pageCount, int pageIndex, String chapterId, boolean isVip) {
        // The listener gets chapterId and a flag that is true only when pageIndex is 0; isVip is
        // not passed on.
        listener.onPageChanged(pageCount, pageIndex, chapterId, pageIndex == 0);
    }

    @Override
    public void onPageLeave() {
        listener.onReadEnd();
    }

    @Override
    public void onPageBack() {
        listener.onReadStart();
    }

    @Override
    public void onLoadMore() {
        // A load-more event from the factory becomes a request for the next chapter.
        listener.onNextChapterNeeded();
    }

    @Override
    public void onPageChanged() {
        // A page-changed event from the factory is relayed as a request for the previous chapter.
        listener.onPrevChapterNeeded();
    }

    @Override
    public void onChapterLoaded(ChapterPage chapter) {
        listener.onDataLoaded(chapter);
    }

    @Override
    public void onLoadComplete() {
        listener.onLayoutReady();
    }

    @Override
    public void onChapterInfo(String chapterId, String prevId, String nextId, String lastChapterId, int position, int count) {
        listener.onChapterChanged(chapterId, prevId, nextId, lastChapterId, position, count);
    }

    @Override
    public void onThemeChanged() {
        listener.onReadModeChanged();
    }

    @Override
    public void onLotteryClick(int lotteryType) {
        // 抽奖面板不会放置（ReadTimeStats.queryLottery 恒为 -1）
    }

    @Override
    public void onCloseClick() {
        // The close click is relayed as a gift request.
        listener.onGiftRequested();
    }

    @Override
    public void onMoreClick() {
        // The more click is relayed as the chapter-edge event.
        listener.onChapterEdge();
    }
}
