/*
 * Tests the search screens against the served data. openSearch launches the default search
 * activity and waits for hot-word tags, and words reads the texts of a tag container. search types
 * a key, waits for the suggestion popup, and only then presses the IME search action, waiting
 * until results are shown. The tests cover hot-word paging, history kept in the database across
 * activity instances, suggestions, status and price filters, recycled discount badges, adding to
 * the shelf and reading, tag results, a failed request made by pointing book.api.host at a local
 * address the test expects to fail, and an empty keyword.
 */
package com.sina.book.discovery;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.searchhistory.DBSearchService;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.search.NewSearchActivity;
import com.sina.book.ui.activity.search.SearchNewActivity;
import com.sina.book.ui.activity.search.TagListActivity;
import com.sina.book.widget.popup.suggest.SuggestPopup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 搜索：热词分页、历史保存与清除、输入联想、结果的筛选与分页、结果里加书架与免费读、标签打开标签书单、空关键词被拒。
 */
public class SearchTest extends DiscoveryBase {

    static NewSearchActivity openSearch() {
        NewSearchActivity search = launch(NewSearchActivity.class, NewSearchActivity::startDefault);
        // Hot tags are filled by a request, so the screen is returned only once the tag container
        // has at least one child.
        assertTrue(until(() -> ((ViewGroup) search.findViewById(R.id.tag_hot)).getChildCount() > 0));
        return search;
    }

    static List<String> words(NewSearchActivity search, int id) {
        List<String> out = new ArrayList<>();
        ViewGroup tags = (ViewGroup) search.findViewById(id);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Every child of the tag container is taken as a TextView; any other child type throws
            // ClassCastException.
            out.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /** 像用户那样输入关键词，看到联想（书名或作者里有它）再按键盘上的搜索：晚于结果回来的联想会盖住结果 */
    static void search(NewSearchActivity search, String key) throws Exception {
        EditText input = (EditText) search.findViewById(R.id.titlebar_edit_center);
        input.setText(key);
        assertTrue(until(() -> get(search, "suggestPopup") != null && ((SuggestPopup) get(search, "suggestPopup")).isShowing()));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.findViewById(R.id.recycler_result);
        // Accepts the results only when the result layout is visible, no view reads exactly 搜索,
        // and the list holds more than one text.
        assertTrue(until(() -> search.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE && find(results, "搜索") == null
                && texts(results).size() > 1));
    }

    @Test
    public void hotWordsPageAndHistoryIsKeptThenCleared() throws Exception {
        NewSearchActivity search = openSearch();
        List<String> first = words(search, R.id.tag_hot);
        // The first page of hot words holds nine entries.
        assertEquals(9, first.size());
        tap(search.findViewById(R.id.layout_refresh_hot));
        assertTrue(until(() -> !words(search, R.id.tag_hot).equals(first)));
        List<String> second = words(search, R.id.tag_hot);
        // No word on the second page may repeat one from the first, so refreshing must move to a
        // different set of words.
        for (String word : second) {
            assertFalse(first.contains(word));
        }
        // 点热词即搜索，关键词进历史（数据库）
        tap(((ViewGroup) search.findViewById(R.id.tag_hot)).getChildAt(0));
        assertTrue(until(() -> words(search, R.id.tag_history).contains(second.get(0))));
        // Checks that DBSearchService stored the word, not only that it shows among the on-screen
        // tags.
        assertTrue(DBSearchService.querySearchHistory().contains(second.get(0)));

        NewSearchActivity again = openSearch();
        // A fresh activity shows exactly the one searched word, read back from storage.
        assertEquals(second.subList(0, 1), words(again, R.id.tag_history));
        tap(again.findViewById(R.id.text_clear_history));
        assertEquals(0, words(again, R.id.tag_history).size());
        assertEquals(View.GONE, again.findViewById(R.id.layout_history).getVisibility());
        // Opening a third instance proves the clear reached storage, not just the current screen.
        assertEquals(0, words(openSearch(), R.id.tag_history).size());
    }

    @Test
    public void typingShowsSuggestionsAndOneSearchesIt() throws Exception {
        NewSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.titlebar_edit_center)).setText("运河");
        assertTrue(until(() -> get(search, "suggestPopup") != null && ((SuggestPopup) get(search, "suggestPopup")).isShowing()));
        // The popup's content view is searched instead of the activity root, because a PopupWindow
        // lives in its own window.
        View popup = ((SuggestPopup) get(search, "suggestPopup")).getPopupWindow().getContentView();
        see(() -> popup, "运河千年");
        click(popup, "运河千年");
        View results = search.findViewById(R.id.recycler_result);
        see(() -> results, "运河千年", "历史|周远山");
    }

    @Test
    public void resultsFilterByStatusAndPrice() throws Exception {
        NewSearchActivity search = openSearch();
        search(search, "周远山");
        View results = search.findViewById(R.id.recycler_result);
        see(() -> results, "山城旧事", "运河千年");
        // 筛选：完结
        tap(search.findViewById(R.id.tv_status_finish));
        tap(search.findViewById(R.id.tv_do));
        gone(() -> results, "运河千年");
        see(() -> results, "山城旧事");
        // 筛选：重置后只选价格 VIP（有付费章节的书）
        tap(search.findViewById(R.id.tv_reset));
        // After the reset the price option reads VIP, so tapping tv_price_free selects VIP despite
        // the id's name.
        assertEquals("VIP", ((TextView) search.findViewById(R.id.tv_price_free)).getText().toString());
        tap(search.findViewById(R.id.tv_price_free));
        tap(search.findViewById(R.id.tv_do));
        gone(() -> results, "山城旧事");
        see(() -> results, "运河千年");
    }

    /** 先搜到打折的书，再搜没打折的：回收的行不再挂着折扣角标 */
    @Test
    public void discountBadgeOnlyOnDiscountedBooks() throws Exception {
        NewSearchActivity search = openSearch();
        View results = search.findViewById(R.id.recycler_result);
        search(search, "苏挽");
        // 5折 is the discount badge on the discounted result.
        see(() -> results, "长安月下", "5折");
        search(search, "周远山");
        see(() -> results, "山城旧事", "运河千年");
        // The RecyclerView reuses rows, so a badge left over from the earlier search would still
        // show 5折 here.
        assertFalse(texts(results).toString(), shows(results, "5折"));
    }

    @Test
    public void aResultGoesOnTheShelfAndReadsFree() throws Exception {
        NewSearchActivity search = openSearch();
        search(search, "青岚剑歌");
        View results = search.findViewById(R.id.recycler_result);
        // layout_add exists only once a row is bound, so findViewById is checked repeatedly rather
        // than once.
        assertTrue(until(() -> results.findViewById(R.id.layout_add) != null));
        tap(results.findViewById(R.id.layout_add));
        // The shelf add is confirmed in the book table under id 100001.
        assertTrue(until(() -> DBBookService.queryBooksInfoBybookid("100001") != null));
        tap(results.findViewById(R.id.text_read));
        Intent read = null;
        // Takes up to 100 rounds of run(50) and stops at the first started intent.
        for (int i = 0; i < 100 && read == null; i++) {
            run(50);
            read = shadowOf(search).getNextStartedActivity();
        }
        assertNotNull(read);
        // Reading opens BookstoreActivity with a bookId extra rather than a reader screen.
        assertEquals(BookstoreActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("100001", read.getStringExtra("bookId"));
    }

    @Test
    public void aTagOpensItsBookList() throws Exception {
        NewSearchActivity search = openSearch();
        // 标签词没有联想，输入后就按搜索
        EditText input = (EditText) search.findViewById(R.id.titlebar_edit_center);
        input.setText("温情");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.findViewById(R.id.recycler_result);
        assertTrue(until(() -> shows(results, "霓虹街的修理铺")));
        // 查看更多 in the tag results opens TagListActivity for that tag.
        click(results, "查看更多");
        TagListActivity tags = nextOf(search, TagListActivity.class);
        see(() -> root(tags), "霓虹街的修理铺");
    }

    /** 书城的搜索页：搜到结果后再搜却连不上服务，已显示的结果仍在，不换成热词与历史 */
    @Test
    public void aFailedSearchKeepsTheShownResults() throws Exception {
        // SearchNewActivity has its own title edit id, so the search helper is not used here.
        SearchNewActivity search = launch(SearchNewActivity.class, from -> SearchNewActivity.start(from, null, null));
        assertTrue(until(() -> ((ViewGroup) search.findViewById(R.id.tag_hot)).getChildCount() > 0));
        EditText input = (EditText) search.findViewById(R.id.title_edit_center);
        input.setText("周远山");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        see(() -> search.findViewById(R.id.recycler_result), "山城旧事");
        // The host property is changed only around the second search and restored in finally, so
        // later tests reach the server again even if the wait fails.
        String host = System.getProperty("book.api.host");
        System.setProperty("book.api.host", "http://127.0.0.1:9");
        try {
            input.setText("苏挽");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(until(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            System.setProperty("book.api.host", host);
        }
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_result).getVisibility());
    }

    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        NewSearchActivity search = openSearch();
        tap(search.findViewById(R.id.titlebar_search_right));
        run(300);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // The empty keyword starts no search: the results stay hidden and no history entry is
        // added.
        assertEquals(View.GONE, search.findViewById(R.id.layout_result).getVisibility());
        assertEquals(0, words(search, R.id.tag_history).size());
    }
}
