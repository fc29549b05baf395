/*
 * Walks the legacy three-step recharge flow (amount, then payment way, then a payment page in a
 * WebView) and the recharge history fragment. tap and find locate a TextView by exact text through
 * a depth-first walk of the view tree. rechargeDetail hosts the history fragment in a bare
 * FragmentActivity and waits for its progress view to disappear. One test shows that a freshly
 * created, unpaid order stays out of the history. The other records a payment on the server first
 * and expects it to be listed.
 */
package com.sina.book.old;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.book.AppTest;
import com.sina.book.R;
import com.sina.book.ui.RechargeFirstActivity;
import com.sina.book.ui.RechargeSecondActivity;
import com.sina.book.ui.RechargeThirdActivity;
import com.sina.book.ui.view.RechargeDetailFragment;
import com.sina.book.utils.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 旧版充值：第一步选额度，第二步选方式，第三步打开服务端给的支付页（计费替身一律未支付）；充值记录只列已支付的。
 */
public class RechargeTest extends AppTest {

    /** 在页面里找到显示 text 的那一行并点它 */
    static void tap(View root, String text) {
        View found = find(root, text);
        // The failure message lists every text under root, so a missing label is easy to spot.
        assertTrue(text + " 不在 " + texts(root), found != null);
        found.performClick();
        // Gives work posted by the click handler time to run.
        run(100);
    }

    static View find(View view, String text) {
        // contentEquals compares against any CharSequence, including styled text. The walk is
        // depth-first in child index order, so the first match in layout order wins, and null
        // means no match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 像书库标签那样放上充值记录页并选中它 */
    static View rechargeDetail() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RechargeDetailFragment fragment = new RechargeDetailFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // onSelected is called directly after commitNow, so the fragment's view already exists
        // when it starts.
        fragment.onSelected();
        View root = fragment.getView();
        // The progress view turning GONE marks the end of loading, whatever the outcome.
        assertTrue(until(() -> root.findViewById(R.id.progress_view).getVisibility() == View.GONE));
        return root;
    }

    @Test
    public void rechargeGoesAmountThenWayThenToTheUnpaidOrderPage() throws Exception {
        OldListsTest.login();
        RechargeFirstActivity first = Robolectric.buildActivity(RechargeFirstActivity.class,
                new Intent(app(), RechargeFirstActivity.class)).setup().get();
        View firstRoot = first.getWindow().getDecorView();
        assertTrue(until(() -> texts(firstRoot).contains("600阅读币")));
        // 不选也不填：留在第一步
        first.findViewById(R.id.recharge_first_confirm).performClick();
        // Confirm with neither a chosen nor a typed amount must start no activity.
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        // 填的额度
        ((EditText) first.findViewById(R.id.amount_edit)).setText("800");
        // The typed value 800 must reach the second step as the int extra "amount".
        first.findViewById(R.id.recharge_first_confirm).performClick();
        RechargeSecondActivity second = (RechargeSecondActivity) next(first);
        assertEquals(800, second.getIntent().getIntExtra("amount", 0));
        View secondRoot = second.getWindow().getDecorView();
        assertTrue(texts(secondRoot).containsAll(Arrays.asList("支付宝", "微信支付")));
        tap(secondRoot, "微信支付");
        second.findViewById(R.id.recharge_second_confirm).performClick();
        RechargeThirdActivity third = (RechargeThirdActivity) next(second);
        WebView web = (WebView) third.findViewById(R.id.webview);
        assertTrue(until(() -> shadowOf(web).getLastLoadedUrl() != null));
        // The regex requires the server base URL, the charge path with its dot escaped, and an
        // order id of R followed by digits.
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().matches(server.url() + "/dpool/newbook/client/charge\\.php\\?order_id=R\\d+"));
        // 订单未支付：充值记录里没有它
        View detail = rechargeDetail();
        // Empty view visible with the error view gone means the history request succeeded but
        // returned no paid records.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void rechargeDetailListsThePaidRecharges() throws Exception {
        OldListsTest.login();
        // Records a paid recharge of 1000 for the current user before the history loads.
        server.pay(UserSession.getWeiboUid(), 1000);
        View detail = rechargeDetail();
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("1000") && shown.contains("支付宝"));
        assertEquals(View.GONE, detail.findViewById(R.id.empty_view).getVisibility());
    }
}
