/*
 * Robolectric tests that open the book detail page for a given book id and check what it shows and
 * where its buttons lead. `detail` waits until the scroll view is visible, and most tests build on
 * that. They then check the info text, the layout of the bottom bar, the local shelf database, the
 * share dialog, the catalogue leading to the reader, and the author's books page. Any start of the
 * reader passes through `throughBookstore`, which hands the intent to a running bookstore activity
 * and returns the page that activity opens next.
 */
package com.sina.book.discovery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sina.book.R;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.AuthorBookActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.ChapterListActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.ui.activity.share.TransShare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 书籍详情：信息、相关书、票与礼物、评论概况；加书架（本地库）、阅读、分享、目录 → 章节 → 阅读器、作者的书。
 */
public class BookDetailTest extends DiscoveryBase {

    /**
     * Asserting the wait here makes a page that never finishes loading fail at launch, not at some
     * later lookup.
     */
    static BookDetailActivity detail(String bookId) {
        BookDetailActivity detail = launch(BookDetailActivity.class, c -> BookDetailActivity.start(c, bookId));
        assertTrue(until(() -> detail.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE));
        return detail;
    }

    /** 像系统那样把书城（singleTask）收到的 intent 交给已开着的书城，返回它随后打开的页面 */
    static Intent throughBookstore(Intent toStore) {
        // The reader is only reached through the bookstore, so an intent aimed anywhere else fails
        // here.
        assertEquals(BookstoreActivity.class.getName(), toStore.getComponent().getClassName());
        // `setup()` creates, starts and resumes the bookstore first, so `newIntent` reaches an
        // activity that is already open, as with a singleTask page.
        ActivityController<BookstoreActivity> store = Robolectric.buildActivity(BookstoreActivity.class, BookstoreHomeTest.home()).setup();
        store.newIntent(toStore);
        // This is the intent the bookstore started after handling `toStore`, which for these tests
        // is the reader.
        return shadowOf(store.get()).getNextStartedActivity();
    }

    @Test
    public void showsInfoRelationsVotesAndComments() throws Exception {
        BookDetailActivity detail = detail("100005");
        View page = root(detail);
        // Expected values for book 100005: four chapters, finished, no votes or gifts, and another
        // book by the same author.
        see(() -> page, "山城旧事", "周远山", "文学 | 完结", "共4章", "最新：离开", "推荐票 0    礼物 0", "作者其他作品", "运河千年");
        assertTrue(shows(page, "一座依江而建的山城，一条走了几十年的石阶，一群普通人的日子。"));
        assertTrue(texts(detail.findViewById(R.id.commentmodulelayout)).toString(),
                detail.findViewById(R.id.commentmodulelayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBookTakenOffSaleSaysSoWithoutRetry() throws Exception {
        // No `detail()` here because the scroll view of a book taken off sale never becomes
        // visible.
        BookDetailActivity detail = launch(BookDetailActivity.class, c -> BookDetailActivity.start(c, "999999"));
        see(() -> root(detail), "该书籍已下架");
        // The retry link must stay hidden, since retrying cannot bring back a book that was taken
        // off sale.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_load_retry).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.scrollview).getVisibility());
    }

    @Test
    public void addsToTheShelfAndReads() throws Exception {
        BookDetailActivity detail = detail("100001");
        // 底栏：两个按钮并排铺满
        View add = detail.findViewById(R.id.tv_add);
        View read = detail.findViewById(R.id.tv_read);
        // Same top, touching edges, and the read button ending at the parent's full width mean the
        // two buttons fill the row side by side.
        assertEquals(add.getTop(), read.getTop());
        assertEquals(add.getRight(), read.getLeft());
        assertEquals(((View) add.getParent()).getWidth(), read.getRight());
        tap(detail.findViewById(R.id.tv_add));
        // Tapping add must leave a row for this book in the local book table, not just change the
        // label.
        assertNotNull(DBBookService.queryBooksInfoBybookidAndFlag("100001"));
        assertTrue(shows(root(detail), "已加书架"));
        tap(detail.findViewById(R.id.tv_read));
        // If the reader never starts, the latest toast becomes the failure message and shows why.
        assertTrue(ShadowToast.getTextOfLatestToast(), until(() -> started(detail) != null));
        // The detail page starts the bookstore, not the reader directly, so the intent is replayed
        // through it.
        Intent reader = throughBookstore(shadowOf(detail).getNextStartedActivity());
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("100001", reader.getStringExtra("bookId"));
    }

    @Test
    public void sharesThroughTheShareStandIn() throws Exception {
        BookDetailActivity detail = detail("100001");
        tap(detail.findViewById(R.id.titlebar_iv_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The share choices live in the dialog's decor view, not in the activity's own views.
        click(dialog.getWindow().getDecorView(), "微博");
        assertTrue(until(() -> TransShare.class.getName().equals(startedClass(detail))));
        ActivityController<TransShare> share = Robolectric.buildActivity(TransShare.class, shadowOf(detail).getNextStartedActivity()).setup();
        // 微博替身答“已分享”：再次打开分享页（singleTop），系统交给 onNewIntent
        Intent[] answer = new Intent[1];
        // A one-element array lets the polling lambda keep the intent it captured. The share page
        // starts a new intent when the share answer comes back.
        assertTrue(until(() -> (answer[0] = shadowOf(share.get()).getNextStartedActivity()) != null));
        // Delivering that intent to the same controller mirrors singleTop, where the system calls
        // `onNewIntent` instead of creating a second page.
        share.newIntent(answer[0]);
        assertEquals("微博分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.get().isFinishing());
    }

    @Test
    public void catalogChapterOpensTheReader() throws Exception {
        BookDetailActivity detail = detail("100001");
        tap(detail.findViewById(R.id.cataloglayout));
        ChapterListActivity chapters = nextOf(detail, ChapterListActivity.class);
        see(() -> root(chapters), "第一章 断剑", "第二章 夜雨", "第四章 问剑台");
        click(root(chapters), "第二章 夜雨");
        Intent reader = throughBookstore(shadowOf(chapters).getNextStartedActivity());
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("100001", reader.getStringExtra("bookId"));
        // The second chapter was tapped, and its expected id is the book id followed by 002.
        assertEquals("100001002", reader.getStringExtra("onlineReadChapterId"));
    }

    @Test
    public void theAuthorOpensTheirBooks() throws Exception {
        BookDetailActivity detail = detail("100005");
        // `detail()` only waits for the scroll view, so the author name is awaited on its own
        // before it is clicked.
        assertTrue(until(() -> shows(root(detail), "周远山")));
        click(root(detail), "周远山");
        AuthorBookActivity author = nextOf(detail, AuthorBookActivity.class);
        see(() -> root(author), "山城旧事", "运河千年");
    }

    /** 打折的连载书：状态标签只在最前面显示一次，列表重绘后也一样 */
    @Test
    public void aDiscountedBookShowsItsStatusTagOnce() throws Exception {
        AuthorBookActivity author = launch(AuthorBookActivity.class, c -> AuthorBookActivity.start(c, "苏挽", "9003"));
        see(() -> root(author), "长安月下", "连载中");
        ((android.support.v7.widget.RecyclerView.Adapter<?>) get(author, "adapter")).notifyDataSetChanged();
        // Gives the rebind time to run before the list's texts are read.
        run(200);
        List<String> shown = texts(author.findViewById(R.id.list));
        // Exactly one "连载中" is required. The shown texts become the failure message, so a
        // duplicated tag is visible in the report.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "连载中"));
    }
}
