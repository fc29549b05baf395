/*
 * Tests app start-up from the splash page. On first run the guide pages for gender and preferences
 * lead to the bookstore. The preset books are imported into the database and appear on the shelf,
 * and the guide flag is stored. On later runs that flag skips the guide. A deep link's book-detail
 * URL is saved in preferences by the splash page, then opened and cleared by the bookstore. The
 * last test checks that agreeing once to a privacy dialog queued again by a shelf refresh stops
 * the extra copy from showing.
 */
package com.sina.book.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.sina.book.R;
import com.sina.book.api.Constants;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.discovery.DiscoveryBase;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.activity.splash.FavorSettingActivity;
import com.sina.book.ui.activity.splash.SexSettingActivity;
import com.sina.book.ui.activity.splash.SplashActivity;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.widget.dialog.PrivacyAgreementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：闪屏 → 首次选性别、偏好 → 导入预置书 → 书城书架显示它们；再次启动直接进书城；?bookdetail=ID 存下书籍页并在书城打开。
 */
public class StartTest extends DiscoveryBase {

    /** 首次启动：还没有游客账号 */
    @Override
    protected boolean asGuest() {
        // No guest account is prepared beforehand, matching a device that has never started the
        // app.
        return false;
    }

    @Test
    public void firstRunImportsPresetBooksOntoTheShelf() throws Exception {
        // The splash page is built without intent data, so no link is involved.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 闪屏等到升级检查答复，再过 2 秒打开下一页
        assertTrue(until(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // next() opens whatever the previous page started, following the real navigation chain.
        Activity sex = next(splash);
        assertTrue(sex instanceof SexSettingActivity);
        // Picking a gender moves on to the preference page.
        tap(sex.findViewById(R.id.iv_setting_man));
        Activity favor = next(sex);
        assertTrue(favor instanceof FavorSettingActivity);
        tap(favor.findViewById(R.id.bt_prefset_launchmain));
        // The preference page must finish before the bookstore is taken from it.
        assertTrue(until(favor::isFinishing));
        Activity store = next(favor);
        assertTrue(store instanceof BookstoreActivity);

        List<String> ids = new ArrayList<>();
        for (Book book : DBBookService.queryAllBooks()) {
            ids.add(book.getBook_id());
        }
        // The database must hold both preset book ids; the list is printed if the check fails.
        assertTrue(ids.toString(), ids.contains("100002") && ids.contains("100004"));
        // The guide flag is stored, so a later start skips the guide pages.
        assertTrue(PreferenceHelper.getInstance().getBoolean("PREFERENCES_GUIDE", false));
        // 书架页（第一页）显示两本预置书
        RecyclerView shelf = (RecyclerView) store.findViewById(R.id.rv_shelf);
        assertTrue(until(() -> texts(shelf).contains("霓虹街的修理铺") && texts(shelf).contains("晴天的约定")));
    }

    @Test
    public void laterRunGoesToBookstoreAndOpensTheLinkedBook() throws Exception {
        // Setting the flag first makes the splash page go straight to the bookstore.
        PreferenceHelper.getInstance().putBoolean("PREFERENCES_GUIDE", true);
        Intent intent = new Intent(app(), SplashActivity.class).setData(Uri.parse("book://open?bookdetail=100003"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // 闪屏等到升级检查答复，再过 2 秒打开下一页
        assertTrue(until(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // The splash page has already turned the bookdetail id into a full detail URL in
        // preferences before it moves on.
        assertEquals(Constants.BOOK_DETAILS + "100003", PreferenceHelper.getInstance().getString("DSIntent_url", ""));
        Activity store = next(splash);
        assertTrue(store instanceof BookstoreActivity);
        // 书城起来后打开存下的书籍页，并清掉它
        Intent[] h5 = new Intent[1];
        // The started intent is captured inside the lambda through a one-element array, so it can
        // be checked afterwards.
        assertTrue(until(() -> (h5[0] = shadowOf(store).getNextStartedActivity()) != null));
        assertEquals(H5SecondaryActivity.class.getName(), h5[0].getComponent().getClassName());
        assertEquals(Constants.BOOK_DETAILS + "100003", h5[0].getStringExtra("url"));
        // The stored URL is cleared after use, so the next start does not open the book again.
        assertEquals("", PreferenceHelper.getInstance().getString("DSIntent_url", ""));
    }

    /** 协议弹窗开着时离开又回到书架（书架刷新又排上一份）：同意一次后，排着的那份不再弹出 */
    @Test
    public void agreeingOnceDropsTheQueuedCopiesOfThePrivacyDialog() throws Exception {
        PreferenceHelper.getInstance().putBoolean("PREFERENCES_GUIDE", true);
        // 上次启动时已取到协议内容，没有作答
        ModelFactory.getConfigModel().getAgreeContentNet();
        assertTrue(until(() -> ModelFactory.getConfigModel().getPrivacyAgreeBean() != null));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(until(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // The bookstore is built from the intent the splash page started.
        ActivityController<BookstoreActivity> store = Robolectric.buildActivity(BookstoreActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof PrivacyAgreementDialog));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Leaving and returning refreshes the shelf, which queues another copy of the dialog.
        store.pause().stop().restart().start().resume();
        run(1000);
        privacy.findViewById(R.id.tv_agree).performClick();
        run(1000);
        // After agreeing, the latest dialog is still the original one, so the queued copy was
        // never shown.
        assertSame(privacy, ShadowDialog.getLatestDialog());
    }
}
