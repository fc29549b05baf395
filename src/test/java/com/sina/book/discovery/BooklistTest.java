/*
 * Drives the booklist screens end to end. The store is launched on the boy channel and switched to
 * girl, and the order of its list is checked. One booklist is then opened into its detail screen
 * and collected, and the collect-count sort is checked back on the same store activity. A second
 * test launches the create screen in edit mode and checks that it opens already filled from an
 * existing booklist.
 */
package com.sina.book.discovery;

import com.sina.book.R;
import com.sina.book.ui.activity.bookstore.booklist.BooklistCreateActivity;
import com.sina.book.ui.activity.bookstore.booklist.BooklistDetailActivity;
import com.sina.book.ui.activity.bookstore.booklist.BooklistStoreActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 书单：书单广场按频道与排序列出书单 → 书单详情列出它的书（可收藏；“收藏最多”按收藏数排）。
 */
public class BooklistTest extends DiscoveryBase {

    @Test
    public void booklistsByChannelAndSortOpenTheirBooks() throws Exception {
        BooklistStoreActivity store = launch(BooklistStoreActivity.class, c -> BooklistStoreActivity.start(c, "boy"));
        see(() -> root(store), "玄幻书单", "都市书单");
        tap(store.findViewById(R.id.tv_option_girl));
        gone(() -> root(store), "玄幻书单");
        see(() -> root(store), "古言书单", "现言书单");
        // 精选：同为精选书单，按分类次序
        List<String> shown = texts(store.findViewById(R.id.list));
        // indexOf returns -1 for a missing entry, so the see call above must first prove both
        // titles are present, or -1 would pass this check.
        assertTrue(shown.toString(), shown.indexOf("古言书单") < shown.indexOf("现言书单"));

        click(root(store), "现言书单");
        BooklistDetailActivity detail = nextOf(store, BooklistDetailActivity.class);
        see(() -> root(detail), "现言书单", "晴天的约定", "收藏");
        assertFalse(shows(root(detail), "长安月下"));
        // titlebar_tv_right is the collect action, and after the tap its text changes from 收藏 to
        // 已收藏.
        tap(detail.findViewById(R.id.titlebar_tv_right));
        see(() -> root(detail), "已收藏");

        // 收藏最多：现言书单（1 人收藏）排到前面
        tap(store.findViewById(R.id.tv_option_collect));
        // The store activity is still alive behind the detail screen, so the sort option is tapped
        // on it directly. The first condition keeps a missing 现言书单 (index -1) from passing the
        // comparison.
        assertTrue(until(() -> texts(store.findViewById(R.id.list)).indexOf("现言书单") >= 0
                && texts(store.findViewById(R.id.list)).indexOf("现言书单") < texts(store.findViewById(R.id.list)).indexOf("古言书单")));
    }

    /** 修改书单：打开时已填入书单原有的简介与书（现言书单 = 分类 202） */
    @Test
    public void editingABooklistStartsWithItsIntroAndBooks() throws Exception {
        BooklistCreateActivity edit = launch(BooklistCreateActivity.class, c -> BooklistCreateActivity.start(c, 1, "202", "现言书单"));
        see(() -> root(edit), "编辑书单", "现言书单", "《晴天的约定》", "晴天的约定");
    }
}
