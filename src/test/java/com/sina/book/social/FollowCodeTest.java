package com.sina.book.social;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.sina.book.R;
import com.sina.book.ui.activity.follow.FollowCodeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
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
        assertTrue(shows(page, "在公众号内回复: F" + uid + "，即可完成任务。"));
        assertTrue(shows(page, "我的关注码"));
        assertTrue(shows(page, "把关注码告诉书友，对方输入后即可关注你"));
        assertTrue(shows(page, "关注码长期有效"));

        page.findViewById(R.id.tv_copy_and_follow).performClick();
        run(100);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gh_000000000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent wechat = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
    }
}
