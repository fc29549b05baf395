/*
 * Drives two shelf tasks of a cold start through SplashActivity to the shelf. The first is
 * offering a book shared from the WAP site through the clipboard. The second is purging books and
 * chapters the book service has taken down, which is also done again when the network comes back.
 * Each test logs in as a guest, seeds local data or the clipboard, and opens the shelf through
 * openShelf. It then polls the database, files and shelf titles with until.
 */
package com.sina.book.shelf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.RetrofitManager;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.bookmark.BookMark;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.model.ChapterModel;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.util.StorageUtil;
import com.sina.book.utils.ChapterFileManager;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.dialog.BookAddDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动时做的两件书架的事：WAP 站分享来的书（剪贴板 → from_wap_book → BookAddDialog），清除书城下架的书（网络回来时也再查）。
 */
public class ShelfStartTest extends ShelfTestBase {

    @Test
    public void aBookSharedFromTheWapSiteIsOfferedAndAdded() throws Exception {
        guestLogin();
        // The shared JSON names book 100003 and its chapter 100003002, with the current time.
        String shared = "{\"type\":\"0\",\"bid\":\"100003\",\"cid\":\"100003002\",\"time\":" + System.currentTimeMillis() + "}";
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, shared));

        // 闪屏时应用读到剪贴板里的分享，向书城取回这本书，记在 from_wap_book
        BookstoreActivity a = openShelf(() -> !PreferenceHelper.getInstance().getString("from_wap_book", "").isEmpty());
        // The shelf opens only after from_wap_book is filled, and the offer dialog then appears on
        // top of it.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof BookAddDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog offer = ShadowDialog.getLatestDialog();
        // The dialog text is built from the shared ids: chapter 2 of 长安月下.
        assertEquals("《长安月下》 第2章 第二章 一碗羹", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        // Continue saves the book and starts BookstoreActivity at the shared chapter.
        click(offer.findViewById(R.id.tv_continue));

        assertTrue(until(() -> DBBookService.queryBooksInfoBybookid("100003") != null));
        // The started intent carries the shared chapter id under the OnlineReadChapterId column
        // name.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(BookstoreActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("100003002", open.getStringExtra(DbBookDao.Properties.OnlineReadChapterId.columnName));
        // The shared chapter is stored locally with its title.
        assertEquals("第二章 一碗羹", DBChapterService.queryChapterInfoByTagWithCid("100003", "100003002").getTitle());
        // 读完回到书架
        shelfPage.pause().stop();
        shelfPage.restart().start().resume();
        // After the shelf goes through stop and restart, the newly added book is its only cell.
        assertTrue(until(() -> titles(a).equals(Collections.singletonList("长安月下"))));
    }

    @Test
    public void booksTheServiceTookDownArePurgedAtStart() throws Exception {
        guestLogin();
        // A book that stays listed, showing that the purge removes only the taken-down one.
        addBook("100001");
        // 一本后来下架了的书：书籍、章节、书签、正文缓存都在本地
        Book gone = new Book();
        gone.setBook_id("100099");
        gone.setTitle("下架的书");
        gone.setChapter_num(1);
        // The book, a chapter, a bookmark and a content file are all created for 100099 so the
        // purge can be checked on each.
        DBBookService.saveBook(gone, false);
        ChapterModel.saveChapter("100099", "100099001", "N", "第一章", "1");
        DBBookMarkService.insertBookMark(new BookMark(null, "100099", "100099001", "第一章", "书签", 0, 4, "1", null));
        // The content file is named from the book id and the user's uid, inside the book
        // directory.
        File file = new File(StorageUtil.getDirByType(StorageUtil.DIR_TYPE_BOOK), "100099|" + UserSession.getWeiboUid() + ".dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("正文".getBytes("UTF-8"));
        }

        BookstoreActivity a = openShelf();
        // Polled because the purge runs after the shelf opens; the file, chapters and bookmark
        // must all be gone.
        assertTrue(until(() -> DBBookService.queryBooksInfoBybookid("100099") == null));
        assertFalse(file.exists());
        assertTrue(DBChapterService.queryChapterByTag("100099").isEmpty());
        assertTrue(DBBookMarkService.queryBookMark("100099", null).isEmpty());
        assertTrue(until(() -> titles(a).equals(Arrays.asList("青岚剑歌"))));
    }

    @Test
    public void theCataloguesTakenDownBookAndChapterAreCheckedAtStart() throws Exception {
        guestLogin();
        // Per the titles asserted below, 100005 is 山城旧事 and 100006 is 运河千年.
        addBook("100005");
        addBook("100006");
        // 《山城旧事》第一章读过，正文存在本地
        ChapterFileManager.saveChapterResponse(RetrofitManager.getInstance().createApi()
                .getChapterSingle("100005", "100005001", UserSession.getWeiboAccessToken(), "").execute());
        // Saving the fetched chapter response gives the chapter a non-zero length, the
        // precondition for seeing it reset.
        assertTrue(DBChapterService.queryChapterInfoByTagWithCid("100005", "100005001").getLength() > 0);

        // 书目里下架了《运河千年》和《山城旧事》第一章：启动时书从书架清掉，章节的本地正文作废
        BookstoreActivity a = openShelf();
        assertTrue(until(() -> titles(a).equals(Arrays.asList("山城旧事"))));
        // The chapter row stays, but its length drops to 0, so its local text no longer counts.
        assertTrue(until(() -> DBChapterService.queryChapterInfoByTagWithCid("100005", "100005001").getLength() == 0));
    }

    /** 网络回来（断开 → Wi-Fi）：书城再查一次下架的书，书架上下架的那本被清掉 */
    @Test
    public void networkBackChecksForTakenDownBooksAgain() throws Exception {
        guestLogin();
        // The shelf is opened before the book is saved, so the start-time purge cannot be what
        // removes it.
        openShelf();
        Book gone = new Book();
        gone.setBook_id("100099");
        gone.setTitle("下架的书");
        DBBookService.saveBook(gone, false);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // First no active network, then connected Wi-Fi, each announced by a connectivity
        // broadcast, so the app sees a disconnect followed by a reconnect.
        for (NetworkInfo info : new NetworkInfo[]{null, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)}) {
            shadowOf(cm).setActiveNetworkInfo(info);
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Lets the receiver handle each broadcast before the next state is set.
            run(100);
        }
        assertTrue(until(() -> DBBookService.queryBooksInfoBybookid("100099") == null));
    }
}
