/*
 * Shared setup and view helpers for shelf tests. Before each test, freshPhone marks the gender
 * guide and privacy agreement as done. Tests then call guestLogin, seed books with addBook and
 * reach the shelf with openShelf. openShelf starts SplashActivity, follows the intent it launches
 * into BookstoreActivity, and keeps that activity's controller in shelfPage for later lifecycle
 * steps. titles, cell, grid, byText and row read the shelf's RecyclerView and views, while click
 * and menu press views and then let the main looper run.
 */
package com.sina.book.shelf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.book.AppTest;
import com.sina.book.R;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseApp;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.engine.model.ChapterModel;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.splash.SplashActivity;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.UserSession;

import org.greenrobot.greendao.Property;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 书架测试公用：每个测试一台新的手机（进程内单例里留着的偏好、排序、分组查询清掉；性别引导与隐私协议已走过），
 * 游客静默注册，由 SplashActivity 走到 BookstoreActivity 的书架页。
 */
public abstract class ShelfTestBase extends AppTest {

    @Before
    public void freshPhone() throws Exception {
        // 用过的手机：性别引导走过，隐私协议已同意
        PreferenceHelper.getInstance().putBoolean("PREFERENCES_GUIDE", true);
        PreferenceHelper.getInstance().putInt("srp_agree_checked", 2);
    }

    static void reset(String cls, String field, Object value) throws Exception {
        // Sets a field by name through reflection; because set(null, …) is used, only static
        // fields work, which suits clearing in-process singletons between tests.
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** 游客静默注册（启动时 BaseApp.checkLogin 做的那样），等到有 token */
    static void guestLogin() {
        // Registration finishes asynchronously, so the next line polls until logged in, then gives
        // follow-up work 300 ms on the looper.
        BaseApp.checkLogin(false);
        assertTrue(until(LoginManager::isWeiboLoggedIn));
        run(300);
    }

    /** 像搜索页“加入书架”那样放一本书（书目来自书城服务） */
    static void addBook(String bid) throws Exception {
        // A blocking call to the book service; the body's books feed both the saved book and its
        // first chapter.
        BookInfo info = RetrofitManager.getInstance().createApi().getBookInfo(bid, UserSession.getWeiboAccessToken(), "").execute().body();
        DBBookService.saveBook(ModelFactory.getBookInfoModel().getBook(info.getBooks()), false);
        DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.IsUpdateList}, new String[]{"-1"}, bid);
        ChapterModel.saveFirstChapter(info.getBooks());
    }

    /** 书架页（BookstoreActivity）的生命周期，用来离开再回到书架 */
    ActivityController<BookstoreActivity> shelfPage;

    /** 冷启动到书架页 */
    BookstoreActivity openShelf() throws Exception {
        // No extra wait is needed during the splash.
        return openShelf(() -> true);
    }

    /** 冷启动到书架页；闪屏停到 splashDone 成立（闪屏期间应用在后台取的东西）为止 */
    BookstoreActivity openShelf(java.util.concurrent.Callable<Boolean> splashDone) throws Exception {
        // setup() runs the create, start and resume steps.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2500 ms of looper time passes before the splash's started intent is read.
        run(2500);
        assertTrue(until(splashDone));
        // The shelf is built from the intent the splash started, so any extras the splash set
        // reach it.
        shelfPage = Robolectric.buildActivity(BookstoreActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        BookstoreActivity shelf = shelfPage.get();
        // 真机（targetSdk 26）上窗口第一次布局时把焦点交给第一个可获焦的视图；Robolectric 的
        // Activity.getCurrentFocus 只报测试设定的
        shadowOf(shelf).setCurrentFocus(grid(shelf));
        // 书架读出来时（EventBusEvent 1）本周阅读时长也一起填上
        TextView week = shelf.findViewById(R.id.tv_shelf_weeklyread);
        assertTrue(until(() -> week.getText().length() > 0));
        // Gives the shelf's remaining posted work another 500 ms.
        run(500);
        return shelf;
    }

    /** 书架适配器里的格子数（书与分组，不含空位与底栏） */
    static int shelfCount(Activity a) {
        // Two adapter items are not cells, so an adapter with 5 items shows 3 books or groups.
        return grid(a).getAdapter().getItemCount() - 2;
    }

    static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.rv_shelf);
    }

    /** 书架格子里的名字（书名或分组名），按显示顺序 */
    static java.util.List<String> titles(Activity a) {
        java.util.List<String> out = new java.util.ArrayList<>();
        RecyclerView rv = grid(a);
        // Only attached child views are read, so cells scrolled out of view are not listed, and
        // hidden title views are skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View title = rv.getChildAt(i).findViewById(R.id.tv_shelf_title);
            if (title != null && title.getVisibility() == View.VISIBLE) {
                out.add(((android.widget.TextView) title).getText().toString());
            }
        }
        return out;
    }

    /** 书架上名为 name 的格子 */
    static ViewGroup cell(Activity a, String name) {
        titles(a);
        RecyclerView rv = grid(a);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View title = rv.getChildAt(i).findViewById(R.id.tv_shelf_title);
            if (title != null && name.equals(((android.widget.TextView) title).getText().toString())) {
                return (ViewGroup) rv.getChildAt(i);
            }
        }
        // Returns null when no attached cell has that name.
        return null;
    }

    /** 点一下，再让主线程跑完点击引出的消息（ButterKnife 的防连点要等主线程才重新接受点击） */
    static void click(View v) {
        // Fails the test if no click listener handled the press.
        assertTrue(v.performClick());
        run(100);
    }

    /** 书架右上角菜单中的一项 */
    static void menu(Activity a, int item) {
        click(a.findViewById(R.id.iv_shelf_menu));
        // The item lives in the popup window that the menu button just opened.
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    /** root 下文字正好是 text 的视图 */
    static TextView byText(View root, String text) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        // findViewsWithText matches by containment and ignores case, so the loop keeps only an
        // exact match.
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : out) {
            if (((TextView) v).getText().toString().equals(text)) {
                return (TextView) v;
            }
        }
        // Throws instead of returning null when nothing matches.
        throw new AssertionError("没有 " + text);
    }

    /** 列表中含文字 text 的那一行（或格子） */
    static View row(View root, String text) {
        View item = byText(root, text);
        // Climbs to the ancestor that is a direct child of a RecyclerView, so the view must sit
        // inside one.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }
}
