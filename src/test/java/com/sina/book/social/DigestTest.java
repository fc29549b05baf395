/*
 * Tests the digest feature end to end by driving real activities and reading what they display.
 * The digest helper posts through the app's own digest model and waits on its callbacks. Tests
 * then start a page and open it with open(), and look up list rows by the text they show. Each
 * test posts digests as one phone account before logging in as another. The viewer therefore sees
 * someone else's digests, and likes or comments on them, as a second user.
 */
package com.sina.book.social;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.DigestPushBean;
import com.sina.book.engine.entity.net.digest.DigestListBean;
import com.sina.book.ui.activity.digest.ChoseDigestActivity;
import com.sina.book.ui.activity.digest.CreatDigestActivity;
import com.sina.book.ui.activity.digest.DigestActivity;
import com.sina.book.ui.activity.digest.DigestDetailActivity;
import com.sina.book.ui.activity.digest.MyDigestActivity;
import com.sina.book.ui.activity.digest.ShareDigestActivity;
import com.sina.book.ui.activity.share.ShareCodeActivity;
import com.sina.book.ui.activity.user.comment.BookCommentDetailActivity;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 书摘：精选与最新列表、详情与评论、从阅读页选中的文字写书摘、我的书摘、选一条书摘分享（带邀请码）。
 */
public class DigestTest extends SocialCase {

    /** 当前账号经 app 的书摘接口发一条书摘，返回它的 id（从自己的书摘列表里按标题找） */
    static String digest(String bid, String content, String title) {
        // One-element arrays let the anonymous callbacks report back; until polls them on the test
        // thread.
        boolean[] done = new boolean[1];
        // The chapter id is built from the book id, so book "100001" gives chapter "100001001".
        ModelFactory.getDigestModel().creatDigest(bid, content, title, bid + "001", new CommonCallback<DigestPushBean>() {
            @Override
            public void success(Call<DigestPushBean> call, Response<DigestPushBean> response) {
                done[0] = true;
            }
        });
        // The list must not be fetched before the publish call has answered, or the new digest may
        // not be in it yet.
        until(() -> done[0]);
        String[] id = new String[1];
        ModelFactory.getDigestModel().getDigestList("0", 1, "", null, new CommonCallback<DigestListBean>() {
            @Override
            public void success(Call<DigestListBean> call, Response<DigestListBean> response) {
                // The search matches on title only, and a later match overwrites an earlier one.
                // Titles must therefore be unique within the account's first page.
                for (DigestListBean.DataBean d : response.body().getData()) {
                    if (title.equals(d.getTitle())) id[0] = d.getId();
                }
            }
        });
        // The method returns only once the titled digest has been seen in the list.
        until(() -> id[0] != null);
        return id[0];
    }

    /** 书摘页第 tab 页（0 精选、1 最新）的列表 */
    static RecyclerView tab(FragmentActivity page, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the already-created fragment for that tab. It then reads that fragment's list
        // view.
        return page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab)
                .getView().findViewById(R.id.list);
    }

    /** 最新里有大家的书摘，新的在前；点赞后它进了精选 */
    @Test
    public void latestAndEssence() throws Exception {
        // The first account posts two digests, sword before moon, so moon is the newer one.
        phoneLogin("13800000101");
        digest("100001", "青岚山上剑气纵横三万里", "剑气那一段");
        digest("100003", "长安城的月光洒在朱雀大街", "月光那一段");
        // The second account is the viewer, so the author name checked below belongs to someone
        // else.
        phoneLogin("13800000102");
        DigestActivity.start(app());
        DigestActivity page = open();
        assertTrue(shows(page, "精彩书摘"));
        // Nothing has been liked yet, so the essence tab must not contain the digest.
        assertNull(row(tab(page, 0), "剑气那一段"));
        RecyclerView latest = tab(page, 1);
        View moon = row(latest, "月光那一段");
        // The display name follows the login phone, so a phone ending in 0101 shows as 书友0101.
        assertTrue(shows(moon, "书友0101"));
        View sword = row(latest, "剑气那一段");
        // Adapter positions prove the order: the newer digest must sit above the older one.
        assertTrue(latest.getChildAdapterPosition(moon) < latest.getChildAdapterPosition(sword));
        // Liking happens in the latest tab; the like count on the same row goes from empty to 1.
        sword.findViewById(R.id.layout_mark).performClick();
        run(300);
        assertEquals("1", ((TextView) sword.findViewById(R.id.tv_mark)).getText().toString());

        // A fresh page reloads both tabs from the server. The liked digest is now in essence with
        // its count, and the unliked one is still absent.
        DigestActivity.start(app());
        DigestActivity again = open();
        View essence = row(tab(again, 0), "剑气那一段");
        assertEquals("1", ((TextView) essence.findViewById(R.id.tv_mark)).getText().toString());
        assertNull(row(tab(again, 0), "月光那一段"));
    }

    /** 列表里书摘的图是服务端给的图片，不是加载失败的图标 */
    @Test
    public void listRowShowsItsPicture() throws Exception {
        phoneLogin("13800000191");
        digest("100001", "剑光照亮了整座青岚山", "剑光那一段");
        DigestActivity.start(app());
        DigestActivity page = open();
        ImageView picture = row(tab(page, 1), "剑光那一段").findViewById(R.id.im_digest_item);
        // The picture loads asynchronously, so the test waits until the view has any drawable at
        // all.
        assertTrue(until(() -> picture.getDrawable() != null));
        // The drawable must not have been inflated from the failure icon resource, which rules out
        // the error fallback.
        assertNotEquals(R.drawable.icon_digest_fail, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    /** 书摘详情：摘录者、感想、原文、评论数；评一条，评论数加一 */
    @Test
    public void detailAndComments() throws Exception {
        phoneLogin("13800000111");
        digest("100002", "霓虹街的灯在雨夜里一盏盏亮起", "雨夜那一段");
        // A different account reads the digest, so the author line must show the first account's
        // name.
        phoneLogin("13800000112");
        DigestActivity.start(app());
        DigestActivity list = open();
        row(tab(list, 1), "雨夜那一段").performClick();
        DigestDetailActivity detail = open();
        assertTrue(shows(detail, "书友0111"));
        assertTrue(shows(detail, "霓虹街的灯在雨夜里一盏盏亮起"));
        // A newly posted digest starts with zero comments.
        assertTrue(shows(detail, "评论 0"));

        detail.findViewById(R.id.tv_reply).performClick();
        BookCommentDetailActivity comments = open();
        // The reply entry shows a popup input; the short run lets it appear before the shadow
        // application is asked for it.
        comments.findViewById(R.id.layout_comment_reply).performClick();
        run(200);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.ed_content)).setText("雨夜的描写很有画面感呀");
        popup.getContentView().findViewById(R.id.bt_send).performClick();
        // The comment list is polled until the posted text appears, which means the server
        // accepted it.
        assertTrue(until(() -> row(comments.findViewById(R.id.list), "雨夜的描写很有画面感呀") != null));

        // The detail page is started again with the digest_id extra from the first one. The new
        // page then loads the count fresh and should read 1.
        DigestDetailActivity.start(app(), detail.getIntent().getStringExtra("digest_id"));
        assertTrue(shows(open(), "评论 1"));
    }

    /** 阅读页选中文字写书摘：填感想发布，它出现在“我的书摘”里 */
    @Test
    public void createFromReaderAndMine() throws Exception {
        phoneLogin("13800000121");
        // This mimics the reader handing over the book id, the chapter id and the selected text.
        CreatDigestActivity.start(app(), "100002", "100002001", "修理铺的老板把最后一颗螺丝拧紧");
        CreatDigestActivity create = open();
        assertTrue(shows(create, "修理铺的老板把最后一颗螺丝拧紧"));
        ((EditText) create.findViewById(R.id.et_digest_title)).setText("拧螺丝那一段");
        // The right title-bar action publishes; the page finishes itself on success, which is what
        // the wait below detects.
        create.findViewById(R.id.titlebar_tv_right).performClick();
        assertTrue(until(create::isFinishing));
        assertEquals("书摘已发布", toast());

        DigestActivity.start(app());
        DigestActivity page = open();
        // The right title-bar icon opens a menu popup, whose "mine" entry leads to
        // MyDigestActivity.
        page.findViewById(R.id.titlebar_iv_right).performClick();
        run(200);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_menu_mine).performClick();
        MyDigestActivity mine = open();
        assertNotNull(row(mine.findViewById(R.id.list), "拧螺丝那一段"));
    }

    /** 邀请码页“领免费卡”：从精选书摘里选一条，分享页显示它与我的邀请码，分享到微博 */
    @Test
    public void chooseDigestToShare() throws Exception {
        phoneLogin("13800000131");
        // The author likes its own digest through the comment action model. As latestAndEssence
        // shows, a like moves a digest into essence, where the choose page must find it.
        String id = digest("100006", "运河边的柳树垂到水面上", "柳树那一段");
        ModelFactory.getCommentActionModel().actionZan(id, id, "3", "1", 3);
        run(200);
        // The sharing account's uid is kept because its invite code is "BK" followed by that uid.
        String uid = phoneLogin("13800000132");
        ShareCodeActivity.start(app());
        ShareCodeActivity code = open();
        code.findViewById(R.id.tv_get_freecard).performClick();
        ChoseDigestActivity chose = open();
        row(chose.findViewById(R.id.list), "柳树那一段").performClick();
        ShareDigestActivity share = open();
        assertTrue(shows(share, "运河边的柳树垂到水面上"));
        assertTrue(shows(share, "我的邀请码：BK" + uid));
        share.findViewById(R.id.layout_share_wb).performClick();
        // shareByWeibo performs the Weibo round trip on the share relay page, after which the
        // success toast is checked.
        ShareTest.shareByWeibo();
        assertEquals("微博分享成功", toast());
    }
}
