/*
 * Checks three rules through a running reader. The pages of a chapter tile its text without gaps
 * or overlaps and flow into the next chapter. Fetched chapters lie back to back in the book's
 * cache file at the offsets stored in their chapter rows. A bookmark stores its page's start and
 * end indexes and reopens that page. Each test drives the reader with ReaderCase helpers
 * (volume-key turns, taps, popup clicks) and reads its state from the page factory.
 */
package com.sina.book.reader;

import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.bookmark.BookMark;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.readwidget.page2.TextPage;
import com.sina.book.ui.activity.read.ChapterActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.R;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 阅读器依赖的规则：一章的页首尾相接排到章末再进下一章，章节正文在书的缓存文件里的起点与长度，书签记下的页。
 */
public class PaginationTest extends ReaderCase {

    /** 一章的各页首尾相接、排完全文；末页往后是下一章首页，再往前回到上一章末页 */
    @Test
    public void pagesRunToTheChapterEndAndOnIntoTheNext() throws Exception {
        // Two chapters of 70 paragraphs each give several pages per chapter; the first turn leaves
        // the title page for chapter 1.
        ReadActivity r = openLocal(txt("分页.txt", 2, 70));
        turn(r, true);
        assertEquals("1", chapter(r));
        String text = factory(r).getChapters().get(0).getContent();
        int next = 0;
        int pages = 0;
        TextPage last = null;
        // Walks chapter 1 page by page, and each page must start exactly one past the previous
        // page's end index, so end indexes are inclusive. For example, a page ending at 311 must
        // be followed by one starting at 312. last keeps the chapter's final page for the backward
        // check.
        while ("1".equals(chapter(r))) {
            last = factory(r).getCurrentPage();
            assertEquals(next, last.getStartIndex());
            next = last.getEndIndex() + 1;
            pages++;
            turn(r, true);
        }
        assertTrue(pages > 2);
        // next is one past the last end index, so reaching text.length() means the pages covered
        // the whole chapter content.
        assertTrue(next >= text.length());
        assertEquals("2", chapter(r));
        assertEquals(0, factory(r).getCurrentPage().getStartIndex());
        assertTrue(page(r).contains("山居2之1："));
        // Turning back from chapter 2's first page must land on chapter 1's last page, not on its
        // first.
        turn(r, false);
        assertEquals("1", chapter(r));
        assertEquals(last.getStartIndex(), factory(r).getCurrentPage().getStartIndex());
        assertTrue(page(r).contains("山居1之70："));
    }

    /** 取来的章节依次写进书的 .dat 文件，章节行记下起点与长度：按它们读回的就是各章正文 */
    @Test
    public void chaptersLieAtTheirOffsetsInTheBookFile() throws Exception {
        // Opening chapter 1 makes the reader fetch the book; a positive length on chapter 4's row
        // is taken as the sign that all four chapters were written.
        read(BOOK, BOOK + "001");
        String[] texts = {CH1, CH2, CH3, CH4};
        until(() -> DBChapterService.queryChapterInfoByTagWithCid(BOOK, BOOK + "004").getLength() > 0);
        String path = DBBookService.queryBooksInfoBybookid(BOOK).getFilePath();
        try (RandomAccessFile file = new RandomAccessFile(new File(path), "r")) {
            long total = 0;
            for (int i = 0; i < 4; i++) {
                Chapter c = DBChapterService.queryChapterInfoByTagWithCid(BOOK, BOOK + "00" + (i + 1));
                // Lengths are in bytes: the slice read from startPos is decoded as UTF-8 and only
                // has to contain the chapter's known sentence.
                byte[] bytes = new byte[(int) (long) c.getLength()];
                file.seek(c.getStartPos());
                file.readFully(bytes);
                assertTrue(new String(bytes, StandardCharsets.UTF_8).contains(texts[i]));
                total += c.getLength();
            }
            // The summed chapter lengths must equal the file size.
            assertEquals(file.length(), total);
        }
    }

    /** 书签记下所在页的首尾位置；从书签页点它，阅读器回到那一页 */
    @Test
    public void bookmarkBringsBackItsPage() throws Exception {
        File book = txt("书签.txt", 1, 70);
        ReadActivity r = openLocal(book);
        // Two turns from the title page reach chapter 1's second page, so the marked page does not
        // start at 0 and an earlier page can be told apart from it.
        turn(r, true);
        turn(r, true);
        TextPage marked = factory(r).getCurrentPage();
        // The title bar menu opens a popup, and the add-bookmark entry is clicked by its label
        // inside that popup.
        r.findViewById(R.id.titlebar_iv_menu).performClick();
        run(200);
        click(org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow().getContentView(), "添加书签");
        // Back dismisses the popup before the bookmark rows, keyed by the book's absolute path,
        // are queried.
        back(r);
        List<BookMark> marks = DBBookMarkService.queryBookMark(book.getAbsolutePath(), null);
        assertEquals(1, marks.size());
        assertEquals(marked.getStartIndex(), marks.get(0).getStartPos());
        assertEquals(marked.getEndIndex(), marks.get(0).getEndPos());

        // Moves one page earlier so that opening the bookmark has a visible effect.
        turn(r, false);
        assertTrue(factory(r).getCurrentPage().getStartIndex() < marked.getStartIndex());
        ChapterActivity c = contents(r);
        // Tab 1 of the contents page is the bookmark list, and the entry is found by the
        // bookmark's title.
        click(tab(c, 1), marks.get(0).getTitle());
        // The contents page's result is handed to the reader as the system would on return; the
        // page change happens later, hence the polling.
        backTo(r, c);
        until(() -> factory(r).getCurrentPage().getStartIndex() == marked.getStartIndex());
        assertEquals(marked.getStartIndex(), factory(r).getCurrentPage().getStartIndex());
    }
}
