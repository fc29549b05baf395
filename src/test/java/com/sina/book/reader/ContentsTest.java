/*
 * Tests the reader's contents screen: the chapter list, the bookmark tab and the note tab. Each
 * test opens the reader and adds marks or highlights through its menu or raw touch events. It then
 * opens ChapterActivity, picks a tab by index (0 chapters, 1 bookmarks, 2 notes), and clicks or
 * long-presses a row by its text. backTo returns to the reader, and shows checks which chapter is
 * displayed. Deletions are checked both on screen and in the bookmark database.
 */
package com.sina.book.reader;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.sina.book.R;
import com.sina.book.db.table.bookmark.BookMark;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.db.table.booksummary.BookSummary;
import com.sina.book.db.table.booksummary.DBBookSummaryService;
import com.sina.book.readwidget.page2.TextLine;
import com.sina.book.ui.activity.read.ChapterActivity;
import com.sina.book.ui.activity.read.ReadActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 目录页（ChapterActivity）：章节列表、书签、划线笔记，点哪条阅读器就到哪里。
 */
public class ContentsTest extends ReaderCase {

    /** 目录列出四章，点第三章，阅读器翻到第三章 */
    @Test
    public void chapterListJumpsToTheTappedChapter() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "001");
        ChapterActivity c = contents(r);
        View list = tab(c, 0);
        for (String title : new String[]{"第一章 旧收音机", "第二章 电流声", "第三章 雨夜来客", "第四章 灯还亮着"}) {
            // Each title doubles as its own failure message.
            assertNotNull(title, find(list, title));
        }
        click(list, "第三章 雨夜来客");
        // Tapping a chapter must finish the contents screen.
        assertTrue(c.isFinishing());
        backTo(r, c);
        assertTrue(shows(r, CH3));
    }

    /** 菜单里给第二章加书签，书签页列出它，点它回到第二章；长按删除后书签页空了 */
    @Test
    public void bookmarkIsAddedListedJumpedToAndDeleted() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "002");
        assertTrue(shows(r, CH2));
        r.findViewById(R.id.titlebar_iv_menu).performClick();
        click(shadowOf(app()).getLatestPopupWindow().getContentView(), "添加书签");
        // Closing the menu and turning back to chapter one makes the later jump to chapter two a
        // visible change.
        back(r);
        turn(r, false);
        assertTrue(shows(r, CH1));

        ChapterActivity c = contents(r);
        click(tab(c, 1), "第二章 电流声");
        backTo(r, c);
        assertTrue(shows(r, CH2));

        c = contents(r);
        View marks = tab(c, 1);
        assertTrue(until(() -> find(marks, "第二章 电流声") != null));
        longPressDelete(marks, "第二章 电流声");
        assertNull(find(marks, "第二章 电流声"));
        // The bookmark table must also be empty for BOOK afterwards, not only the list.
        assertTrue(DBBookMarkService.queryBookMark(BOOK, null).isEmpty());
    }

    /** 书签页里长按写着 text 的那一行，点“删除” */
    private static void longPressDelete(View marks, String text) {
        View row = find(marks, text);
        // The matched text view may not be long-clickable itself, so parents are climbed until the
        // row that handles long clicks.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        click(shadowOf(app()).getLatestPopupWindow().getContentView(), "删除");
    }

    /** 三十章的本地书：目录点“倒序排序”，首屏从第三十章排到第二十章，不留着旧的行 */
    @Test
    public void sortToggleRedrawsEveryShownRow() throws Exception {
        ReadActivity r = openLocal(txt("长目录.txt", 30, 2));
        ChapterActivity c = contents(r);
        View list = tab(c, 0);
        assertTrue(until(() -> find(list, "第1章 山居之1") != null));
        click(list, "倒序排序");
        // After reversing, rows 30 and 20 must be shown and row 11 must be gone, which catches
        // rows left over from the first order.
        assertNotNull(find(list, "第30章 山居之30"));
        assertNotNull(find(list, "第20章 山居之20"));
        assertNull(find(list, "第11章 山居之11"));
    }

    /** 手指按住书签一行再抬起：弹出删除框，目录页不关 */
    @Test
    public void pressAndHoldOnBookmarkKeepsContentsOpen() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "002");
        r.findViewById(R.id.titlebar_iv_menu).performClick();
        click(shadowOf(app()).getLatestPopupWindow().getContentView(), "添加书签");
        back(r);
        ChapterActivity c = contents(r);
        View marks = tab(c, 1);
        assertTrue(until(() -> find(marks, "第二章 电流声") != null));
        View row = find(marks, "第二章 电流声");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        // A raw down, a 1000 ms wait and an up make the long press fire from touch, unlike
        // performLongClick; the release must not act as a tap that closes the screen.
        touch(row, MotionEvent.ACTION_DOWN, 10, 10);
        run(1000);
        touch(row, MotionEvent.ACTION_UP, 10, 10);
        run(300);
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
        assertFalse(c.isFinishing());
    }

    /** 第二章、第四章开头各加一个书签（章内位置相同），长按删掉第四章的那个，第二章的还在 */
    @Test
    public void deletingOneBookmarkKeepsTheOther() throws Exception {
        // Both bookmarks sit at the start of their chapters, so only the chapter tells them apart;
        // deleting chapter four's must leave exactly chapter two's.
        ReadActivity r = read(BOOK, BOOK + "002");
        assertTrue(shows(r, CH2));
        r.findViewById(R.id.titlebar_iv_menu).performClick();
        click(shadowOf(app()).getLatestPopupWindow().getContentView(), "添加书签");
        back(r);
        ChapterActivity c = contents(r);
        click(tab(c, 0), "第四章 灯还亮着");
        backTo(r, c);
        assertTrue(shows(r, CH4));
        r.findViewById(R.id.titlebar_iv_menu).performClick();
        click(shadowOf(app()).getLatestPopupWindow().getContentView(), "添加书签");
        back(r);

        c = contents(r);
        View marks = tab(c, 1);
        assertTrue(until(() -> find(marks, "第四章 灯还亮着") != null));
        longPressDelete(marks, "第四章 灯还亮着");
        List<BookMark> left = DBBookMarkService.queryBookMark(BOOK, null);
        assertEquals(1, left.size());
        assertEquals("第二章 电流声", left.get(0).getTitle());
    }

    /** 长按第二章正文、拖到行尾，点“详情”划线；笔记页列出这段文字，点它回到第二章 */
    @Test
    public void highlightBySelectionIsListedAndJumpedTo() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "002");
        assertTrue(shows(r, CH2));
        TextLine line = null;
        // The loop keeps the last line on the page starting with "收音机"; the touches below use its
        // coordinate.
        for (TextLine l : factory(r).getCurrentPage().getLines()) {
            if (l.getContent().startsWith("收音机")) {
                line = l;
            }
        }
        View pageView = r.findViewById(R.id.pageview);
        // The touch point is 4 px above the line's y coordinate.
        float y = line.getCoordinateY() - 4;
        touch(pageView, MotionEvent.ACTION_DOWN, 2, y);
        // The press is held 700 ms so a long press starts the selection.
        run(700);
        touch(pageView, MotionEvent.ACTION_UP, 2, y);
        View handle = r.findViewById(R.id.rollbox_down_view);
        // Drags the lower selection handle toward the right edge and slightly lower, then releases
        // at the line's y, stretching the selection to the line end.
        touch(handle, MotionEvent.ACTION_DOWN, 2, y);
        touch(handle, MotionEvent.ACTION_MOVE, pageView.getWidth() - 40, y + com.sina.book.utils.display.DensityUtil.dp2px(16));
        touch(handle, MotionEvent.ACTION_UP, pageView.getWidth() - 40, y);
        run(300);
        // summaryPopup is private, so it is read through reflection.
        PopupWindow popup = field(r, "summaryPopup");
        popup.getContentView().findViewById(R.id.tv_selector_det).performClick();
        List<BookSummary> notes = DBBookSummaryService.queryBookSummary(BOOK, null);
        assertEquals(1, notes.size());
        String text = notes.get(0).getContent();
        // The stored note must be longer than five characters and start like chapter two's text.
        assertTrue(text, text.length() > 5 && CH2.startsWith(text.substring(0, 5)));

        // Turning back first makes the jump from the note tab a visible change.
        turn(r, false);
        ChapterActivity c = contents(r);
        click(tab(c, 2), text);
        backTo(r, c);
        assertTrue(shows(r, CH2));
    }
}
