/*
 * Exercises book comments end to end against the comment service. It covers listing hot and newest
 * comments with paging, and posting from the reply popup under its phone-binding and length rules.
 * It also covers replies, reports, likes, deleting, the user's own comment tabs and the
 * book-friends pages. Each test logs in as one or more phone users or a guest, seeds comments with
 * post and likes through the comment action model, then opens pages and reads their RecyclerView
 * rows and toasts. Switching users between steps lets a comment get likes or replies from someone
 * other than its author.
 */
package com.sina.book.social;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.model.UserAccountModel;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.activity.user.comment.BookCommentDetailActivity;
import com.sina.book.ui.activity.user.comment.BookFriendsActivity;
import com.sina.book.ui.activity.user.comment.CommentDetailActivity;
import com.sina.book.ui.activity.user.comment.CommunityCommentActivity;
import com.sina.book.ui.activity.user.comment.UserCommentManagerActivity;
import com.sina.book.ui.activity.user.login.NewLoginActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 书评：一本书的热评与最新（分页）、发表（须绑手机，10–300 字）、回复、点赞（只算一次）、举报、删除、我的评论。
 */
public class CommentTest extends SocialCase {

    /** 书评页：热评在前、最新十条一页，翻到底；写一条，它出现在列表里，条数加一 */
    @Test
    public void bookComments() throws Exception {
        phoneLogin("13800000011");
        // Keeps the id of the third comment, the one liked below.
        String hot = null;
        for (int i = 1; i <= 11; i++) {
            // Eleven comments by one user on book 100003, one more than a page of newest comments.
            String id = post("100003", 1, null, "长安月下第" + i + "条读后感，写得很用心");
            if (i == 3) hot = id;
        }
        // Likes from two different users, so the hot comment shows 2.
        ModelFactory.getCommentActionModel().actionZan("100003", hot, "1", "1", 1);
        run(200);
        phoneLogin("13800000012");
        ModelFactory.getCommentActionModel().actionZan("100003", hot, "1", "1", 1);
        run(200);

        // A third user opens the page, so none of the comments are its own.
        phoneLogin("13800000013");
        BookCommentDetailActivity.start(app(), "100003", "", "长安月下", false);
        BookCommentDetailActivity page = open();
        RecyclerView list = page.findViewById(R.id.list);
        assertTrue(shows(page, "11条"));
        View hotRow = row(list, "热门评论");
        assertNotNull(hotRow);
        View first = row(list, "第3条读后感");
        // The third comment sits under hot comments with the god tag and 2 likes.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_tag_god).getVisibility());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_mark)).getText().toString());
        assertNotNull(row(list, "新鲜评论"));
        assertNotNull(row(list, "第11条读后感"));
        // The first page of newest holds ten comments, 11 down to 2, so comment 1 is absent until
        // the next page loads.
        assertNull(row(list, "第1条读后感"));
        loadMore(list);
        assertNotNull(row(list, "第1条读后感"));
        // After the second page the list ends with the no-more footer.
        assertNotNull(row(list, "没有更多了"));

        page.findViewById(R.id.layout_comment_reply).performClick();
        run(200);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.ed_content)).setText("我也来说两句：长安的月色写活了");
        // Sending from the popup is asynchronous, so the new row is polled for.
        popup.getContentView().findViewById(R.id.bt_send).performClick();
        assertTrue(until(() -> row(list, "我也来说两句") != null));
        assertEquals("发布成功", toast());
        // The count rises from 11 to 12.
        assertTrue(shows(page, "12条"));
    }

    /** 回复一条书评，它出现在评论详情里；举报要先选一项理由，选了才提交 */
    @Test
    public void replyAndReport() throws Exception {
        phoneLogin("13800000021");
        // User 0021 writes the comment that user 0022 then replies to and reports.
        String id = post("100006", 1, null, "运河千年的开篇很有气势，值得细读");
        phoneLogin("13800000022");
        CommentDetailActivity.startWithType(app(), "100006", id, "", 1, 1);
        CommentDetailActivity page = open();
        RecyclerView list = page.findViewById(R.id.list);
        assertNotNull(row(list, "运河千年的开篇很有气势"));
        // The reply hint names the author; phone users appear as 书友 plus the last four digits of
        // the number, 0021 here.
        assertTrue(shows(page, "回复书友0021"));

        page.findViewById(R.id.layout_comment_reply).performClick();
        run(200);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.ed_content)).setText("同感，开篇确实好");
        popup.getContentView().findViewById(R.id.bt_send).performClick();
        assertTrue(until(() -> row(list, "同感，开篇确实好") != null));

        // The title bar's right button opens a menu whose item opens the report dialog.
        page.findViewById(R.id.titlebar_iv_right).performClick();
        run(200);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_menu_ware).performClick();
        run(200);
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(shows(report.getWindow().getDecorView(), "广告营销"));
        // Submitting with no reason selected is refused with a toast, and the dialog stays open.
        report.findViewById(R.id.bt_notice).performClick();
        run(100);
        assertEquals("您至少要选择一项，才能提交", toast());
        assertTrue(report.isShowing());
        report.findViewById(R.id.item_notice_error1).performClick();
        // With one reason selected, submitting closes the dialog.
        report.findViewById(R.id.bt_notice).performClick();
        run(300);
        assertFalse(report.isShowing());
    }

    /** 同一个人从两处（都还显示未赞）各点一次赞，重新打开只算一个赞 */
    @Test
    public void likeCountsOnce() throws Exception {
        phoneLogin("13800000031");
        // Author 0031 posts; 0032 is the user who likes it.
        String id = post("100005", 1, null, "山城旧事的雾写得让人难忘，像在眼前");
        phoneLogin("13800000032");
        BookCommentDetailActivity.start(app(), "100005", "", "山城旧事", false);
        BookCommentDetailActivity page = open();
        // This row comes from the list opened before any like and keeps showing 0.
        View stale = row(page.findViewById(R.id.list), "山城旧事的雾");
        assertEquals("0", ((TextView) stale.findViewById(R.id.tv_mark)).getText().toString());

        stale.performClick();
        CommentDetailActivity detail = open();
        View post = row(detail.findViewById(R.id.list), "山城旧事的雾");
        // Liking on the detail page raises the count to 1.
        post.findViewById(R.id.layout_mark).performClick();
        run(300);
        assertEquals("1", ((TextView) post.findViewById(R.id.tv_mark)).getText().toString());

        // A second like from the stale row, which still looks unliked; reopening the list must
        // still show only one like.
        stale.findViewById(R.id.layout_mark).performClick();
        run(300);
        BookCommentDetailActivity.start(app(), "100005", "", "山城旧事", false);
        BookCommentDetailActivity again = open();
        View fresh = row(again.findViewById(R.id.list), "山城旧事的雾");
        assertEquals("1", ((TextView) fresh.findViewById(R.id.tv_mark)).getText().toString());
    }

    /** 发表评论须绑定手机：游客点发送只弹出绑定提示，去绑定打开登录页，什么也没发出去 */
    @Test
    public void commentNeedsBoundPhone() throws Exception {
        guest();
        // The result is not asserted; the wait only gives the guest's binding state time to load.
        until(() -> !UserAccountModel.isBindType("tel"));
        BookCommentDetailActivity.start(app(), "100004", "", "晴天的约定", false);
        BookCommentDetailActivity page = open();
        page.findViewById(R.id.layout_comment_reply).performClick();
        run(200);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.ed_content)).setText("游客也想说两句，这本书很暖");
        // A guest without a bound phone gets the binding dialog instead of a post.
        popup.getContentView().findViewById(R.id.bt_send).performClick();
        run(300);
        View bind = dialog();
        assertTrue(shows(bind, "发表评论必须绑定手机号码"));
        // The dialog's right button opens the login page.
        bind.findViewById(R.id.tv_right).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        BookCommentDetailActivity.start(app(), "100004", "", "晴天的约定", false);
        // Reopening the list shows the guest's text was never posted.
        assertNull(row(((BookCommentDetailActivity) open()).findViewById(R.id.list), "游客也想说两句"));
    }

    /** 字数：不足 10 字不发，10 字发出；超过 300 字截成 300 字发出 */
    @Test
    public void commentLength() throws Exception {
        phoneLogin("13800000041");
        BookCommentDetailActivity.start(app(), "100004", "", "晴天的约定", false);
        BookCommentDetailActivity page = open();
        RecyclerView list = page.findViewById(R.id.list);
        page.findViewById(R.id.layout_comment_reply).performClick();
        run(200);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        EditText edit = popup.getContentView().findViewById(R.id.ed_content);
        View send = popup.getContentView().findViewById(R.id.bt_send);
        // Nine characters are refused with a toast, and nothing appears.
        edit.setText("九个字的短评论啊呀");
        send.performClick();
        run(300);
        assertEquals("评论字数需大于10个字", toast());
        assertNull(row(list, "九个字的短评论啊呀"));
        // Exactly ten characters are accepted.
        edit.setText("十个字的评论正好够呀");
        send.performClick();
        assertTrue(until(() -> row(list, "十个字的评论正好够呀") != null));

        page.findViewById(R.id.layout_comment_reply).performClick();
        run(200);
        popup = shadowOf(app()).getLatestPopupWindow();
        edit = popup.getContentView().findViewById(R.id.ed_content);
        // The four starting characters plus 301 copies of 晴 make 305 characters, five over the
        // limit.
        StringBuilder longText = new StringBuilder("长评开头");
        while (longText.length() < 305) longText.append("晴");
        edit.setText(longText);
        // The edit field cuts the text to 300, toasts the limit and shows 300/300.
        assertEquals(300, edit.getText().length());
        assertEquals("您输入的字数已超过限制！", toast());
        assertTrue(shows(popup.getContentView(), "300/300"));
        popup.getContentView().findViewById(R.id.bt_send).performClick();
        assertTrue(until(() -> row(list, "长评开头") != null));
        TextView content = row(list, "长评开头").findViewById(R.id.tv_content);
        // The posted comment is the first 300 characters: the four-character start plus 296 晴.
        assertEquals(longText.substring(0, 300), content.getText().toString());
    }

    /** 我的评论：我发的（带所评的书）、回复我的、赞我的；删掉一条，它从我的评论里消失 */
    @Test
    public void myComments() throws Exception {
        phoneLogin("13800000051");
        // User 0051 posts; 0052 replies through the comment id and likes it; then 0051 returns to
        // see both.
        String id = post("100001", 1, null, "青岚剑歌的打斗场面很精彩，节奏好");
        phoneLogin("13800000052");
        post("100001", 1, id, "我也喜欢那段打斗");
        ModelFactory.getCommentActionModel().actionZan("100001", id, "1", "1", 1);
        run(200);
        phoneLogin("13800000051");

        UserCommentManagerActivity.start(app());
        UserCommentManagerActivity page = open();
        RecyclerView list = page.findViewById(R.id.list);
        View mine = row(list, "青岚剑歌的打斗场面很精彩");
        // The own-comment row also names the book it is about.
        assertTrue(shows(mine, "青岚剑歌"));
        page.findViewById(R.id.tv_tab_reply).performClick();
        assertTrue(until(() -> row(list, "我也喜欢那段打斗") != null));
        // A reply row quotes the original as author name, colon, text.
        assertTrue(shows(row(list, "我也喜欢那段打斗"), "书友0051:青岚剑歌的打斗场面很精彩"));
        page.findViewById(R.id.tv_tab_zan).performClick();
        assertTrue(until(() -> row(list, "青岚剑歌的打斗场面很精彩") != null));
        // The like tab lists the liked comment with its count of 1.
        assertEquals("1", ((TextView) row(list, "青岚剑歌的打斗场面很精彩").findViewById(R.id.tv_mark)).getText().toString());

        page.findViewById(R.id.tv_tab_comment).performClick();
        assertTrue(until(() -> row(list, "青岚剑歌的打斗场面很精彩") != null));
        // Delete asks for confirmation, and the dialog's right button confirms it.
        row(list, "青岚剑歌的打斗场面很精彩").findViewById(R.id.iv_detele).performClick();
        run(200);
        View confirm = dialog();
        assertTrue(shows(confirm, "确定删除这条评论吗？"));
        confirm.findViewById(R.id.tv_right).performClick();
        run(300);
        assertNull(row(list, "青岚剑歌的打斗场面很精彩"));
        UserCommentManagerActivity.start(app());
        // Reopening the page shows the deletion held, not only that the row left the current list.
        assertNull(row(((UserCommentManagerActivity) open()).findViewById(R.id.list), "青岚剑歌的打斗场面很精彩"));
    }

    /** 我的评论：点了“回复我的”、它的列表还没到就点回“我发的”，列出的是我发的 */
    @Test
    public void myCommentsTabChangedBeforeTheListArrives() throws Exception {
        phoneLogin("13800000053");
        post("100001", 1, null, "青岚剑歌的开头很抓人，一口气读完");
        UserCommentManagerActivity.start(app());
        UserCommentManagerActivity page = open();
        // Switching to replies starts a load; the debounce would block the next click until the
        // main looper runs.
        page.findViewById(R.id.tv_tab_reply).performClick();
        // 下一帧按钮又能点（ButterKnife 的防连点），这时回复的列表还没到
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Setting the static enabled flag lets the next click through at once, before the reply
        // list arrives.
        enabled.set(null, true);
        page.findViewById(R.id.tv_tab_comment).performClick();
        // The list must show the user's own comments once both loads settle.
        assertTrue(until(() -> row(page.findViewById(R.id.list), "青岚剑歌的开头很抓人") != null));
    }

    /** 书友圈：书架上没书时是空页；加了书回来，空页收起，列出这本书 */
    @Test
    public void bookFriendsAfterTheFirstBook() throws Exception {
        phoneLogin("13800000063");
        BookFriendsActivity.start(app());
        // The controller is kept so the page can be paused and resumed later.
        ActivityController<BookFriendsActivity> controller = openController();
        BookFriendsActivity page = controller.get();
        // The shelf has no books yet, so the empty layout shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_layout).getVisibility());
        BookDetailActivity.start(app(), "100002");
        BookDetailActivity detail = open();
        // Adds book 100002 to the shelf from its detail page.
        detail.findViewById(R.id.tv_add).performClick();
        run(300);
        // Returning through stop and restart must reload the page with the new book.
        controller.pause().stop().restart().start().resume();
        assertTrue(until(() -> row(page.findViewById(R.id.list), "霓虹街的修理铺") != null));
        assertEquals(View.GONE, page.findViewById(R.id.empty_layout).getVisibility());
    }

    /** 书友圈：书架上的书带新评论数，看过后不再提示；热门圈子进入书社，显示该书的评论 */
    @Test
    public void bookFriends() throws Exception {
        phoneLogin("13800000061");
        // Another user's comment gives user 0062 a new comment on this book.
        post("100002", 1, null, "修理铺老板的手艺描写很细腻");
        phoneLogin("13800000062");
        BookDetailActivity.start(app(), "100002");
        BookDetailActivity detail = open();
        detail.findViewById(R.id.tv_add).performClick();
        run(300);

        BookFriendsActivity.start(app());
        ActivityController<BookFriendsActivity> controller = openController();
        BookFriendsActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.list);
        View book = row(list, "霓虹街的修理铺");
        // The shelf book's row carries a new-comment hint.
        assertTrue(shows(book, "条新评论"));
        book.performClick();
        // Opening the book's comments and coming back clears the hint.
        open();
        controller.pause().stop().restart().start().resume();
        run(500);
        assertFalse(shows(row(list, "霓虹街的修理铺"), "条新评论"));

        // Hot circles are a nested list inside the row whose text includes 人参与.
        RecyclerView circles = row(list, "人参与").findViewById(R.id.rv_book_friend_hot);
        View circle = row(circles, "霓虹街的修理铺");
        circle.performClick();
        // Opening a circle shows that book's community page with its comments.
        CommunityCommentActivity community = open();
        assertTrue(shows(community, "霓虹街的修理铺"));
        assertNotNull(row(community.findViewById(R.id.list), "修理铺老板的手艺描写很细腻"));
    }
}
