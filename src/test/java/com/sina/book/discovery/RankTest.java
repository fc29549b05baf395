/*
 * Checks the rank activity. The first test switches list tabs and reads the selection marker,
 * opens the period popup (read by reflection from the current page fragment) to pick 月榜, and
 * changes to the girl channel. The second test makes chapter reads through the app's own Retrofit
 * API before launching the pub channel, so this week's popularity order differs from the overall
 * one; it then checks that tapping the already-selected tab leaves the list unchanged. The third
 * test opens an H5 rank in the H5 activity.
 */
package com.sina.book.discovery;

import android.content.Intent;
import android.view.View;

import com.sina.book.R;
import com.sina.book.api.RetrofitManager;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.activity.bookstore.RankActivity;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.rank.RankMenuPopup;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 排行：按频道列出榜单名与榜单的书，可换周期；H5 榜单打开 H5 页。
 */
public class RankTest extends DiscoveryBase {

    @Test
    public void ranksByChannelAndPeriod() throws Exception {
        RankActivity rank = launch(RankActivity.class, c -> RankActivity.start(c, "boy"));
        see(() -> root(rank), "人气榜", "完结榜", "青岚剑歌", "霓虹街的修理铺");
        click(root(rank), "完结榜");
        gone(() -> root(rank), "青岚剑歌");
        see(() -> root(rank), "霓虹街的修理铺");
        // 选中的榜单名下有标记，别的没有
        View page = ((android.support.v4.app.Fragment) currentRankPage(rank)).getView();
        // The view_line marker sits under the same parent as the rank name, so the name's parent
        // is searched for it.
        assertEquals(View.VISIBLE, ((View) find(page, "完结榜").getParent()).findViewById(R.id.view_line).getVisibility());
        assertEquals(View.GONE, ((View) find(page, "人气榜").getParent()).findViewById(R.id.view_line).getVisibility());
        // 周期：周榜 → 月榜
        View period = rank.findViewById(R.id.layout_week_rank);
        see(() -> period, "周榜");
        tap(period);
        // The extra wait after tapping the period row lets the popup be created before get reads
        // weekPopup.
        run(200);
        click(((RankMenuPopup) get(currentRankPage(rank), "weekPopup")).getPopupWindow().getContentView(), "月榜");
        see(() -> period, "月榜");
        // 女生频道
        click(root(rank), "女生");
        see(() -> root(rank), "长安月下", "晴天的约定");
    }

    /** 打开时的列表就是人气榜周榜：本周《运河千年》读得比《山城旧事》多（总热度仍低），排在前面；点“人气榜”列表不变 */
    @Test
    public void theFirstListIsThePopularityRankOfTheWeek() throws Exception {
        // Fetches chapter 100006001 of book 100006 fifty times; execute is synchronous, so every
        // read is recorded before the rank screen loads.
        for (int i = 0; i < 50; i++) {
            RetrofitManager.getInstance().createApi().getChapterSingle("100006", "100006001", UserSession.getWeiboAccessToken(), "").execute();
        }
        RankActivity rank = launch(RankActivity.class, c -> RankActivity.start(c, "pub"));
        see(() -> root(rank), "人气榜", "运河千年", "山城旧事");
        List<String> first = texts(root(rank));
        assertTrue(first.toString(), first.indexOf("运河千年") < first.indexOf("山城旧事"));
        click(root(rank), "人气榜");
        // A fixed wait rather than until, because an unchanged list gives no condition to wait
        // for.
        run(1000);
        assertEquals(first, texts(root(rank)));
    }

    @Test
    public void anH5RankOpensItsPage() throws Exception {
        RankActivity rank = launch(RankActivity.class, c -> RankActivity.start(c, "boy"));
        see(() -> root(rank), "全站榜");
        click(root(rank), "全站榜");
        H5SecondaryActivity h5 = nextOf(rank, H5SecondaryActivity.class);
        assertTrue(h5.getIntent().getStringExtra("url").endsWith("/dpool/newbook/client/rank.php"));
    }

    static Object currentRankPage(RankActivity rank) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) rank.findViewById(R.id.viewpager_task);
        // Indexes getFragments by the pager position, which relies on the fragments having been
        // added in page order.
        return rank.getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
    }
}
