/*
 * Exercises the account screens end to end on Robolectric. Each test starts as a guest, usually
 * logs in by phone, and seeds money or purchases through `server` or the app's own models. It then
 * opens an activity and checks view text, list sizes or started intents. Asynchronous work is
 * waited on with `until(...)` and `run(ms)`, and `until` is wrapped in `assertTrue` so a condition
 * that never holds fails the test. The private helpers read a `TextView`'s text and count a list's
 * adapter items. They also scroll a list to its last item to pull the next page, and buy chapters
 * through the batch-buy model, blocking until its success callback sets a flag.
 */
package com.sina.book.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.RetrofitManager;
import com.sina.book.api.CommonCallback;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.adverbdownload.DownloadBuy;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.ui.activity.user.AccountActivity;
import com.sina.book.ui.activity.user.BuybookDetailActivity;
import com.sina.book.ui.activity.user.BuybookRecordActivity;
import com.sina.book.ui.activity.user.account.GiftRecordActivity;
import com.sina.book.ui.activity.user.account.PayActivity;
import com.sina.book.ui.activity.user.account.PayRecordActivity;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.utils.H5UserActionHelp;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.user.UserSession;

import org.junit.Test;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 账户：个人页与“我的账户”显示余额、代金券、等级；充值页经计费替身一律未支付；充值、购买（书 → 章 → 阅读）、礼物记录分页列出。
 */
public class AccountTest extends UserCase {

    /**
     * Casts without checking, so a wrong id or a view that is not a `TextView` throws instead of
     * returning empty text.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts adapter items, not laid-out rows, so items scrolled off screen are included. It
     * throws if the list has no adapter yet.
     */
    private static int count(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** 像用户那样把列表滑到底（停下时列表去取下一页） */
    private static void scrollToEnd(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        // Targets the last adapter position, count minus one. The fixed 1500 ms run afterwards
        // lets the scroll settle before callers poll for the grown count.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        run(1500);
    }

    /** 以阅读币买下一本书的几章（阅读器批量购买所用的同一接口） */
    private static void buy(String bid, String... cids) {
        // A one-element array lets the anonymous callback set the flag, since a captured local
        // must be effectively final.
        boolean[] done = new boolean[1];
        // Only `success` is overridden, so a failing purchase leaves `done` false and the
        // assertion below fails.
        ModelFactory.getChapterBatchBuyModel().getChaptersBuyData(bid, Arrays.asList(cids), new CommonCallback<DownloadBuy>() {
            @Override
            public void success(Call<DownloadBuy> call, Response<DownloadBuy> response) {
                done[0] = true;
            }
        });
        assertTrue(until(() -> done[0]));
    }

    @Test
    public void balanceVouchersAndLevelShown() throws Exception {
        guest();
        String uid = phoneLogin("13800138031");
        // Credits 6000 to the account, the exact number the balance label must show.
        server.pay(uid, 6000);
        // The shelf welfare request is what puts the 5 vouchers checked below on the account. The
        // 500 ms run lets its response land before the page loads.
        ModelFactory.getWelfareModel().getShelfWelfare();
        run(500);
        // Extra `index` 3 selects the personal-page tab of the bookstore host, the tab holding
        // `tv_ub` and the level labels.
        BookstoreActivity main = open(BookstoreActivity.class, new Intent(app(), BookstoreActivity.class).putExtra("index", 3));
        // Only the balance check waits. The voucher, level and VIP labels are read immediately, so
        // they must be set by the time the balance is.
        assertTrue(until(() -> "6000".equals(text(main, R.id.tv_ub))));
        assertEquals("5", text(main, R.id.tv_vouchers));
        assertEquals("1", text(main, R.id.tv_user_level));
        assertEquals("1", text(main, R.id.tv_user_vip));
        main.findViewById(R.id.label_account).performClick();
        // `next(main)` returns the activity the click started. It must be the account page, which
        // repeats the balance and vouchers.
        Activity account = next(main);
        assertTrue(account instanceof AccountActivity);
        assertEquals("6000", text(account, R.id.tv_balance_account));
        assertEquals("5", text(account, R.id.tv_balance_voucher));
    }

    /** 游客：个人页请他登录，不显示余额与等级；看“我的评论”先要绑定手机 */
    @Test
    public void guestSeesLoginAndNeedsPhoneForComments() {
        guest();
        BookstoreActivity main = open(BookstoreActivity.class, new Intent(app(), BookstoreActivity.class).putExtra("index", 3));
        assertEquals("去登录", text(main, R.id.tv_name_user));
        // For a guest the balance and level blocks are `GONE`, not merely invisible.
        assertEquals(View.GONE, main.findViewById(R.id.layout_account_ub).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_user_level).getVisibility());
        main.findViewById(R.id.label_user_comment).performClick();
        assertTrue(shows(dialog(), "发表评论必须绑定手机号码"));
        // `tv_right` confirms the bind-phone dialog and starts the login page with `page_config`
        // 2, unlike the profile's own login entry, which uses 1.
        dialog().findViewById(R.id.tv_right).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("page_config", 0));
    }

    @Test
    public void rechargeEndsUnpaid() {
        guest();
        phoneLogin("13800138032");
        PayActivity pay = open(PayActivity.class);
        // `MyWebView` wraps a real `WebView`. The shadow of the inner one records the loaded URL
        // and the registered JavaScript interfaces.
        android.webkit.WebView web = ((com.sina.book.ui.view.MyWebView) pay.findViewById(R.id.webview)).getWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        // The recharge URL must carry the access token of the session created by the phone login
        // above.
        assertTrue(url, url.contains("money.php") && url.contains("access_token=" + UserSession.getWeiboAccessToken()));
        // 页面上的链接调用的 H5Help：选支付方式、选金额
        H5UserActionHelp page = (H5UserActionHelp) shadowOf(web).getJavascriptInterface("H5Help");
        // Alipay through the billing double fails outright, which shows the 支付失败 toast.
        page.choosePayType("zhifubao");
        page.choosePayNum(600);
        assertTrue(until(() -> "支付失败".equals(toast())));
        // WeChat is checked for installation first. It is absent on the test device, so no payment
        // starts.
        page.choosePayType("weixin");
        page.choosePayNum(600);
        assertTrue(until(() -> "没有安装微信，无法完成支付".equals(toast())));
        // Both failures leave the recharge page open.
        assertFalse(pay.isFinishing());
        // Refreshing the account stores `ACCOUNT_UB` as 0, showing that neither attempt credited
        // coins.
        ModelFactory.getUserAccountModel().getUserAccountData();
        run(500);
        assertEquals("0", PreferenceHelper.getInstance().getString("ACCOUNT_UB", ""));
    }

    /** 游客的充值页：页面加载完，提示游客账号可能找不回、建议登录 */
    @Test
    public void guestRechargeShowsTheLoginNotice() {
        guest();
        PayActivity pay = open(PayActivity.class);
        android.webkit.WebView web = ((com.sina.book.ui.view.MyWebView) pay.findViewById(R.id.webview)).getWebView();
        // The notice is raised from `onPageFinished`, so the test calls the page's `WebViewClient`
        // itself with the last loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(shows(dialog(), "您目前使用的是游客账号"));
    }

    @Test
    public void rechargeRecordsPaged() throws Exception {
        guest();
        String uid = phoneLogin("13800138033");
        // Payments of 100, 200, … 2500: the newest, +2500, appears on a first page of 20, and the
        // remaining 5 come with the second page.
        for (int i = 1; i <= 25; i++) {
            server.pay(uid, 100 * i);
        }
        AccountActivity account = open(AccountActivity.class);
        account.findViewById(R.id.label_payrecord).performClick();
        Activity records = next(account);
        assertTrue(records instanceof PayRecordActivity);
        assertTrue(until(() -> count(records, R.id.xrv_record) > 0));
        assertEquals(20, count(records, R.id.xrv_record));
        assertTrue(shows(records, "+2500"));
        // Reaching the end of the list makes it request the second page, growing it from 20 to 25.
        scrollToEnd(records, R.id.xrv_record);
        assertTrue(until(() -> count(records, R.id.xrv_record) == 25));
    }

    @Test
    public void purchaseRecordsOpenTheReader() throws Exception {
        guest();
        String uid = phoneLogin("13800138034");
        server.pay(uid, 100);
        // Two purchase records: book 100001 with two chapters, and book 100003 with one.
        buy("100001", "100001003", "100001004");
        buy("100003", "100003004");
        AccountActivity account = open(AccountActivity.class);
        account.findViewById(R.id.label_buyrecord).performClick();
        Activity books = next(account);
        assertTrue(books instanceof BuybookRecordActivity);
        assertTrue(until(() -> shows(books, "青岚剑歌") && shows(books, "长安月下")));
        RecyclerView list = books.findViewById(R.id.xrv_record);
        int row = -1;
        // Record order is not fixed, so the loop searches bound view holders for the row titled
        // 青岚剑歌. Holders not laid out come back null and are skipped, and `row` stays -1 if nothing
        // matches.
        for (int i = 0; i < list.getAdapter().getItemCount() + 2 && row < 0; i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && shows(h.itemView, "青岚剑歌")) {
                row = i;
            }
        }
        // The clicked area of the row opens that book's chapter-detail page.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layout_label_tvstart_tvend).performClick();
        Activity chapters = next(books);
        assertTrue(chapters instanceof BuybookDetailActivity);
        assertTrue(until(() -> shows(chapters, "-10币")));
        // One row for each of the two chapters bought for 100001.
        assertEquals(2, count(chapters, R.id.xrv));
        // Tapping the second row opens the reader at chapter 100001004.
        tapItem(chapters.findViewById(R.id.xrv), 1);
        Intent read = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The check uses the extras' string form, so the chapter id only has to appear in some
        // extra.
        assertTrue(read.getExtras().toString(), read.getExtras().toString().contains("100001004"));
    }

    @Test
    public void giftRecordsPaged() {
        guest();
        String uid = phoneLogin("13800138035");
        server.pay(uid, 1000);
        // 21 gifts are one more than a page of 20, so the last one arrives only after scrolling.
        for (int i = 0; i < 21; i++) {
            try {
                // `execute()` runs each call synchronously, so every gift is recorded before the
                // page opens. An `IOException` becomes an `AssertionError`.
                RetrofitManager.getInstance().createApi().buyGiveBookGift(UserSession.getWeiboAccessToken(), "100001", "1", "1").execute();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        GiftRecordActivity gifts = open(GiftRecordActivity.class);
        // Waits for the first page, then pins it at exactly 20 before loading the rest.
        assertTrue(until(() -> count(gifts, R.id.list) >= 20));
        assertEquals(20, count(gifts, R.id.list));
        scrollToEnd(gifts, R.id.list);
        assertTrue(until(() -> count(gifts, R.id.list) == 21));
        assertTrue(shows(gifts, "青岚剑歌"));
    }
}
