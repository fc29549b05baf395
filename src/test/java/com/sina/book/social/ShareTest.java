/*
 * Tests sharing a book, a quote or the app through the TransShare relay page. A share bar's
 * channel is picked by label, and the result is handed back the way each channel delivers it. For
 * Weibo, shareByWeibo waits for the returned intent and passes it to the same relay instance
 * through newIntent. The tests then check the toast and that the page finishes, and for Weibo also
 * the task counters kept by TaskHelp and the task list's status.
 */
package com.sina.book.social;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.adapter.task.TaskListAdapter;
import com.sina.book.ui.activity.bookstore.TaskActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.activity.share.ShareActivity;
import com.sina.book.ui.activity.share.TransShare;
import com.sina.book.useraction.taskstatistic.TaskHelp;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 分享一本书、一段摘录或应用：经 TransShare 与分享 SDK 替身（微博、QQ）；微博分享成功记下每日分享与成长分享，
 * 任务跟踪据此把服务端的“每日分享”变为可领取。
 */
public class ShareTest extends SocialCase {

    /** 点分享栏里名为 name 的渠道 */
    static void tapChannel(View sheet, String name) {
        // Each child of the share bar is a TextView whose text is the channel name.
        ViewGroup bar = sheet.findViewById(R.id.share_bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // contentEquals compares the String with the view's CharSequence text without
            // converting it first.
            if (name.contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
                return;
            }
        }
        // An unknown channel name fails the test, naming what was asked for.
        throw new AssertionError(name);
    }

    /** 打开分享中转页；微博替身像微博客户端那样把结果以新 intent 交回这个（single top）页面 */
    static TransShare shareByWeibo() throws Exception {
        // The relay page is the activity the share sheet just requested; the controller is kept so
        // a new intent can be delivered to it.
        ActivityController<TransShare> share = openController();
        Intent back = null;
        // The result intent is polled up to 100 times, 50 ms apart, about 5 s of run time in all.
        for (int i = 0; i < 100 && back == null; i++) {
            run(50);
            back = shadowOf(app()).getNextStartedActivity();
        }
        assertEquals(TransShare.class.getName(), back.getComponent().getClassName());
        // The returned intent must carry the single-top flag, as a reply to an existing top
        // instance would.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // newIntent delivers it to the existing instance, which then reports success and finishes.
        share.newIntent(back);
        run(200);
        return share.get();
    }

    /** 任务页“每日分享”去完成：分享应用到微博，成功后它变为可领取 */
    @Test
    public void shareAppForTheDailyTask() throws Exception {
        phoneLogin("13800000071");
        TaskActivity.start(app());
        TaskActivity tasks = open();
        // The first task tab's fragment is found by FragmentPagerAdapter's
        // "android:switcher:<pager id>:0" tag.
        RecyclerView list = tasks.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_task + ":0")
                .getView().findViewById(R.id.ry_task);
        assertTrue(until(() -> row(list, "每日分享") != null));
        // The daily-share row's action button opens the share dialog.
        row(list, "每日分享").findViewById(R.id.bt_task_type).performClick();
        run(300);
        tapChannel(dialog(), "微博");

        TransShare share = shareByWeibo();
        assertEquals("微博分享成功", toast());
        assertTrue(share.isFinishing());
        // A successful Weibo share sets counter 403 to 1 and leaves 511 at 0.
        assertEquals(1, TaskHelp.getValue(403));
        assertEquals(0, TaskHelp.getValue(511));
        TaskListAdapter adapter = (TaskListAdapter) list.getAdapter();
        // The adapter's data is polled until the daily-share task reaches status 2, which the
        // method's description calls claimable; a missing row keeps the wait going.
        assertTrue(until(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if ("每日分享".equals(adapter.getItem(i).getTask_name())) return adapter.getItem(i).getTask_status() == 2;
            }
            return false;
        }));
    }

    /** 书的简介页分享到 QQ：分享框显示书名，QQ 替身答成功，中转页关闭 */
    @Test
    public void shareBookToQq() throws Exception {
        phoneLogin("13800000072");
        BookDetailActivity.start(app(), "100002");
        BookDetailActivity detail = open();
        detail.findViewById(R.id.titlebar_iv_right).performClick();
        run(200);
        View sheet = dialog();
        // The sheet shows the book name in title marks.
        assertTrue(shows(sheet, "《霓虹街的修理铺》"));
        tapChannel(sheet, "QQ");
        // The QQ channel also goes through the relay page, but its outcome is read only from the
        // toast.
        TransShare share = open();
        assertTrue(until(() -> "分享成功".equals(toast())));
        assertTrue(share.isFinishing());
    }

    /** 没装微信时分享到微信：提示与微信登录时同一句，中转页关闭 */
    @Test
    public void shareToWeChatWithoutWeChatSaysSo() throws Exception {
        // A guest account is enough, because the share fails before any account data is needed.
        guest();
        BookDetailActivity.start(app(), "100002");
        BookDetailActivity detail = open();
        detail.findViewById(R.id.titlebar_iv_right).performClick();
        run(200);
        tapChannel(dialog(), "微信");
        TransShare share = open();
        // No WeChat is installed in the test environment. The relay shows the not-installed
        // message that WeChat login also uses, then finishes.
        assertTrue(until(() -> "您的手机还没有安装“微信”哦~".equals(toast())));
        assertTrue(share.isFinishing());
    }

    /** 阅读页选中一段分享：卡片上是摘录与书名，换个底色，分享到微博，每日分享记一次 */
    @Test
    public void shareQuoteToWeibo() throws Exception {
        phoneLogin("13800000073");
        // The extras are the book id, the chapter id, the quoted text and the book title, as the
        // reader would pass them.
        ShareActivity.start(app(), "100002", "100002001", "修理铺的灯一直亮到深夜，照着整条霓虹街", "霓虹街的修理铺");
        ShareActivity card = open();
        assertTrue(shows(card, "修理铺的灯一直亮到深夜"));
        assertTrue(shows(card, "————《霓虹街的修理铺》"));
        assertTrue(shows(card, "书友0073"));
        // Choosing another background first checks that sharing still works after the card style
        // changes.
        card.findViewById(R.id.civ_share_bg_4).performClick();
        run(100);
        card.findViewById(R.id.rb_share_weibo).performClick();
        TransShare share = shareByWeibo();
        assertEquals("微博分享成功", toast());
        assertTrue(share.isFinishing());
        // Sharing a quote to Weibo counts toward counter 403 just as sharing the app does.
        assertEquals(1, TaskHelp.getValue(403));
    }
}
