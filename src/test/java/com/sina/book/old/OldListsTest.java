/*
 * Drives legacy list screens that are opened directly by Intent under Robolectric, checking which
 * titles each shows and in what order. The screens covered are the hot, new and free lists, the
 * "all read" list, the sales chart, and the book home tabs with the cloud shelf. login waits until
 * the server accepts the stored token. open builds and sets up an activity, then lets queued work
 * run. titles pulls BookInfo titles out of a ListView adapter, skipping rows that are not books.
 */
package com.sina.book.old;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sina.book.AppTest;
import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.data.BookInfo;
import com.sina.book.data.DateType;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.model.LoginResultModel;
import com.sina.book.ui.AllReadActivity;
import com.sina.book.ui.BookHomeActivity;
import com.sina.book.ui.NetBookListActivity;
import com.sina.book.ui.SellFastChildListActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.view.CollectFragment;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 旧版书单页面（无菜单入口，按 intent 打开）对书城服务替身的书目：
 * 书目按热度为 青岚剑歌 长安月下 晴天的约定 霓虹街的修理铺 山城旧事 运河千年，免费书为 100002/100004/100005。
 */
public class OldListsTest extends AppTest {

    /** 像启动时那样以设备号静默注册，等到没有注册在途、存下的令牌服务端认得为止 */
    static void login() throws Exception {
        // The static flag lives for the whole JVM, so it is cleared through reflection first; the
        // wait below then needs it to be false again after checkLogin.
        Field flag = LoginResultModel.class.getDeclaredField("isSilentRegis");
        flag.setAccessible(true);
        flag.set(null, false);
        BaseApp.checkLogin(false);
        // All three conditions must hold at once: logged in, no silent registration in flight, and
        // the server answering the stored token with status code 0, so a token the server rejects
        // keeps the wait going.
        assertTrue(until(() -> LoginManager.isWeiboLoggedIn() && !(Boolean) flag.get(null) && RetrofitManager.getInstance()
                .createApi().getUserAccount(UserSession.getWeiboAccessToken()).execute().body().getStatus().getCode() == 0));
    }

    /** 列表里的书名（不含页头页脚） */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // getCount includes header and footer positions; the instanceof check drops any item that
        // is not a BookInfo.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof BookInfo) {
                out.add(((BookInfo) adapter.getItem(i)).getTitle());
            }
        }
        return out;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass fills in the component, so callers can pass an Intent carrying only extras;
        // run(200) lets posted work proceed before the caller looks at views.
        T activity = Robolectric.buildActivity(cls, intent.setClass(app(), cls)).setup().get();
        run(200);
        return activity;
    }

    @Test
    public void bookHomeShowsFourTabsAndTheCloudShelf() throws Exception {
        login();
        // 云书架上有一本（SaveBookModel 发的同一个请求，这里同步发出）
        RetrofitManager.getInstance().getApiService().saveBook("100003", UserSession.getWeiboAccessToken(), "").execute();
        BookHomeActivity home = open(BookHomeActivity.class, new Intent().putExtra("index", 2));
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("书架", "包月", "收藏", "微盘")));
        // Only the CollectFragment's own view is searched, so the expected title must come from
        // that fragment and not from another tab.
        View collect = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CollectFragment).findFirst().get().getView();
        assertTrue(until(() -> texts(collect).contains("长安月下")));
    }

    @Test
    public void allReadListsThePeopleReadingButNotTheOpenBookAndStopsAtTheTotal() throws Exception {
        BookInfo open = new BookInfo();
        open.setBookId("100001");
        AllReadActivity allRead = open(AllReadActivity.class, new Intent().putExtra("book", open));
        ListView list = (ListView) allRead.findViewById(R.id.lv_books);
        assertTrue(until(() -> titles(list).size() > 0));
        // The open book 100001, first by heat, is left out, and the other five keep their heat
        // order.
        assertEquals(Arrays.asList("长安月下", "晴天的约定", "霓虹街的修理铺", "山城旧事", "运河千年"), titles(list));
        // 书目只有一页：页脚不再出现，点它也不再请求
        assertFalse(texts(list).contains("加载更多"));
        // Clicking the last position and then waiting must not add rows, showing that no further
        // page request ran.
        list.performItemClick(null, list.getCount() - 1, 0);
        run(500);
        assertEquals(5, titles(list).size());

        // Position 0 is 长安月下, so the detail intent must carry its id 100003.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(allRead).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100003", detail.getStringExtra("bookid"));
    }

    @Test
    public void netBookListShowsHotNewOrFreeByType() {
        List<List<String>> byType = new ArrayList<>();
        // Types 0, 1 and 2 each get a fresh activity; titles are read only after the list view
        // becomes visible.
        for (int type = 0; type < 3; type++) {
            NetBookListActivity activity = open(NetBookListActivity.class, new Intent().putExtra("Type", type));
            ListView list = (ListView) activity.findViewById(R.id.lv_books);
            assertTrue(until(() -> list.getVisibility() == View.VISIBLE));
            byType.add(titles(list));
        }
        assertEquals(Arrays.asList("青岚剑歌", "长安月下", "晴天的约定", "霓虹街的修理铺", "山城旧事", "运河千年"), byType.get(0));
        assertEquals(Arrays.asList("运河千年", "长安月下", "青岚剑歌", "霓虹街的修理铺", "晴天的约定", "山城旧事"), byType.get(1));
        // Type 2 lists only the three free books, in heat order.
        assertEquals(Arrays.asList("晴天的约定", "霓虹街的修理铺", "山城旧事"), byType.get(2));
    }

    @Test
    public void sellFastListsTheChartOfItsDateType() {
        // The chart's date type value and its display text travel as extras; the window is later
        // expected to show the free-chart label.
        SellFastChildListActivity activity = open(SellFastChildListActivity.class, new Intent()
                .putExtra("date_type", DateType.FREE.getValue()).putExtra("date_type_text", DateType.FREE.getText()));
        ListView list = (ListView) activity.findViewById(R.id.sell_fast_child_list_books);
        assertTrue(until(() -> titles(list).size() > 0));
        assertEquals(Arrays.asList("晴天的约定", "霓虹街的修理铺", "山城旧事"), titles(list));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("免费榜"));
        // With a single page of results, no "load more" footer text appears in the list.
        assertFalse(texts(list).contains("加载更多"));
    }
}
