/*
 * Tests the end of a book. Turning forward past the last chapter opens the book-end activity,
 * whose web view loads a page for that book and chapter. Tapping the recommend item drawn on a
 * chapter's page raises its count and disables it. Fetching the recommend state again then
 * confirms that the service recorded the recommendation.
 */
package com.sina.book.reader;

import android.view.View;

import com.sina.book.R;
import com.sina.book.readwidget.extra.item.PanelItem;
import com.sina.book.readwidget.extra.item.RecommendItem;
import com.sina.book.readwidget.recommend.RecommendCache;
import com.sina.book.readwidget.recommend.RecommendState;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.ui.activity.read.ReadEndActivity;
import com.sina.book.ui.view.MyWebView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 读完最后一章往后翻打开书末页（ReadEndActivity）；章末“推荐本章”送到服务。
 */
public class ReadEndTest extends ReaderCase {

    /** 最后一章再往后翻：打开这本书的书末页 */
    @Test
    public void lastPageOpensTheBookEnd() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "004");
        assertTrue(shows(r, CH4));
        // Before turning, waits until the reader's nextStopState field, read by reflection and
        // compared as a String, says the end was reached.
        until(() -> "AUTO_STOP_END".equals(field(r, "nextStopState")));
        turn(r, true);
        ActivityController<?> end = follow(r);
        assertTrue(end.get() instanceof ReadEndActivity);
        MyWebView page = end.get().findViewById(R.id.webview);
        // The last URL loaded by the web view must name the book and chapter 4.
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(url, url.contains("end.php?book_id=" + BOOK + "&cid=" + BOOK + "004"));
        // The end activity is torn down here, and the reader is left for closeReader.
        end.pause().stop().destroy();
    }

    /** 第四章章末点“推荐”：页面上推荐数加一、不能再点；服务记下了这位读者的推荐 */
    @Test
    public void recommendingTheChapterReachesTheService() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "003");
        // Waits until the cache holds chapter 4's recommend state before turning into that
        // chapter.
        until(() -> RecommendCache.getInstance().get(BOOK + "004") != null);
        turn(r, true);
        assertTrue(shows(r, CH4));
        RecommendItem like = recommendItem(r);
        assertNotNull(like);
        int before = like.getRecord().getNum();
        assertEquals(before + "人推荐", like.getLikeText());
        View page = r.findViewById(R.id.pageview);
        // Taps the centre of the item's bounds on the page view using integer halves; for bounds
        // 100..300 by 800..880 the tap lands at (200, 840).
        tap(page, (like.getLeft() + like.getRight()) / 2, (like.getTop() + like.getBottom()) / 2);
        assertEquals((before + 1) + "人推荐", like.getLikeText());
        assertFalse(like.isClickable());

        // Clearing the cache and fetching again makes the checked state come from a new fetch, not
        // from the count the tap changed on screen.
        RecommendCache.getInstance().clear();
        RecommendCache.getInstance().fetchRecommend(BOOK, BOOK + "004");
        assertTrue(until(() -> RecommendCache.getInstance().get(BOOK + "004") != null));
        RecommendState state = RecommendCache.getInstance().get(BOOK + "004");
        assertTrue(state.isRecommended());
        assertEquals(before + 1, state.getNum());
    }

    /**
     * Returns the first RecommendItem among the current page's elements, or null when the page has
     * none.
     */
    private static RecommendItem recommendItem(ReadActivity r) throws Exception {
        for (PanelItem item : factory(r).getCurrentPage().getElements()) {
            if (item instanceof RecommendItem) {
                return (RecommendItem) item;
            }
        }
        return null;
    }
}
