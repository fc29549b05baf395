/*
 * Tests the bookstore home activity, opened from the intent its own start method sends. One test
 * walks the four bottom tabs and checks the pager index each radio button selects. It then presses
 * back twice: the first press only returns the pager to page 0 and starts nothing, and the second
 * starts a home-category intent. The other two tests log in first and then wait for server-driven
 * popups: the shelf welfare banner, read by reflection from a field, and the daily-task receive
 * dialog followed by the reward dialog.
 */
package com.sina.book.discovery;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.sina.book.R;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.view.CustomViewPager;
import com.sina.book.widget.dialog.TaskReceiveDialog;
import com.sina.book.widget.dialog.TaskRewardDialog;
import com.sina.book.widget.popup.welfare.WelfareBanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 书城首页：四个页签切换，返回键先回书架再离开；服务端给出福利时出福利条，达成每日任务时出领取框。
 */
public class BookstoreHomeTest extends DiscoveryBase {

    /**
     * HandpickTest also uses this, so both open the home screen the same way; sent captures the
     * intent without starting it.
     */
    static Intent home() {
        return sent(BookstoreActivity::start);
    }

    @Test
    public void tabsSwitchAndBackReturnsToShelfThenLeaves() throws Exception {
        BookstoreActivity store = open(BookstoreActivity.class, home());
        CustomViewPager pager = (CustomViewPager) store.findViewById(R.id.container);
        tap(store.findViewById(R.id.rb_handpick));
        assertEquals(1, pager.getCurrentItem());
        tap(store.findViewById(R.id.rb_list));
        assertEquals(2, pager.getCurrentItem());
        tap(store.findViewById(R.id.rb_user));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(until(() -> shows(root(store), "我的账户")));

        // onKeyDown is called directly, so the activity's own key handling decides what back does.
        store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, pager.getCurrentItem());
        // A null result means the first back press only switched the page and asked for no new
        // screen.
        assertEquals(null, started(store));
        store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(started(store).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void shelfWelfareFromTheServiceShowsTheBanner() throws Exception {
        login();
        BookstoreActivity store = open(BookstoreActivity.class, home());
        // The failure message lists the texts of the latest dialog, if any, to show what appeared
        // instead of the banner.
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog() == null ? null : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())),
                until(() -> get(store, "shelfWelfareView") != null && ((WelfareBanner) get(store, "shelfWelfareView")).isShowing()));
        View banner = ((WelfareBanner) get(store, "shelfWelfareView")).getPopupWindow().getContentView();
        assertTrue(texts(banner).toString(), shows(banner, "阅读福利"));
    }

    @Test
    public void dailyTaskDoneOffersItsReward() throws Exception {
        login();
        BookstoreActivity store = open(BookstoreActivity.class, home());
        // 打开精选页 = 每日打开书城（任务条件 401）
        tap(store.findViewById(R.id.rb_handpick));
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof TaskReceiveDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 写出是哪个任务，只有一个“领取”
        assertTrue(shows(dialog.getWindow().getDecorView(), "逛逛书城"));
        // Collections.frequency counts the exact 领取 texts, so a dialog that offers several
        // claimable tasks fails here.
        assertEquals(1, java.util.Collections.frequency(texts(dialog.getWindow().getDecorView()), "领取"));
        tap(dialog.findViewById(R.id.tv_task_get));
        // 领到任务 2（逛逛书城，条件 401）的奖励：5 代金券、2 积分
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof TaskRewardDialog));
        see(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5代金券 2积分");
    }
}
