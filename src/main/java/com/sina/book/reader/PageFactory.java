/*
 * Contract for a paged reader renderer: turning pages, supplying bitmaps for previous, current and
 * next pages, hit-testing book summaries and tracking text selection bounds.
 */
package com.sina.book.reader;

import android.view.MotionEvent;

import com.sina.book.reader.model.BookSummaryPostion;
import com.sina.book.reader.selector.Selection;

public interface PageFactory {
    public static final int INDEX_DEFAULT = -1;
    public static final int INDEX_START = 0;
    public static final int INDEX_END = 1;

    /**
     * 更新电池状态
     */
    void reDrawBattery();

    /**
     * 翻到上一页
     */
    void prePage();

    /**
     * 翻到下一页
     */
    void nextPage();

    /**
     * 返回上一页的状态
     */
    PageBitmap drawPrePage();

    /**
     * 返回现在的页面状态
     */
    PageBitmap drawCurPage();

    /**
     * 返回下一页的状态
     */
    PageBitmap drawNextPage();

    /**
     * Returns the summary position under the touch event.
     */
    BookSummaryPostion onTouchBookSummary(MotionEvent e);

    Selection getStartSelection();

    Selection getEndSelection();

    /**
     * Sets selection from view coordinates plus an offset.
     */
    void findSelection(float xPos, float yPos, int offset);

    boolean isSelectionsLegal();

    void clearSelection();

    boolean isVipChapter();
}
