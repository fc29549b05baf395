/*
 * Tests chapter download from the reader and the detail page. The free-book test adds the book,
 * opens the download screen, expects all four chapters preselected with a free-download button,
 * checks each chapter's stored length, and then reads chapter four offline. offline clears the
 * active network through the ConnectivityManager shadow and points book.api.host at a loopback
 * port; online points it back at the server URL. The other tests expect a refusal toast for a
 * limited-free book, and a recharge prompt when a zero-balance phone user buys VIP chapters.
 */
package com.sina.book.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.ui.activity.adverbdownload.ChapterDownloadActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.ui.activity.user.account.PayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 章节下载（ChapterDownloadActivity）：免费章节下进书的文件、断网也能读；付费章节余额不足时被拒、送去充值。
 */
public class ChapterDownloadTest extends ReaderCase {

    /**
     * Chapter ids are this id plus a three-digit number, for example 100005001 to 100005004.
     */
    static final String FREE_BOOK = "100005";

    /** 书架上的《山城旧事》全选“免费下载”：四章都写进书的文件；断网后打开第四章照样能读 */
    @Test
    public void freeChaptersAreDownloadedAndReadOffline() throws Exception {
        guest();
        BookDetailActivity.start(app(), FREE_BOOK);
        Activity detail = follow(null).get();
        until(() -> detail.findViewById(R.id.tv_add).isShown());
        detail.findViewById(R.id.tv_add).performClick();
        ChapterDownloadActivity.startDownload(detail, FREE_BOOK);
        // The download screen may be started from the activity or from the application context, so
        // both shadows are checked.
        assertTrue(until(() -> shadowOf(detail).peekNextStartedActivity() != null || shadowOf(app()).peekNextStartedActivity() != null));
        Activity download = follow(detail).get();
        TextView chosen = download.findViewById(R.id.tv_choose_num);
        assertTrue(until(() -> "4".equals(chosen.getText().toString())));
        TextView button = download.findViewById(R.id.bt_buywithdownload);
        assertEquals("免费下载", button.getText().toString());
        button.performClick();
        assertTrue(until(() -> toasts().contains("下载完成")));
        for (int i = 1; i <= 4; i++) {
            // "00" + i builds 100005001 to 100005004; the two zeros fit only single-digit i, which
            // holds for four chapters.
            assertTrue(DBChapterService.queryChapterInfoByTagWithCid(FREE_BOOK, FREE_BOOK + "00" + i).getLength() > 0);
        }

        offline();
        // try/finally restores the host even if reading fails, so later tests run online again.
        try {
            ReadActivity.startReader(app(), FREE_BOOK, FREE_BOOK + "004", null, null, true);
            ReadActivity r = openReader(null);
            assertTrue(shows(r, "离开山城那天，我又走了一遍那条石阶"));
        } finally {
            online();
        }
    }

    /** 限免的《长安月下》：阅读器里点下载，不进下载页，提示不支持批量下载 */
    @Test
    public void aLimitedFreeBookIsNotBatchDownloaded() throws Exception {
        ReadActivity r = read("100003", "100003001");
        r.findViewById(R.id.titlebar_iv_download).performClick();
        assertTrue(until(() -> toasts().contains("本书暂不支持批量下载")));
    }

    /** 手机号用户（余额 0）在阅读器里点下载，全选《青岚剑歌》去结算：付费章节余额不足，送去充值，VIP 章没有下下来 */
    @Test
    public void paidChaptersAreRefusedForWantOfBalance() throws Exception {
        phoneUser();
        ReadActivity r = read(VIP_BOOK, VIP_BOOK + "001");
        r.findViewById(R.id.titlebar_iv_download).performClick();
        assertTrue(until(() -> shadowOf(r).peekNextStartedActivity() != null || shadowOf(app()).peekNextStartedActivity() != null));
        Activity download = follow(r).get();
        // Waits for the chapter-range row before touching the controls.
        assertTrue(until(() -> find(download.getWindow().getDecorView(), "第1-4章") != null));
        TextView button = download.findViewById(R.id.bt_buywithdownload);
        // Choosing all moves the button label to checkout; each further press advances one stage,
        // to buy-and-download and then to payment.
        download.findViewById(R.id.titlebar_download_choose).performClick();
        assertTrue(until(() -> "去结算".equals(button.getText().toString())));
        button.performClick();
        assertTrue(until(() -> "购买并下载".equals(button.getText().toString())));
        button.performClick();
        assertTrue(until(() -> field(download, "payDialog") != null));
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        // With a zero balance the popup shows a price of 20, and its recharge button must lead to
        // PayActivity.
        assertEquals("需支付：20浪花", ((TextView) popup.findViewById(R.id.tv_nomoney_price)).getText().toString());
        popup.findViewById(R.id.bt_nomoney_recharge).performClick();
        Intent recharge = shadowOf(download).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), recharge.getComponent().getClassName());
        // Chapters 003 and 004 must hold no content: no row, a null length or a zero length all
        // pass.
        for (String cid : new String[]{VIP_BOOK + "003", VIP_BOOK + "004"}) {
            Chapter c = DBChapterService.queryChapterInfoByTagWithCid(VIP_BOOK, cid);
            assertTrue(c == null || c.getLength() == null || c.getLength() == 0);
        }
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // API calls go to a loopback port instead of the server URL, so none of them reach the
        // server while offline.
        System.setProperty("book.api.host", "http://127.0.0.1:9");
    }

    private static void online() {
        System.setProperty("book.api.host", server.url());
    }
}
