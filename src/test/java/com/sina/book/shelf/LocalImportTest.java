/*
 * Covers importing plain-text books from storage. In the first test, real files are written to
 * external storage, the card browser is opened from the shelf menu, and two routes are used. One
 * route taps a file row, which starts the reader on that path. The other route scans and uses the
 * row's add button, which cuts the file into chapters in the database. The other tests call
 * BookFileImporter directly through importTxt and check the chapters it records. Each chapter is
 * checked by reading its bytes back from the file at the stored start offset and length. The
 * helper write builds test files with 40 body paragraphs under each heading, in a chosen charset.
 */
package com.sina.book.shelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sina.book.R;
import com.sina.book.callback.SelectionListener;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.bookstore.SDCardActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.utils.BookFileImporter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 导入本地 txt：在 SDCardActivity 里浏览（点一行打开）与扫描（点“加入”），按章切开，列在书架上，在阅读器里打开。
 */
public class LocalImportTest extends ShelfTestBase {

    @Test
    public void browseOrScanTheCardImportsTxtBooksOntoTheShelfAndOpensThem() throws Exception {
        // The two files differ in directory, charset and heading style ("第一章" versus "第1节"), and
        // each is three headings times 40 paragraphs long.
        File novel = write(new File(Environment.getExternalStorageDirectory(), "小说/江湖夜雨.txt"), "UTF-8",
                "第一章 夜雨", "第二章 酒肆", "第三章 长亭");
        File notes = write(new File(Environment.getExternalStorageDirectory(), "下载/山居笔记.txt"), "GBK",
                "第1节 春", "第2节 夏", "第3节 秋");
        guestLogin();
        BookstoreActivity shelf = openShelf();
        menu(shelf, R.id.tv_menu_import);
        // Stops the shelf as if the user had left it, so that resuming it later triggers a refresh
        // that lists the imported books.
        shelfPage.pause().stop();
        // The card browser is built from the intent the shelf menu started, so it gets exactly the
        // extras the shelf passed.
        SDCardActivity card = Robolectric.buildActivity(SDCardActivity.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
        run(300);

        // 浏览：进目录，点书名那一行
        ListView list = card.findViewById(R.id.file_list);
        tap(list, "小说");
        tap(list, "江湖夜雨.txt");
        // A tapped txt row opens the reader without importing it first, and the intent carries the
        // path and book id under keys named after the book table's columns.
        Intent read = waitStarted(card, ReadActivity.class);
        assertEquals(novel.getAbsolutePath(), read.getStringExtra(DbBookDao.Properties.FilePath.columnName));
        // An opened file that is not yet a catalogued book is passed with the book id "-1".
        assertEquals("-1", read.getStringExtra(DbBookDao.Properties.BookId.columnName));
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, read).setup();
        run(500);
        // A reader that finished itself during setup would mean the file could not be opened.
        assertFalse(reader.get().isFinishing());
        reader.pause().stop().destroy();

        // 扫描：回到上一级，扫出其下 5 KB 以上的 txt，点“加入”
        card.findViewById(R.id.layout_scanning_left).performClick();
        card.findViewById(R.id.layout_scanning_right).performClick();
        assertTrue(until(() -> list.getAdapter().getCount() == 3));
        int row = position(list, "山居笔记.txt");
        // The row view is taken straight from the adapter and its image_file_layout is clicked,
        // which is the add button rather than the row itself.
        list.getAdapter().getView(row, null, list).findViewById(R.id.image_file_layout).performClick();
        // Imported chapters are tagged with the file's absolute path, so three rows under that tag
        // means the cut has finished.
        assertTrue(until(() -> DBChapterService.queryChapterByTag(notes.getAbsolutePath()).size() == 3));
        card.finish();

        shelfPage.restart().start().resume();
        assertTrue(until(() -> titles(shelf).containsAll(Arrays.asList("江湖夜雨.txt", "山居笔记.txt"))));
        // layout_local is the marker a local book's shelf cell shows.
        assertEquals(View.VISIBLE, cell(shelf, "江湖夜雨.txt").findViewById(R.id.layout_local).getVisibility());
        List<Chapter> chapters = DBChapterService.queryChapterByTag(novel.getAbsolutePath());
        assertEquals(3, chapters.size());
        assertEquals("第二章 酒肆", chapters.get(1).getTitle());
        // The stored offsets must point at the body, which begins after the heading line.
        assertTrue(body(novel, chapters.get(1), "UTF-8").startsWith("这是第二章 酒肆的第1段。"));
    }

    @Test
    public void chaptersAreCutAtHeadingLinesWithTheirByteOffsets() throws Exception {
        // Three heading forms, one with Chinese numerals and "章", one with "回", and one with an
        // Arabic digit and "卷", must all count as chapter starts in GBK text.
        File gbk = write(new File(app().getFilesDir(), "a.txt"), "GBK", "第一章 甲", "第十二回 乙", "第3卷 丙");
        List<Chapter> c = importTxt(gbk);
        assertEquals(Arrays.asList("第一章 甲", "第十二回 乙", "第3卷 丙"), Arrays.asList(c.get(0).getTitle(), c.get(1).getTitle(), c.get(2).getTitle()));
        // S_num numbers the chapters from 1 in file order.
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(c.get(0).getS_num(), c.get(1).getS_num(), c.get(2).getS_num()));
        for (int i = 0; i < 3; i++) {
            String body = body(gbk, c.get(i), "GBK");
            // Each body runs from the line after its heading to just before the next heading, so
            // it ends with paragraph 40 and its newline.
            assertTrue(body, body.startsWith("这是" + c.get(i).getTitle() + "的第1段。") && body.endsWith("的第40段。清晨的雾气从山谷里慢慢升起。\n"));
        }
    }

    @Test
    public void aBomDoesNotHideTheFirstHeadingAndATextWithoutHeadingsIsOneChapter() throws Exception {
        File bom = new File(app().getFilesDir(), "bom.txt");
        try (FileOutputStream out = new FileOutputStream(bom)) {
            // These three bytes are the UTF-8 byte order mark written ahead of the text, and the
            // first heading behind it must still be found.
            out.write(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
            out.write("第一章 起\n正文一\n第二章 承\n正文二\n".getBytes("UTF-8"));
        }
        List<Chapter> c = importTxt(bom);
        assertEquals(2, c.size());
        assertEquals("第一章 起", c.get(0).getTitle());
        // The first chapter holds only its own body line, without the heading and without the next
        // chapter.
        assertEquals("正文一\n", body(bom, c.get(0), "UTF-8"));

        File plain = new File(app().getFilesDir(), "plain.txt");
        try (FileOutputStream out = new FileOutputStream(plain)) {
            out.write("一段没有章节标题的文字。\n又一段。\n".getBytes("UTF-8"));
        }
        c = importTxt(plain);
        assertEquals(1, c.size());
        // A text with no heading lines becomes a single chapter titled "正文" that spans the whole
        // file.
        assertEquals("正文", c.get(0).getTitle());
        assertEquals("一段没有章节标题的文字。\n又一段。\n", body(plain, c.get(0), "UTF-8"));
    }

    /** 每章 40 段，章名后一行起是正文 */
    private static File write(File file, String charset, String... headings) throws Exception {
        // Creates parent directories such as "小说" on external storage when they do not exist yet.
        file.getParentFile().mkdirs();
        StringBuilder sb = new StringBuilder();
        for (String h : headings) {
            sb.append(h).append('\n');
            for (int p = 1; p <= 40; p++) {
                sb.append("这是").append(h).append("的第").append(p).append("段。清晨的雾气从山谷里慢慢升起。\n");
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sb.toString().getBytes(charset));
        }
        return file;
    }

    /** 像 SDCardActivity 那样存为本地书并切章 */
    private static List<Chapter> importTxt(File file) {
        // Saves the file as a local book first, and this test expects a result of 0 from that
        // step.
        assertEquals(0, DBBookService.saveLocalBook(file));
        // done[0] records that the callback ran and done[1] the success flag it reported; an array
        // lets the anonymous listener write both.
        boolean[] done = {false, false};
        BookFileImporter.importBook(file.getAbsolutePath(), new SelectionListener() {
            @Override
            public void onSelectionCleared() {
            }

            @Override
            public void onToggle(boolean ok) {
                done[1] = ok;
                done[0] = true;
            }

            @Override
            public void onSelect(int count) {
            }
        });
        // Importing is asynchronous, and onToggle is the only callback of the three that carries
        // the result.
        assertTrue(until(() -> done[0]));
        assertTrue(done[1]);
        return DBChapterService.queryChapterByTag(file.getAbsolutePath());
    }

    /** 按章节记下的字节起点与长度读出的正文 */
    private static String body(File file, Chapter c, String charset) throws Exception {
        // Length and start position are byte counts, so the text is decoded only after the exact
        // byte range has been read.
        byte[] b = new byte[c.getLength().intValue()];
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            f.seek(c.getStartPos());
            f.readFully(b);
        }
        return new String(b, charset);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        // Failing with AssertionError makes a missing row read like a failed assertion.
        throw new AssertionError("没有 " + name);
    }

    /** 手指点在列表中 name 那一行的左侧（不是“加入”按钮） */
    private static void tap(ListView list, String name) {
        run(300);
        int pos = position(list, name);
        // getChildAt uses indexes among the visible children, so the adapter position is shifted
        // by the first visible position.
        View row = list.getChildAt(pos - list.getFirstVisiblePosition());
        // The touch lands 40 px in from the row's left edge, halfway down the row.
        float x = row.getLeft() + 40, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event followed by an up event 50 ms later at the same point forms a tap through
        // the list's own touch handling, not through performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(300);
    }

    private static Intent waitStarted(Activity from, Class<?> cls) {
        Intent[] got = {null};
        assertTrue(until(() -> {
            // Each poll consumes one started intent, so intents for other activities are dropped
            // until one for cls turns up.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) {
                got[0] = i;
            }
            return got[0] != null;
        }));
        return got[0];
    }
}
