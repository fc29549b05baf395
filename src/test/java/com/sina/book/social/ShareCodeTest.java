/*
 * Covers the invite-code page: showing and copying one's own code, entering a friend's code, and
 * the inviter's history with claiming a reward. Entering a code is offered only on one channel.
 * channel() rewrites the manifest meta-data and clears ApplicationUtils' cached value, so it must
 * be called before any page reads the channel. Multi-account tests switch logins between steps, so
 * each page is seen from the right side.
 */
package com.sina.book.social;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.ui.activity.share.ShareCodeActivity;
import com.sina.book.ui.activity.share.ShareCodeHistoryActivity;
import com.sina.book.utils.ApplicationUtils;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 邀请码：我的邀请码与说明；填写好友的邀请码（只有渠道 900002 的包有这个入口）；邀请记录与领取奖励。
 */
public class ShareCodeTest extends SocialCase {

    /** 这个包的渠道（清单 meta-data CHANNEL），ApplicationUtils 记下的旧值先清掉 */
    void channel(String channel) throws Exception {
        // Robolectric's shadow PackageManager hands out the live package info, so changes to its
        // meta-data are seen by the app.
        ApplicationInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo;
        // The manifest may declare no meta-data, in which case the bundle is null and must be
        // created first.
        if (info.metaData == null) info.metaData = new Bundle();
        info.metaData.putString("CHANNEL", channel);
        Field f = ApplicationUtils.class.getDeclaredField("channel");
        f.setAccessible(true);
        // Clearing the static cache forces ApplicationUtils to read the channel again from the
        // edited meta-data.
        f.set(null, null);
    }

    static String code(ShareCodeActivity page) {
        return ((TextView) page.findViewById(R.id.tv_share_code)).getText().toString();
    }

    /** 我的邀请码与说明（说明里的邀请码），复制到剪贴板；默认渠道的包没有填写邀请码的入口 */
    @Test
    public void myInviteCode() throws Exception {
        String uid = phoneLogin("13800000081");
        ShareCodeActivity.start(app());
        ShareCodeActivity page = open();
        // The invite code is "BK" followed by the uid.
        assertEquals("BK" + uid, code(page));
        assertTrue(shows(page, "好友填写你的邀请码BK" + uid + "后，你可领取 20 代金券"));
        // Without channel() the package keeps its default channel, which hides the enter-code
        // button.
        assertEquals(View.GONE, page.findViewById(R.id.bt_add_code).getVisibility());
        page.findViewById(R.id.bt_share_copy).performClick();
        run(100);
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("BK" + uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** 渠道 900002：书友填写我的邀请码，他的页面显示邀请人；我的邀请记录里有他，领取一次奖励 */
    @Test
    public void enterFriendCodeAndClaim() throws Exception {
        // The channel is set before the first page opens, so every page in this test sees it.
        channel("900002");
        phoneLogin("13800000082");
        ShareCodeActivity.start(app());
        // The inviter's code is read from its own page, to be typed in later by the friend.
        String myCode = code(open());

        phoneLogin("13800000083");
        ShareCodeActivity.start(app());
        ShareCodeActivity friend = open();
        TextView add = friend.findViewById(R.id.bt_add_code);
        assertEquals("输入邀请码", add.getText().toString());
        add.performClick();
        run(300);
        View input = dialog();
        ((EditText) input.findViewById(R.id.ed_dialog_code)).setText(myCode);
        input.findViewById(R.id.tv_dialog_share_yes).performClick();
        run(200);
        // Submitting a code opens a second dialog that asks for confirmation before anything is
        // sent.
        View confirm = dialog();
        assertTrue(shows(confirm, "领取邀请码后，免费卡立即生效"));
        confirm.findViewById(R.id.tv_right).performClick();
        // Once the server accepts the code, the friend's page names the inviter, and the
        // enter-code button goes away.
        assertTrue(until(() -> shows(friend, "您的好友书友0082获得一张全站免费卡")));
        assertEquals(View.GONE, add.getVisibility());

        // Switching back to the inviter, the history must list the friend with a claim button.
        phoneLogin("13800000082");
        ShareCodeActivity.start(app());
        ShareCodeActivity mine = open();
        mine.findViewById(R.id.layout_invite_history).performClick();
        ShareCodeHistoryActivity history = open();
        RecyclerView list = history.findViewById(R.id.xrv);
        assertNotNull(row(list, "您已成功邀请了1个朋友"));
        View invitee = row(list, "书友0083");
        TextView claim = invitee.findViewById(R.id.tv_get_card);
        assertEquals(View.VISIBLE, claim.getVisibility());
        claim.performClick();
        run(200);
        dialog().findViewById(R.id.tv_right).performClick();
        // The claim is confirmed through the same kind of dialog; its result arrives as a toast.
        assertTrue(until(() -> "领取成功".equals(toast())));
        run(200);
        // The button disappears from the current list after the claim.
        assertEquals(View.GONE, row(list, "书友0083").findViewById(R.id.tv_get_card).getVisibility());
        ShareCodeHistoryActivity.start(app());
        ShareCodeHistoryActivity again = open();
        // A freshly opened history still hides it, so the claim was stored server-side and is not
        // only local state.
        assertEquals(View.GONE, row(again.findViewById(R.id.xrv), "书友0083").findViewById(R.id.tv_get_card).getVisibility());
    }

    /** 填写邀请码：空的不提交；自己的被服务端拒绝，框里显示错误；超过 9 个字截成 9 个 */
    @Test
    public void inviteCodeRules() throws Exception {
        channel("900002");
        phoneLogin("13800000084");
        ShareCodeActivity.start(app());
        ShareCodeActivity page = open();
        String own = code(page);
        page.findViewById(R.id.bt_add_code).performClick();
        run(300);
        View input = dialog();
        EditText edit = input.findViewById(R.id.ed_dialog_code);
        // Submitting an empty field is refused on the client with a toast.
        input.findViewById(R.id.tv_dialog_share_yes).performClick();
        run(100);
        assertEquals("邀请码不能为空", toast());

        edit.setText("BK1234567890");
        // Input is capped at 9 characters: the 12-character "BK1234567890" is cut to "BK1234567",
        // and a toast reports it.
        assertEquals("BK1234567", edit.getText().toString());
        assertEquals("您的输入已超过9个字", toast());

        edit.setText(own);
        input.findViewById(R.id.tv_dialog_share_yes).performClick();
        run(200);
        dialog().findViewById(R.id.tv_right).performClick();
        // The server rejects one's own code. The error line appears inside the input dialog, which
        // stays open.
        assertTrue(until(() -> input.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE));
        assertTrue(input.isShown());
        // After the rejection, the button is still offered and no inviter is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.bt_add_code).getVisibility());
        assertFalse(shows(page, "您的好友"));
    }
}
