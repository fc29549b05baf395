/*
 * Checks shelf rules by building DbBook and BookGroup rows. The ordering test keeps them in
 * memory; the other tests insert them through the greenDAO session. The tests then assert on
 * CompareShelf ordering, on ShelfActions results and toasts, or on rows re-read with dbBook. The
 * book and group helpers build the fixtures, and sorted wraps a mix of books and groups in
 * CompareShelf with a sort mode and returns their names in sorted order. Each test first calls
 * guestLogin, so fixtures are stamped with the session's Weibo uid.
 */
package com.sina.book.shelf;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.ChapterDao;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.db.table.bookgroup.DBBookGroupService;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.utils.ShelfActions;
import com.sina.book.utils.UpdateChapterManager;
import com.sina.book.utils.user.UserSession;

import org.greenrobot.greendao.Property;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 书架依赖的规则：排序（置顶在前、各排序方式取哪个时间、分组取哪个时间、组内顺序）、分组成员、新章节计数。
 */
public class ShelfRulesTest extends ShelfTestBase {

    @Test
    public void pinnedFirstThenNewestByTheChosenTimeForBooksAndGroups() throws Exception {
        guestLogin();
        // The arguments are read time, other-device read time, update time and added time; here
        // read is 300, there is no other-device time, update is 100 and added is 10.
        DbBook read = book("读过", 300, -1, 100, 10);
        DbBook elsewhere = book("别处读过", 100, 900, 200, 20);   // 在别的设备上读得更晚
        DbBook pinned = book("先置顶", 1, -1, 1, 1);
        pinned.setAddTopTime(50L);
        DbBook pinnedLater = book("后置顶", 1, -1, 1, 2);
        pinnedLater.setAddTopTime(60L);
        // The group is created at 15 with read time 400. Its members' update times, 700 and 600,
        // are the newest of all, and their added times, 5 and 6, decide the order inside the
        // group.
        BookGroup group = group("组", 15, 400, book("组里甲", 1, -1, 700, 5), book("组里乙", 1, -1, 600, 6));

        // Mode 0 expects the two pinned books first, the later pin (60) before the earlier (50).
        // Next comes 别处读过, whose other-device time 900 beats the group's read time 400, which in
        // turn beats 读过 at 300.
        assertEquals(Arrays.asList("后置顶", "先置顶", "别处读过", "组", "读过"), sorted(0, read, elsewhere, pinned, pinnedLater, group));
        // Mode 1 follows update times: the group, whose members reach 700, comes before 别处读过 (200)
        // and 读过 (100).
        assertEquals(Arrays.asList("后置顶", "先置顶", "组", "别处读过", "读过"), sorted(1, read, elsewhere, pinned, pinnedLater, group));
        // Mode 2 follows added times: 别处读过 (20), then the group by its created time 15, then 读过
        // (10).
        assertEquals(Arrays.asList("后置顶", "先置顶", "别处读过", "组", "读过"), sorted(2, read, elsewhere, pinned, pinnedLater, group));
        // 组内按加入分组的时间，后加入的在前
        assertEquals(Arrays.asList("组里乙", "组里甲"), Arrays.asList(group.getCompareBooks().get(0).getT().getTitle(), group.getCompareBooks().get(1).getT().getTitle()));
    }

    @Test
    public void emptyGroupsGoAndBooksOfAMissingGroupComeBackWhenTheShelfLoads() throws Exception {
        guestLogin();
        addBook("100001");
        addBook("100003");
        // A group with no member rows, stored under the current uid.
        DBBookGroupService.saveBookGroup(new BookGroup(null, "", "空组", -1L, UserSession.getWeiboUid(), 1L, -1L));
        // Points 100003 at group id 999, for which no group row is saved.
        DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.GroupId}, new String[]{"999"}, "100003");

        BookstoreActivity a = openShelf();
        // Both books end up as loose cells: 100003 is shown although its group id pointed nowhere,
        // and the empty group has no cell.
        assertTrue(until(() -> titles(a).size() == 2 && titles(a).containsAll(Arrays.asList("青岚剑歌", "长安月下"))));
        assertTrue(DBBookGroupService.queryBookGroupByName("空组").isEmpty());
        // Loading the shelf writes the orphaned book back to group id -1, so the fix persists in
        // the database.
        assertEquals(Long.valueOf(-1), dbBook("100003").getGroupId());
    }

    @Test
    public void aGroupHoldsAtMost99BooksAndMovingInUnpinsAndNamesAreUnique() throws Exception {
        guestLogin();
        HashMap<Long, CompareShelf<DbBook>> selected = new HashMap<>();
        DbBook top = book("置顶的书", 1, -1, 1, 1);
        top.setAddTopTime(5L);
        GreenDaoHelp.getDaoSession().getDbBookDao().insert(top);
        // Selected books are keyed by database id; the 0 passed to CompareShelf is only the sort
        // mode.
        selected.put(top.getId(), new CompareShelf<>(top, 0));
        // An empty name is accepted; the later queries show that this first group is named 分组 and
        // receives the pinned book.
        assertTrue(ShelfActions.createGroup("", selected));
        // A second empty-name group, with no books, gets the next free name, 分组1.
        assertTrue(ShelfActions.createGroup("", new HashMap<>()));
        // Asking for 分组 explicitly fails because that name is taken, and a toast says so.
        assertFalse(ShelfActions.createGroup("分组", new HashMap<>()));
        assertEquals("您输入的名字已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DBBookGroupService.queryBookGroupByName("分组1").size());
        DbBook moved = dbBook(top.getBookId());
        assertEquals(DBBookGroupService.queryBookGroupByName("分组").get(0).getId(), moved.getGroupId());
        // Moving the book into a group cleared its pin, which had addTopTime 5.
        assertFalse(moved.isTop());

        BookGroup full = DBBookGroupService.queryBookGroupByName("分组1").get(0);
        // 98 members are inserted straight into the table, bypassing ShelfActions, so the group
        // holds 98 of its 99 allowed books.
        for (int i = 0; i < 98; i++) {
            DbBook b = book("书" + i, 1, -1, 1, 1);
            b.setGroupId(full.getId());
            GreenDaoHelp.getDaoSession().getDbBookDao().insert(b);
        }
        DbBook one = book("第九十九本", 1, -1, 1, 1);
        DbBook two = book("第一百本", 1, -1, 1, 1);
        GreenDaoHelp.getDaoSession().getDbBookDao().insertInTx(one, two);
        selected.clear();
        selected.put(one.getId(), new CompareShelf<>(one, 0));
        selected.put(two.getId(), new CompareShelf<>(two, 0));
        // full was queried before the 98 inserts, so its compare data is reset before the move.
        full.resetCompareShelf();
        // 98 + 2 = 100 exceeds 99, so the whole move is refused; the next assertion shows even the
        // first book stays ungrouped at -1.
        ShelfActions.moveBooksToGroup(selected, full);
        assertEquals("分组已满，最多99本哦", ShadowToast.getTextOfLatestToast());
        assertEquals(Long.valueOf(-1), dbBook(one.getBookId()).getGroupId());
        selected.remove(two.getId());
        // 98 + 1 = 99 fits exactly, so the single book is moved.
        ShelfActions.moveBooksToGroup(selected, full);
        assertEquals(full.getId(), dbBook(one.getBookId()).getGroupId());
    }

    @Test
    public void newChaptersAreCountedOnceWhenTheShelfIsCheckedAgain() throws Exception {
        guestLogin();
        addBook("100001");   // 加入书架时只存了第一章
        // The catalogue has 4 chapters and only 1 is stored locally, so the check records 3 new
        // chapters and sets the chapter count to 4.
        UpdateChapterManager.getChapterManager().checkNewChapter();
        assertTrue(until(() -> "3".equals(dbBook("100001").getUpdatedChapterNum())));
        assertEquals("4", dbBook("100001").getNum());

        // 之后书城又更新了两章（本地只知道前两章）
        GreenDaoHelp.getDaoSession().getChapterDao().queryBuilder().where(ChapterDao.Properties.Tag.eq("100001"),
                ChapterDao.Properties.S_num.gt(2)).buildDelete().executeDeleteWithoutDetachingEntities();
        // Local state now claims 2 chapters, so the next check should find 4 − 2 = 2 new ones.
        DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.Num}, new String[]{"2"}, "100001");
        UpdateChapterManager.getChapterManager().checkNewChapter();
        assertTrue(until(() -> "2".equals(dbBook("100001").getUpdatedChapterNum())));
        // Extra time lets any further pass of the check finish; the count must still be the
        // catalogue's 4.
        run(500);
        assertEquals("4", dbBook("100001").getNum());
    }

    /**
     * A counter shared by every test in the class, so each book built in one run gets a distinct
     * id.
     */
    private static int ids = 0;

    /** 书架上一本书：读过、别处读过、出新章节、入库（或加入分组）的时间 */
    private static DbBook book(String title, long read, long net, long update, long added) {
        DbBook b = new DbBook();
        // Ids are 9 followed by the counter, for example 91, 92.
        b.setBookId("9" + (++ids));
        b.setTitle(title);
        b.setUid(UserSession.getWeiboUid());
        // Read and update times are stored as strings, the other times as longs; the added time
        // also serves as the time the book joined a group.
        b.setLastReadTime(read + "");
        b.setNetReadTime(net);
        b.setLastUpdateTime(update + "");
        b.setDownloadTime(added);
        b.setAddGroupTime(added);
        return b;
    }

    private static BookGroup group(String name, long created, long read, DbBook... books) {
        // Saves the group with the given created and read times and uses the returned id as each
        // book's group id before the book is inserted.
        Long id = DBBookGroupService.saveBookGroup(new BookGroup(null, "", name, -1L, UserSession.getWeiboUid(), created, read));
        for (DbBook b : books) {
            b.setGroupId(id);
            GreenDaoHelp.getDaoSession().getDbBookDao().insert(b);
        }
        // The group is re-queried by name so the returned object comes from the database; get(0)
        // is this group only while names are unique.
        return DBBookGroupService.queryBookGroupByName(name).get(0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> sorted(int mode, Object... items) {
        List<CompareShelf> shelves = new ArrayList<>();
        for (Object o : items) {
            shelves.add(new CompareShelf((com.sina.book.engine.entity.bookshelf.CompareShelfBase) o, mode));
        }
        // Relies on CompareShelf's natural ordering for the given mode.
        Collections.sort(shelves);
        List<String> names = new ArrayList<>();
        for (CompareShelf s : shelves) {
            // Groups contribute their group name, books their title.
            names.add(s.isGroup() ? ((BookGroup) s.getT()).getName() : ((DbBook) s.getT()).getTitle());
        }
        return names;
    }

    private static DbBook dbBook(String bid) {
        // Reads the current row from the database, so assertions see what the code under test
        // wrote; unique() yields null when no row matches.
        return GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder().where(DbBookDao.Properties.BookId.eq(bid)).build().forCurrentThread().unique();
    }
}
