/*
 * Checks what the shelf page shows and how it orders its content. The tests seed books, groups,
 * read-time records and timestamps directly through the data layer, then open the shelf and wait
 * for asynchronous loading such as covers, uploads and update checks to settle. Read time is
 * uploaded by starting TaskScheduler, and completion is signalled by the "weekly_read_upload"
 * preference or by asking the test server directly. Sorting is driven through the edit popup, and
 * the chosen order is saved in the "shelf_Sort" preference that a newly opened shelf reads.
 */
package com.sina.book.shelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sina.book.R;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.db.table.bookgroup.DBBookGroupService;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.useraction.task.ReadTimeCounter;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.TaskScheduler;
import com.sina.book.utils.user.UserSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.greendao.Property;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 书架列表：书与分组（带封面）、三本推荐、本周阅读时长；回到书架时刷新出新章节的角标；排序方式。
 */
public class ShelfListTest extends ShelfTestBase {

    @Test
    public void showsBooksAndGroupsWithCoversRecommendationsAndReadingTime() throws Exception {
        guestLogin();
        addBook("100001");
        addBook("100003");
        addBook("100005");
        Long group = DBBookGroupService.saveBookGroup(new BookGroup(null, "", "旧书", -1L, UserSession.getWeiboUid(), System.currentTimeMillis(), -1L));
        // Book 100005 goes into the group "旧书", so its own title, "山城旧事", must not appear at the
        // top level.
        DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.GroupId}, new String[]{group + ""}, "100005");
        // 上次阅读记下的 3 分钟，已随登录上传
        ReadTimeCounter.saveDuration(3 * 60 * 1000L, true);
        TaskScheduler.getInstance().start();
        assertTrue(until(() -> PreferenceHelper.getInstance().getLong("weekly_read_upload", 0L) > 0));

        BookstoreActivity a = openShelf();
        ImageView center = a.findViewById(R.id.iv_recommend_center);
        ImageView left = a.findViewById(R.id.iv_recommend_left);
        ImageView right = a.findViewById(R.id.iv_recommend_right);
        // Covers and the group's first thumbnail load asynchronously, so this waits for every
        // drawable before the layout is checked.
        assertTrue(until(() -> center.getDrawable() != null && left.getDrawable() != null && right.getDrawable() != null
                && ((ImageView) cell(a, "青岚剑歌").findViewById(R.id.iv_shelf_cover)).getDrawable() != null
                && ((ImageView) cell(a, "旧书").findViewById(R.id.im_group_one)).getDrawable() != null));

        assertEquals(View.VISIBLE, cell(a, "青岚剑歌").findViewById(R.id.iv_shelf_cover).getVisibility());
        // The three cells are the two ungrouped books plus the group.
        assertEquals(3, shelfCount(a));
        assertTrue(titles(a).containsAll(Arrays.asList("青岚剑歌", "长安月下", "旧书")));
        assertFalse(titles(a).contains("山城旧事"));
        assertEquals("本周阅读3分钟", ((TextView) a.findViewById(R.id.tv_shelf_weeklyread)).getText().toString());
    }

    /** 两次各读一分半：服务端共记 3 分钟，不满一分钟的部分留到下次上传 */
    @Test
    public void partOfAMinuteIsKeptForTheNextUpload() throws Exception {
        guestLogin();
        // 90 s uploads as 1 minute and keeps 30 s. The second 90 s makes 120 s, which uploads as 2
        // more, so the server total reaches 3.
        ReadTimeCounter.saveDuration(90 * 1000L, true);
        TaskScheduler.getInstance().start();
        assertTrue(until(() -> PreferenceHelper.getInstance().getLong("weekly_read_upload", 0L) > 0));
        ReadTimeCounter.saveDuration(90 * 1000L, true);
        TaskScheduler.getInstance().start();
        assertTrue(until(() -> serverReadMinutes() == 3));
    }

    private static int serverReadMinutes() throws Exception {
        // Queries the test server directly with the user's access token and reads data.read_time
        // from the JSON reply.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.url()
                + "/interface/cv1/readTime/getUserReadTime?access_token=" + UserSession.getWeiboAccessToken()).build()).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("read_time").getAsInt();
    }

    @Test
    public void comingBackToTheShelfMarksBooksWithNewChapters() throws Exception {
        guestLogin();
        addBook("100001");
        BookstoreActivity a = openShelf();
        // tv_shelf_mark is INVISIBLE, not GONE, before any update check has found new chapters.
        assertEquals(View.INVISIBLE, cell(a, "青岚剑歌").findViewById(R.id.tv_shelf_mark).getVisibility());

        // 去别的页面再回来
        shelfPage.pause().stop();
        run(200);
        shelfPage.restart().start().resume();
        assertTrue(until(() -> cell(a, "青岚剑歌").findViewById(R.id.tv_shelf_mark).getVisibility() == View.VISIBLE));
        assertEquals("3", DBBookService.queryBooksInfoBybookid("100001").getUpdateChaptersNum() + "");
    }

    @Test
    public void sortsByReadUpdateOrAddedTimeAndKeepsTheChoice() throws Exception {
        guestLogin();
        addBook("100001");
        addBook("100003");
        addBook("100005");
        long now = System.currentTimeMillis();
        // Read times rank 100001, 100003, 100005 from newest to oldest, while update times rank
        // 100003, 100001, 100005.
        times("100001", now, now - 1000);
        times("100003", now - 1000, now);
        times("100005", now - 2000, now - 2000);

        BookstoreActivity a = openShelf();
        // The default order is by read time, which the head label "按阅读时间" confirms once edit mode
        // opens.
        assertEquals(Arrays.asList("青岚剑歌", "长安月下", "山城旧事"), titles(a));
        menu(a, R.id.tv_menu_edit);
        assertEquals("按阅读时间", ((TextView) a.findViewById(R.id.tv_edit_head_center)).getText().toString());
        pickSort(a, R.id.popup_sort_updatetime);
        assertTrue(until(() -> titles(a).equals(Arrays.asList("长安月下", "青岚剑歌", "山城旧事"))));
        pickSort(a, R.id.popup_sort_intotime);
        // By time added, the latest addBook call comes first, so the order is the reverse of
        // 100001, 100003, 100005.
        assertTrue(until(() -> titles(a).equals(Arrays.asList("山城旧事", "长安月下", "青岚剑歌"))));
        assertEquals(2, PreferenceHelper.getInstance().getInt("shelf_Sort", 0));

        // A newly opened shelf applies the saved sort straight away.
        BookstoreActivity again = openShelf();
        assertEquals(Arrays.asList("山城旧事", "长安月下", "青岚剑歌"), titles(again));
    }

    /** 读过（阅读页暂停时记下）与出新章节（检查更新时记下）的时间 */
    private static void times(String bid, long read, long update) {
        // Both timestamps are written as strings through the generic multi-column update.
        DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.LastReadTime, DbBookDao.Properties.LastUpdateTime},
                new String[]{read + "", update + ""}, bid);
    }

    private static void pickSort(BookstoreActivity a, int id) {
        click(a.findViewById(R.id.layout_shelf_edit_sort));
        // Picks the option straight from the sort popup, then runs 300 ms so that the resort takes
        // effect.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        run(300);
    }
}
