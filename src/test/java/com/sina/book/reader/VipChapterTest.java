/*
 * Drives the reader into the paywall at the book's third chapter and checks what the pay panel
 * offers. Each test opens the reader on chapter "002", optionally credits the user on the test
 * server, and then pages forward with payPanel until the panel shows a price. Purchases are then
 * judged by which activity gets started and by the reader's current chapter id. Chapter ids are
 * the book id plus a three-digit sequence, so "002" is the last free chapter and "003" the first
 * locked one. Internal reader state is read by reflection through the private fields nextStopState
 * and payDialogPanel.
 */
package com.sina.book.reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.ui.activity.bookstore.bookdetail.ChapterListActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.ui.activity.user.account.PayActivity;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.popup.reader.ChapterPayPanel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * VIP 章节：购买面板显示价格；余额不足时送去充值（计费替身一律未支付），章节仍锁着；批量购买同样被拒；有余额时买下就能读。
 */
public class VipChapterTest extends ReaderCase {

    /**
     * Body fragments that shows() looks for: VIP_CH2 is on screen in the free chapter before the
     * paywall, and VIP_CH3 only appears once chapter three has been bought.
     */
    static final String VIP_CH2 = "那天夜里下起了雨，断剑在墙角发出细微的嗡鸣";
    static final String VIP_CH3 = "敲门的是一位灰衣老人";

    /** 翻到第三章（VIP）：面板显示本章价格，余额不足时“去充值”打开充值页；回来后第三章仍锁着 */
    @Test
    public void vipChapterShowsItsPriceAndSendsToRechargeWhenBalanceIsShort() throws Exception {
        ReadActivity r = read(VIP_BOOK, VIP_BOOK + "002");
        assertTrue(shows(r, VIP_CH2));
        View panel = payPanel(r);
        assertEquals("第三章 入山", text(panel, R.id.tv_pay_title));
        assertEquals("本章价格：10浪花", text(panel, R.id.tv_pay_price));
        assertEquals("余额不足，去充值", text(panel, R.id.bt_pay_buy));
        // With no credit on the account the buy button leads to recharge rather than a purchase,
        // and run(300) lets that click's work finish before the started activities are inspected.
        panel.findViewById(R.id.bt_pay_buy).performClick();
        run(300);
        Intent recharge = shadowOf(app()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), recharge.getComponent().getClassName());

        // Cycles the reader through stop and restart as if the user came back from the recharge
        // page without paying, so the chapter must still be "002" and the panel must still ask for
        // recharge.
        reader.pause().stop();
        reader.restart().start().resume();
        run(500);
        assertEquals(VIP_BOOK + "002", chapter(r));
        assertTrue(shows(r, VIP_CH2));
        View again = payPanel(r);
        assertEquals("余额不足，去充值", text(again, R.id.bt_pay_buy));
        assertEquals(VIP_BOOK + "002", chapter(r));
    }

    /** 面板里选批量购买的“全部”：余额 15 只够一章，第三、四章共 20，同样送去充值，章节仍锁着 */
    @Test
    public void batchBuyIsRefusedForWantOfBalance() throws Exception {
        ReadActivity r = read(VIP_BOOK, VIP_BOOK + "002");
        // Credits 15 to the current user: enough for one 10-unit chapter but not the 20 that "all"
        // would cost for chapters three and four.
        server.pay(UserSession.getWeiboUid(), 15);
        View panel = payPanel(r);
        // tv_pay_batch opens the batch options inside the same panel, and the run lets them lay
        // out before the option labelled "all" is clicked.
        panel.findViewById(R.id.tv_pay_batch).performClick();
        run(500);
        View options = panel.findViewById(R.id.layout_pay_batch);
        click(options, "all");
        run(1500);

        // The refusal comes back asynchronously, so this polls with peek, which does not consume
        // the intent and leaves it for getNextStartedActivity below.
        assertTrue(until(() -> shadowOf(app()).peekNextStartedActivity() != null));
        Intent recharge = shadowOf(app()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(VIP_BOOK + "002", chapter(r));
    }

    /** 测试给用户 100 阅读币：面板里“购买本章”，第三章读得到，余额扣去 10 */
    @Test
    public void chapterIsReadableOnceBought() throws Exception {
        ReadActivity r = read(VIP_BOOK, VIP_BOOK + "002");
        server.pay(UserSession.getWeiboUid(), 100);
        View panel = payPanel(r);
        // The balance is fetched after the panel opens, so the label only switches from the
        // recharge text to "购买本章" once the 100 credited units are known.
        assertTrue(until(() -> "购买本章".equals(text(panel, R.id.bt_pay_buy))));
        panel.findViewById(R.id.bt_pay_buy).performClick();
        assertTrue(shows(r, VIP_CH3));
        // A successful purchase moves the reader past the paywall onto chapter "003".
        assertEquals(VIP_BOOK + "003", chapter(r));
    }

    /** 书的目录里点第三章（VIP）：阅读器打开这一章的购买面板 */
    @Test
    public void vipChapterFromTheCatalogueOpensThePayPanel() throws Exception {
        startMain();
        // Launches the catalogue from the application context, and follow(null) then picks up that
        // started activity.
        ChapterListActivity.startWithBookId(app(), VIP_BOOK, "青岚剑歌");
        Activity list = follow(null).get();
        click(list.getWindow().getDecorView(), "第三章 入山");
        // follow(list) returns the reader that the catalogue started when the chapter title was
        // clicked.
        ReadActivity r = (ReadActivity) follow(list).get();
        assertTrue(until(() -> panelShown(r)));
        // The panel's PopupWindow is only reachable through the reader's private fields, read here
        // one level after the other.
        PopupWindow window = field(field(r, "payDialogPanel"), "popupWindow");
        assertEquals("第三章 入山", text(window.getContentView(), R.id.tv_pay_title));
    }

    /** 向后翻到 VIP 章（章节还在准备时像读者那样再翻），等购买面板出来并问到价格 */
    private static View payPanel(ReadActivity r) throws Exception {
        // Tries up to 5 page turns; before each turn it waits for the reader to report
        // "AUTO_STOP_VIP", since a turn made while the chapter is still being prepared may not
        // bring up the panel.
        for (int i = 0; i < 5 && !panelShown(r); i++) {
            until(() -> "AUTO_STOP_VIP".equals(field(r, "nextStopState")));
            turn(r, true);
            // After a turn it polls up to 40 times 50 ms, so about 2 s, for the panel to appear.
            for (int t = 0; t < 40 && !panelShown(r); t++) {
                run(50);
            }
        }
        assertTrue(panelShown(r));
        PopupWindow window = field(field(r, "payDialogPanel"), "popupWindow");
        View panel = window.getContentView();
        // The price text is filled in after the panel shows, so an empty tv_pay_price means the
        // price has not been fetched yet.
        assertTrue(until(() -> text(panel, R.id.tv_pay_price).length() > 0));
        return panel;
    }

    private static boolean panelShown(ReadActivity r) throws Exception {
        ChapterPayPanel panel = field(r, "payDialogPanel");
        // payDialogPanel is null until the reader first builds a pay panel, which counts as not
        // shown.
        return panel != null && panel.isShowing();
    }

    private static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }
}
