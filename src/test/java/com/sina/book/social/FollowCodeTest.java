/*
 * Checks the follow-code page: its text, built around the code "F" followed by the uid, and the
 * copy-and-open action. It also checks that the QR-code popup attaches to the current page after
 * the page is rebuilt.
 */
package com.sina.book.social;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.sina.book.R;
import com.sina.book.ui.activity.follow.FollowCodeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 关注码：我的关注码与说明；复制公众号 ID 后打开微信。
 */
public class FollowCodeTest extends SocialCase {

    @Test
    public void followCode() throws Exception {
        String uid = phoneLogin("13800000091");
        FollowCodeActivity.start(app());
        FollowCodeActivity page = open();
        // The follow code is "F" plus the uid returned by phoneLogin.
        assertTrue(shows(page, "在公众号内回复: F" + uid + "，即可完成任务。"));
        assertTrue(shows(page, "我的关注码"));
        assertTrue(shows(page, "把关注码告诉书友，对方输入后即可关注你"));
        assertTrue(shows(page, "关注码长期有效"));

        page.findViewById(R.id.tv_copy_and_follow).performClick();
        run(100);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the official-account id on the system clipboard before anything else is
        // launched.
        assertEquals("gh_000000000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent wechat = shadowOf(app()).getNextStartedActivity();
        // The started intent must target the WeChat package, so the copied id can be pasted there.
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
    }

    /** 二维码弹窗开着时页面被重建（如转屏）：新页面长按二维码，弹窗开在新页面上 */
    @Test
    public void qrPopupAfterThePageIsRebuilt() throws Exception {
        phoneLogin("13800000092");
        FollowCodeActivity.start(app());
        // The controller is kept so the first page can be taken through its lifecycle to
        // destroyed.
        ActivityController<FollowCodeActivity> first = openController();
        first.get().findViewById(R.id.iv_qr_code).performLongClick();
        run(100);
        // The first page is destroyed while its popup is open, as a configuration change would do.
        first.pause().stop().destroy();
        FollowCodeActivity.start(app());
        FollowCodeActivity page = open();
        page.findViewById(R.id.iv_qr_code).performLongClick();
        run(100);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's content must be built from the new activity, not from the destroyed one.
        assertSame(page, popup.getContentView().getContext());
    }
}
