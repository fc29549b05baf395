/*
 * Robolectric tests of buying with an empty account. A freshly logged-in phone user opens the
 * month-pack page or the points mall and waits with until() for the listed items. The test then
 * taps one and checks that the dialog shows a balance of 0. Confirming must lead to PayActivity
 * for recharging, or to a "积分不足" toast, instead of a purchase.
 */
package com.sina.book.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sina.book.R;
import com.sina.book.ui.activity.mall.IntegralMallActivity;
import com.sina.book.ui.activity.monthpack.MonthPackActivity;
import com.sina.book.ui.activity.user.account.PayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 包月与积分商城：列出，余额（积分）不够时不卖。
 */
public class ShopTest extends UserCase {

    @Test
    public void monthPackRefusedForWantOfBalance() {
        guest();
        phoneLogin("13800138061");
        MonthPackActivity page = open(MonthPackActivity.class);
        assertTrue(until(() -> shows(page, "月卡") && shows(page, "季卡") && shows(page, "1500浪花")));
        RecyclerView list = page.findViewById(R.id.list);
        // Clicks the buy button of the row at adapter position 1 directly; unlike tapItem it does
        // not scroll first, so that row must already be laid out.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_buy).performClick();
        assertTrue(until(() -> dialog() != null && shows(dialog(), "充值并购买")));
        // The new account's balance is 0浪花, which is below the 1500浪花 listed on the page.
        assertTrue(shows(dialog(), "余额：0浪花"));
        dialog().findViewById(R.id.bt_month_dialog_buy).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // With too little balance, buying from the dialog opens the recharge page.
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pointsMallRefusedForWantOfPoints() {
        guest();
        phoneLogin("13800138062");
        IntegralMallActivity page = open(IntegralMallActivity.class);
        assertTrue(until(() -> shows(page, "推荐票×1") && shows(page, "30积分") && shows(page, "代金券×10")));
        tapItem(page.findViewById(R.id.recycler_mall), 0);
        // Tapping the first mall item asks for 30 points against the user's 0.
        assertTrue(until(() -> dialog() != null && shows(dialog(), "需要30积分，您现有0积分")));
        dialog().findViewById(R.id.tv_right).performClick();
        assertTrue(until(() -> toast().startsWith("积分不足")));
    }
}
