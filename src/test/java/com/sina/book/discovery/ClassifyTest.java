/*
 * Follows the category flow. The grid screen opens a category's list, the list's status filter is
 * switched between serial and finished, and tapping a book opens book detail with the book id as
 * an extra. A second test launches a category list directly and checks the format of its discount
 * text.
 */
package com.sina.book.discovery;

import android.content.Intent;
import android.widget.TextView;

import com.sina.book.R;

import com.sina.book.ui.activity.bookstore.ClassifyActivity;
import com.sina.book.ui.activity.bookstore.ClassifyDetailActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 分类：分类宫格 → 分类书单（筛选、分页）→ 书籍详情。
 */
public class ClassifyTest extends DiscoveryBase {

    @Test
    public void categoryListFiltersAndOpensABook() throws Exception {
        ClassifyActivity classify = launch(ClassifyActivity.class, ClassifyActivity::start);
        see(() -> root(classify), "玄幻", "都市");
        click(root(classify), "都市");
        ClassifyDetailActivity detail = nextOf(classify, ClassifyDetailActivity.class);
        see(() -> root(detail), "都市", "霓虹街的修理铺", "连载", "完结");
        // 都市只有一本完结的书：选“连载”为空，选“完结”又有
        click(root(detail), "连载");
        gone(() -> root(detail), "霓虹街的修理铺");
        click(root(detail), "完结");
        see(() -> root(detail), "霓虹街的修理铺");
        click(root(detail), "霓虹街的修理铺");
        BookDetailActivity book = nextOf(detail, BookDetailActivity.class);
        // bookid is the extra key the detail screen is started with, and 100002 is the id the
        // served data gives the urban book.
        assertEquals("100002", book.getIntent().getStringExtra("bookid"));
    }

    /** 打折的《长安月下》在分类书单里显示剩余的时间 */
    @Test
    public void aDiscountedBookShowsItsTimeLeft() throws Exception {
        ClassifyDetailActivity detail = launch(ClassifyDetailActivity.class, c -> ClassifyDetailActivity.start(c, "古言", "201"));
        see(() -> root(detail), "长安月下");
        String info = ((TextView) detail.findViewById(R.id.tv_book_discountinfo)).getText().toString();
        // The regex fixes only the shape, because the days and hours left depend on the current
        // time; for example 限免：剩余3天5小时 matches.
        assertTrue(info, info.matches("限免：剩余\\d+天\\d+小时"));
    }
}
