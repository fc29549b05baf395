/*
 * Places extra panels (recommend, banner, lottery) onto a reading page, or onto a padding page
 * chained after it when the remaining space is too small. Callers set the page and the available
 * space, then chain placeLike, placeBanner and placeLottery, each of which returns this. The
 * page's flag bits (1 banner, 2 recommend, 4 lottery) carry state between the steps. A banner or
 * lottery panel is pushed down by RecommendItem.TOTAL_HEIGHT when flag 2 is already set, and
 * lottery is skipped where flag 1 is set, so placeLike must run first.
 */
package com.sina.book.readwidget.extra;

import com.sina.book.readwidget.extra.item.BannerItem;
import com.sina.book.readwidget.extra.item.LotteryItem;
import com.sina.book.readwidget.extra.item.RecommendItem;
import com.sina.book.readwidget.recommend.RecommendCache;
import com.sina.book.readwidget.recommend.RecommendState;
import com.sina.book.readwidget.page2.TextPage;
import com.sina.book.utils.display.DensityUtil;

// 页面标记位: 1 广告面板, 2 推荐面板, 4 抽奖面板
public class ElementPlacer {
    /**
     * The page that receives panels. It must be set before any place method, since each one
     * dereferences it.
     */
    private TextPage element;
    /**
     * Vertical space left on the page, compared against each panel's TOTAL_HEIGHT. It is separate
     * from the page's own flag bits returned by getOffset().
     */
    private int offset;

    public ElementPlacer() {}

    public void setElement(TextPage element) {
        this.element = element;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public ElementPlacer placeLike() {

        // Nothing is placed when the cache holds no state for this page id.
        RecommendState likeRecord = RecommendCache.getInstance().get(element.getPageId());
        if (likeRecord != null) {
            // The comparison is strict: space exactly equal to the 56dp panel height (20dp icon
            // plus 36dp row) still goes to a padding page.
            if (offset > RecommendItem.TOTAL_HEIGHT) {
                element.addElement(new RecommendItem(element.getCharCount(), likeRecord));
                element.addOffset(2);
            } else {

                // The new padding page is linked as the next page, and its 48dp charCount becomes
                // the panel's top.
                TextPage padding = insertSubElement(element);
                padding.addElement(new RecommendItem(padding.getCharCount(), likeRecord));
                padding.addOffset(2);
            }
        }
        return this;
    }

    public ElementPlacer placeBanner() {
        // Runs only when a cover snapshot exists and the page qualifies, so BannerItem.draw has a
        // drawable to paint.
        if (CoverLoader.needsCoverRefresh(element)) {
            // An existing next page, such as a padding page added by placeLike, receives the
            // banner instead of this page.
            if (element.getNextPage() != null) {
                TextPage nextPage = element.getNextPage();
                // 点赞模块已经放置
                if ((nextPage.getOffset() & 2) == 2) {
                    // Shifted down by the recommend panel's full height so the banner sits below
                    // it.
                    nextPage.addElement(new BannerItem(nextPage.getCharCount() + RecommendItem.TOTAL_HEIGHT));
                    nextPage.addOffset(1);
                } else {
                    nextPage.addElement(new BannerItem(nextPage.getCharCount()));
                    nextPage.addOffset(1);
                }
                element.setNextPage(nextPage);
                return this;
            }
            // 点赞面板已经放置要上移
            if ((element.getOffset() & 2) == 2) {
                // 剩余空间足够放置推荐+广告面板
                if (offset - RecommendItem.TOTAL_HEIGHT > BannerItem.TOTAL_HEIGHT) {
                    element.addElement(new BannerItem(element.getCharCount() + RecommendItem.TOTAL_HEIGHT));
                    element.addOffset(1);
                    // 无法放置插入占位块
                } else {
                    TextPage nextPage = insertSubElement(element);
                    nextPage.addElement(new BannerItem(nextPage.getCharCount()));
                    nextPage.addOffset(1);
                }
            } else {
                if (offset > BannerItem.TOTAL_HEIGHT) {
                    element.addElement(new BannerItem(element.getCharCount()));
                    element.addOffset(1);
                } else {
                    TextPage nextPage = insertSubElement(element);
                    nextPage.addElement(new BannerItem(nextPage.getCharCount()));
                    nextPage.addOffset(1);
                }
            }
        }
        return this;
    }

    public ElementPlacer placeLottery() {
        // Result 0 selects the lottery icon and text and 1 the video ad ones; any other value
        // places nothing.
        int lottery = ReadTimeStats.getInstance().queryLottery(element);
        switch (lottery) {
            case 0:
            case 1:
                if (element.getNextPage() != null) {
                    TextPage nextPage = element.getNextPage();
                    // This local offset shadows the field: it holds the next page's flag bits, not
                    // remaining space.
                    int offset = nextPage.getOffset();
                    // A page that already carries a banner (flag 1) gets no lottery panel.
                    if ((offset & 1) != 1) {
                        // 点赞模块已经放置
                        if ((offset & 2) == 2) {
                            nextPage.addElement(new LotteryItem(nextPage.getCharCount() + RecommendItem.TOTAL_HEIGHT, lottery));
                            nextPage.addOffset(4);
                        } else {
                            nextPage.addElement(new LotteryItem(nextPage.getCharCount(), lottery));
                            nextPage.addOffset(4);
                        }
                    }
                    element.setNextPage(nextPage);
                    return this;
                }
                // 没下一页的情况考虑在本页放置
                else {
                    // These are again the page's flag bits; the space checks below read
                    // this.offset explicitly.
                    int offset = element.getOffset();
                    if ((offset & 1) != 1) {
                        // 点赞模块已经放置，要上移
                        if ((offset & 2) == 2) {
                            // 剩余空间足够放置推荐+广告面板
                            if (this.offset - RecommendItem.TOTAL_HEIGHT > LotteryItem.TOTAL_HEIGHT) {
                                element.addElement(new LotteryItem(element.getCharCount() + RecommendItem.TOTAL_HEIGHT, lottery));
                                element.addOffset(4);
                                // 无法放置插入占位块
                            } else {
                                TextPage nextPage = insertSubElement(element);
                                nextPage.addElement(new LotteryItem(nextPage.getCharCount(), lottery));
                                nextPage.addOffset(4);
                            }
                            // 剩余空间放置广告
                        } else {
                            if (this.offset > LotteryItem.TOTAL_HEIGHT) {
                                element.addElement(new LotteryItem(element.getCharCount(), lottery));
                                element.addOffset(4);
                                // 无法放置插入占位块
                            } else {
                                TextPage nextPage = insertSubElement(element);
                                nextPage.addElement(new LotteryItem(nextPage.getCharCount(), lottery));
                                nextPage.addOffset(4);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Builds an empty page that copies id, title, index and last-page flag from the source, so
     * page-based checks treat it like the source. It then overwrites the source's next-page link
     * with itself. Its 48dp charCount is passed by callers as the top coordinate of the first
     * panel.
     */
    public static TextPage insertSubElement(TextPage textPage) {
        TextPage paddingPage = new TextPage();
        paddingPage.setCharCount(DensityUtil.dp2px(48.0F));
        paddingPage.setPageId(textPage.getPageId());
        paddingPage.setTitle(textPage.getTitle());
        paddingPage.setPageIndex(textPage.getPageIndex());
        paddingPage.setLastPage(textPage.isLastPage());
        textPage.setNextPage(paddingPage);
        return paddingPage;
    }

}
