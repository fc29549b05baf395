/*
 * Tests daily sign-in, tasks and their rewards, level and VIP display, the welfare bag and reading
 * history by driving the real activities. The task helpers read each tab's `TaskListAdapter` into
 * "name|status" strings, finding the tab's fragment by its view-pager tag, so assertions can
 * compare whole lists. `vouchers()` blanks the cached voucher preference and reloads the account,
 * so the number it returns comes from a fresh server reply. `readAndLeave` opens the reader at a
 * chapter, presses back and answers the add-to-shelf dialog, and the history tests read the
 * records this leaves.
 */
package com.sina.book.user;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.adapter.task.TaskListAdapter;
import com.sina.book.engine.ModelFactory;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.bookstore.SignActivity;
import com.sina.book.ui.activity.bookstore.TaskActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.ui.activity.splash.SplashActivity;
import com.sina.book.ui.activity.user.HistoryActivity;
import com.sina.book.ui.activity.user.LevelActivity;
import com.sina.book.ui.activity.user.welfare.WelfareActivity;
import com.sina.book.utils.PreferenceHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 成长：每日签到（一天一次）、三个页签的任务与领奖（只领一次）、等级与 VIP、福利袋、阅读历史（点一条重新打开那本书）。
 */
public class GrowthTest extends UserCase {

    @Test
    public void signOnceADay() {
        guest();
        phoneLogin("13800138041");
        SignActivity sign = open(SignActivity.class);
        // The quiz question ends in 的作者是？, so waiting for that text means the options have loaded.
        assertTrue(until(() -> shows(sign, "的作者是？")));
        RecyclerView options = sign.findViewById(R.id.recycler_sign_question);
        TextView button = sign.findViewById(R.id.bt_sign);
        // 逐个选项试：答错的被拒（“回答不正确”），答对的签上
        for (int i = 0; i < options.getAdapter().getItemCount() && button.isEnabled(); i++) {
            tapItem(options, i);
            button.performClick();
            // The result of this wait is deliberately ignored: either outcome is fine, and the
            // loop condition decides whether to try the next option.
            until(() -> button.isEnabled() || "今日已签到".contentEquals(button.getText()));
            run(300);
        }
        assertEquals("今日已签到", button.getText().toString());
        assertFalse(button.isEnabled());
        // One successful sign-in sets the local day count to 1.
        assertEquals(1, PreferenceHelper.getInstance().getInt("sign_day_count", 0));
        // 当天再开：已签到，不能再签
        SignActivity again = open(SignActivity.class);
        // A freshly opened page must show the signed state on its own button, not rely on the
        // first page's.
        assertTrue(until(() -> "今日已签到".contentEquals(((TextView) again.findViewById(R.id.bt_sign)).getText())));
        assertFalse(again.findViewById(R.id.bt_sign).isEnabled());
    }

    /** 任务页第 tab 页（0 日常、1 成长、2 周期）列出的任务：名称|状态（1 已领取、2 领取、3 未完成） */
    private static List<String> tasks(TaskActivity page, int tab) {
        List<String> names = new ArrayList<>();
        // Reads straight from the adapter, so rows off screen are listed too.
        TaskListAdapter adapter = (TaskListAdapter) taskList(page, tab).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // For example, "逛逛书城|2" means the browse-bookstore task is ready to claim.
            names.add(adapter.getItem(i).getTask_name() + "|" + adapter.getItem(i).getTask_status());
        }
        return names;
    }

    /** 打开书城（精选页）即完成“逛逛书城”：任务页（条件达成时它重新加载）上它变为可以领取；等重新加载也答复了 */
    private static TaskActivity openTasksAfterBookstore() throws Exception {
        // The bookstore activity is left running, and the task page opens on top of it.
        open(BookstoreActivity.class, new Intent(app(), BookstoreActivity.class).putExtra("index", 1));
        TaskActivity page = open(TaskActivity.class);
        assertTrue(until(() -> tasks(page, 0).contains("逛逛书城|2")));
        // Waiting for every outstanding request keeps the task page's reload from answering after
        // the caller starts asserting or claiming.
        assertTrue(untilRequestsAnswered());
        return page;
    }

    @Test
    public void tasksInThreeTabsRewardClaimedOnce() throws Exception {
        guest();
        phoneLogin("13800138042");
        TaskActivity page = openTasksAfterBookstore();
        TabLayout tabs = page.findViewById(R.id.tablayout);
        assertEquals("日常任务", tabs.getTabAt(0).getText().toString());
        assertEquals("成长任务", tabs.getTabAt(1).getText().toString());
        assertEquals("周期任务", tabs.getTabAt(2).getText().toString());
        // The daily tab holds 4 tasks and the growth tab 2. The periodic tab holds only the weekly
        // 60-minute reading task, still incomplete with status 3.
        assertEquals(4, tasks(page, 0).size());
        assertEquals(2, tasks(page, 1).size());
        assertEquals("[本周阅读满60分钟|3]", tasks(page, 2).toString());
        // Takes the server's voucher total first, so the reward can be checked as a difference of
        // 5.
        int vouchers = vouchers();
        claim(page);
        // 领过的排到“去完成”的后面，按名字找回它
        assertTrue(until(() -> tasks(page, 0).contains("逛逛书城|1")));
        assertEquals(vouchers + 5, vouchers());
    }

    private static RecyclerView taskList(TaskActivity page, int tab) {
        // Fragments of a `FragmentPagerAdapter` are tagged "android:switcher:<pager
        // id>:<position>", so this finds the tab's fragment directly. It throws if that tab's
        // fragment has not been created.
        return page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_task + ":" + tab)
                .getView().findViewById(R.id.ry_task);
    }

    /** 点“逛逛书城”的领取按钮，返回这个按钮 */
    private static View claim(TaskActivity page) {
        RecyclerView rv = taskList(page, 0);
        TaskListAdapter adapter = (TaskListAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if ("逛逛书城".equals(adapter.getItem(i).getTask_name())) {
                // A row must be bound before its view holder can be fetched, so the list scrolls
                // to it and gets 100 ms to lay it out.
                rv.scrollToPosition(i);
                run(100);
                View button = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.bt_task_type);
                button.performClick();
                // 500 ms lets the claim request go out before callers poll for status 1.
                run(500);
                return button;
            }
        }
        // If no row is found, the failure message lists the tab's tasks as name|status.
        throw new AssertionError(tasks(page, 0).toString());
    }

    /** 服务端记的代金券（经 app 的账户接口取回） */
    private static int vouchers() {
        // Blanking the cached value first makes the wait below end only once a fresh account reply
        // has been stored.
        PreferenceHelper.getInstance().putString("ACCOUNT_DJ", "");
        ModelFactory.getUserAccountModel().getUserAccountData();
        until(() -> !PreferenceHelper.getInstance().getString("ACCOUNT_DJ", "").isEmpty());
        // If no reply is stored, the empty string makes `parseInt` throw `NumberFormatException`.
        return Integer.parseInt(PreferenceHelper.getInstance().getString("ACCOUNT_DJ", ""));
    }

    /** 打开应用（闪屏）即完成“每日打开应用”：任务页上它可以领取 */
    @Test
    public void openingTheAppCompletesTheDailyOpenTask() {
        guest();
        phoneLogin("13800138044");
        SplashActivity splash = open(SplashActivity.class);
        // 闪屏等到升级检查答复，做启动的事，再过 2 秒打开下一页
        assertTrue(until(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // The task page is opened only after the splash has moved on, and by then the daily-open
        // task must be claimable.
        TaskActivity page = open(TaskActivity.class);
        assertTrue(until(() -> tasks(page, 0).contains("每日打开应用|2")));
    }

    /** 领奖只一次：两个页面都显示“领取”，先在一个领了，另一个再领被服务端拒绝（97），奖励不再发 */
    @Test
    public void rewardOnlyOnce() throws Exception {
        guest();
        phoneLogin("13800138043");
        TaskActivity first = openTasksAfterBookstore();
        // Both pages load while the task is still claimable, so each shows its claim button.
        TaskActivity second = open(TaskActivity.class);
        assertTrue(until(() -> tasks(second, 0).contains("逛逛书城|2")));
        int vouchers = vouchers();
        claim(first);
        assertTrue(until(() -> tasks(first, 0).contains("逛逛书城|1")));
        // The second claim is refused by the server. Its row still ends at status 1, and the
        // voucher total rises by 5 only once.
        claim(second);
        assertTrue(until(() -> tasks(second, 0).contains("逛逛书城|1")));
        assertEquals(vouchers + 5, vouchers());
    }

    @Test
    public void levelAndVip() {
        guest();
        String uid = phoneLogin("13800138044");
        server.pay(uid, 6000);
        LevelActivity level = open(LevelActivity.class, new Intent(app(), LevelActivity.class).putExtra("num", 0));
        // A new account is LV.1 with 0 of 100 points, and level 2 rewards 10 vouchers. The 6000
        // paid gives VIP.1, shown as 6000 of 20000.
        assertTrue(until(() -> shows(level, "LV.1") && shows(level, "0/100") && shows(level, "2级将获得10代金券奖励")));
        assertTrue(until(() -> shows(level, "VIP.1") && shows(level, "6000元/20000元")));
    }

    /** 等级表展开后到 10 级（创建书单要 10 级） */
    @Test
    public void levelTableReachesTen() {
        guest();
        phoneLogin("13800138046");
        LevelActivity level = open(LevelActivity.class, new Intent(app(), LevelActivity.class).putExtra("num", 0));
        assertTrue(until(() -> shows(level, "LV.1")));
        // The first fragment of the level screen holds the level table and its expand control.
        View page = level.getSupportFragmentManager().getFragments().get(0).getView();
        page.findViewById(R.id.layout_more).performClick();
        run(300);
        // 表头加各级一行
        assertTrue(((RecyclerView) page.findViewById(R.id.rv_level_head)).getAdapter().getItemCount() >= 11);
    }

    @Test
    public void welfareBag() {
        guest();
        phoneLogin("13800138045");
        WelfareActivity empty = open(WelfareActivity.class);
        // Before the shelf welfare is requested, the bag is empty and shows its empty layout.
        assertTrue(until(() -> empty.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
        // Requesting the shelf welfare puts a 5-voucher reading welfare in the bag, which a newly
        // opened page then lists.
        ModelFactory.getWelfareModel().getShelfWelfare();
        run(500);
        WelfareActivity bag = open(WelfareActivity.class);
        assertTrue(until(() -> shows(bag, "阅读福利") && shows(bag, "5代金券")));
    }

    /** 在阅读器里读 chapterId 那一章，退出时点问加书架的对话框里的 button（tv_left 加入，tv_right 不加） */
    private static void readAndLeave(String bookId, String chapterId, int button) {
        Intent intent = new Intent(app(), ReadActivity.class);
        // The extras are keyed by DAO column names, the same keys the history page sends when it
        // reopens a book.
        intent.putExtra(DbBookDao.Properties.BookId.columnName, bookId);
        intent.putExtra(DbBookDao.Properties.OnlineReadChapterId.columnName, chapterId);
        ReadActivity reader = open(ReadActivity.class, intent);
        // 2000 ms lets the reader load the chapter before back is pressed.
        run(2000);
        // Back goes through `onKeyDown` so the reader asks about the shelf instead of closing at
        // once.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog().findViewById(button).performClick();
        // The reader finishes only after the dialog has been answered.
        assertTrue(until(reader::isFinishing));
    }

    /** 阅读历史里的书名与时间，按显示顺序 */
    private static List<String> historyRows(HistoryActivity history) {
        List<String> out = new ArrayList<>();
        RecyclerView list = history.findViewById(R.id.rv_history);
        // Walks attached child views, so only rows currently laid out are collected, each adding
        // all of its texts in order.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.addAll(texts(list.getChildAt(i)));
        }
        return out;
    }

    /** 书架上的书（读后加入书架）与不在书架的书都列在阅读历史里 */
    @Test
    public void historyListsShelfAndOffShelfBooks() {
        guest();
        // `tv_left` keeps 长安月下 on the shelf and `tv_right` leaves 晴天的约定 off it, yet both must
        // appear in history.
        readAndLeave("100003", "100003001", R.id.tv_left);
        readAndLeave("100004", "100004001", R.id.tv_right);
        HistoryActivity history = open(HistoryActivity.class);
        assertTrue(until(() -> shows(history, "长安月下") && shows(history, "晴天的约定")));
    }

    /** 不留在书架的书：后读的排在前，时间是读的时候 */
    @Test
    public void historyNewestFirstWithReadTimes() {
        guest();
        readAndLeave("100003", "100003001", R.id.tv_right);
        // 100004 is read last, so its title 晴天的约定 must be the first text of the first row.
        readAndLeave("100004", "100004001", R.id.tv_right);
        HistoryActivity history = open(HistoryActivity.class);
        assertTrue(until(() -> historyRows(history).size() > 0));
        List<String> rows = historyRows(history);
        assertEquals(rows.toString(), "晴天的约定", rows.get(0));
        // A 1970 date would mean a zero timestamp. Instead the rows must carry today's date in
        // yyyy-MM-dd form.
        assertFalse(rows.toString(), rows.toString().contains("1970"));
        assertTrue(rows.toString(), rows.toString().contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
    }

    @Test
    public void historyReopensTheBook() {
        guest();
        // 在阅读器里读《霓虹街的修理铺》第二章，退出时不加入书架（留下阅读记录）
        readAndLeave("100002", "100002002", R.id.tv_right);

        HistoryActivity history = open(HistoryActivity.class);
        assertTrue(until(() -> shows(history, "霓虹街的修理铺")));
        // Tapping the single row must start the reader with the same book and chapter that were
        // read.
        tapItem(history.findViewById(R.id.rv_history), 0);
        Intent read = shadowOf(history).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("100002", read.getStringExtra(DbBookDao.Properties.BookId.columnName));
        assertEquals("100002002", read.getStringExtra(DbBookDao.Properties.OnlineReadChapterId.columnName));
    }
}
