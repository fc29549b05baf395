/*
 * Covers the ways the reader is opened: from the shelf after adding a book on its detail page,
 * from the detail page's free-read button, and from a txt picked in local import. It also covers
 * page turns across a chapter boundary and progress saved on leaving. Screens the app asks to
 * start are built by follow. openReader waits until the reader has laid out a page before any
 * assertion.
 */
package com.sina.book.reader;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sina.book.R;
import com.sina.book.ui.activity.bookstore.SDCardActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.utils.user.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 打开书（书架、书籍详情、本地 txt），跨章翻页，离开时保存进度、再打开时回到原处并上报服务。
 */
public class ReadBookTest extends ReaderCase {

    /** 书籍详情里加入书架，回到书架点这本书：阅读器打开扉页，往后翻是第一章 */
    @Test
    public void opensBookFromShelf() throws Exception {
        Activity shelf = startMain();
        BookDetailActivity.start(shelf, BOOK);
        // The shelf goes through pause and stop while the detail page is in front, then restart
        // and resume after, as it would on a device.
        main.pause().stop();
        Activity detail = follow(shelf).get();
        until(() -> detail.findViewById(R.id.tv_add).isShown());
        detail.findViewById(R.id.tv_add).performClick();
        detail.finish();
        main.restart().start().resume();
        List<View> covers = new ArrayList<>();
        // Waits until two covers are shown; the first one is the book just added.
        assertTrue(until(() -> covers(shelf.getWindow().getDecorView(), covers).size() == 2));
        covers.get(0).performClick();
        ReadActivity r = openReader(shelf);
        // The reader opens on the title page with chapter id -1, and one turn reaches chapter 1.
        assertEquals("-1", chapter(r));
        turn(r, true);
        assertTrue(shows(r, CH1));
    }

    /** 书籍详情点“免费试读”：应用经书城主页打开阅读器 */
    @Test
    public void opensBookFromDetail() throws Exception {
        Activity home = startMain();
        BookDetailActivity.start(home, BOOK);
        Activity detail = follow(home).get();
        until(() -> detail.findViewById(R.id.tv_read).isShown());
        detail.findViewById(R.id.tv_read).performClick();
        // The reader's start request is looked up from the detail page; follow sends any request
        // for the bookstore main page to the existing instance and follows what it starts.
        ReadActivity r = openReader(detail);
        turn(r, true);
        assertTrue(shows(r, CH1));
    }

    /** 本地导入里点一本 txt：按章切开后在阅读器里打开 */
    @Test
    public void opensLocalTxt() throws Exception {
        // No startMain here, so the guest login is done directly.
        guest();
        File file = txt("山居.txt", 2, 10);
        SDCardActivity.start(app());
        Activity sd = follow(null).get();
        ListView list = sd.findViewById(R.id.file_list);
        int row = 0;
        // Finds the row whose item, turned into a string, equals the file name.
        while (!String.valueOf(list.getAdapter().getItem(row)).equals(file.getName())) {
            row++;
        }
        // Clicking that row starts the import and then the reader; the wait is for the reader's
        // start request to be queued on the import activity.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        until(() -> org.robolectric.Shadows.shadowOf(sd).peekNextStartedActivity() != null);
        ReadActivity r = openReader(sd);
        turn(r, true);
        assertTrue(shows(r, "山居1之1："));
    }

    /** 向后翻进下一章，再向前翻回上一章 */
    @Test
    public void turnsPagesAcrossChapterBoundary() throws Exception {
        // One forward turn must already show chapter 2, so chapter 1 of this book fits on one
        // page.
        ReadActivity r = read(BOOK, BOOK + "001");
        assertTrue(shows(r, CH1));
        turn(r, true);
        assertTrue(shows(r, CH2));
        assertEquals(BOOK + "002", chapter(r));
        turn(r, false);
        assertTrue(shows(r, CH1));
    }

    /** 读到第三章离开（加入书架）：服务记下第三章；从书架再打开回到第三章 */
    @Test
    public void keepsProgressOnLeavingAndSendsItToService() throws Exception {
        // Starts at chapter 2 and turns once into chapter 3, the progress to be saved.
        ReadActivity r = read(BOOK, BOOK + "002");
        turn(r, true);
        assertTrue(shows(r, CH3));
        back(r);
        // Back raises a dialog, and its left button, used here to keep the book on the shelf, must
        // finish the reader.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_left).performClick();
        assertTrue(r.isFinishing());
        // close runs the rest of the lifecycle; progress reaches the service afterwards, so it is
        // polled for the current guest's uid.
        close();
        assertTrue(until(() -> (BOOK + "003").equals(server.progress(UserSession.getWeiboUid(), BOOK))));

        // Reopens the book through startReaderWithChapter, and the first page shown must be
        // chapter 3's text.
        ReadActivity.startReaderWithChapter(app(), BOOK, "霓虹街的修理铺", null, true);
        ReadActivity again = openReader(null);
        assertTrue(shows(again, CH3));
    }

    /** 书架上显示的封面（书，末尾是“添加书籍”的空位），重新找一遍 */
    private static List<View> covers(View root, List<View> out) {
        // Only the top-level call, on the view that is its own root, clears out, so recursive
        // calls add to one list and each poll in until starts from empty.
        if (root == root.getRootView()) {
            out.clear();
        }
        // Only covers currently shown are counted.
        if (root.getId() == R.id.iv_shelf_cover && root.isShown()) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                covers(((ViewGroup) root).getChildAt(i), out);
            }
        }
        return out;
    }
}
