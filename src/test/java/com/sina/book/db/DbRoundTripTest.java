package com.sina.book.db;

import com.sina.book.AppTest;
import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.DaoMaster;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.DBService;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.db.table.bookgroup.DBBookGroupService;
import com.sina.book.db.table.bookmark.BookMark;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.db.table.booksummary.BookSummary;
import com.sina.book.db.table.booksummary.DBBookSummaryService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.db.table.deletebook.DBDeleteBookService;
import com.sina.book.db.table.searchhistory.DBSearchService;
import com.sina.book.db.table.task.DBTaskservice;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.taskbean.TaskDailyReadTime;
import com.sina.book.engine.entity.taskbean.TaskEvent;
import com.sina.book.engine.entity.taskbean.TaskGrowSearch;
import com.sina.book.engine.model.DeleteBookModel;
import com.sina.book.utils.user.LoginManager;

import org.greenrobot.greendao.Property;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 数据库经应用自己的服务写入、读回（Robolectric 的 SQLite）：书与章节、书签、书摘、分组、删除记录、搜索历史、任务事件；
 * 每一样都按当前用户（uid）分开。
 */
public class DbRoundTripTest extends AppTest {

    @Before
    public void user() throws Exception {
        // 分组服务把查询缓存在静态字段里，绑着上一个测试的数据库
        for (String name : new String[]{"queryBookGroupByUid", "queryBookGroupByUidAndName"}) {
            Field f = DBBookGroupService.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        LoginManager.saveWeiboToken("501", "token501");
    }

    @Test
    public void aBookAndItsChaptersArePerUserAndServerRefreshKeepsLocalProgress() {
        DBService.saveBook(book("长安月下", 4), false);
        DBService.updateBooksByBookid(new Property[]{DbBookDao.Properties.OnlineReadChapterId, DbBookDao.Properties.GroupId},
                new String[]{"100003002", "7"}, "100003");
        DBService.saveChapterInfo(Arrays.asList(chapter(2, "第二章 一碗羹"), chapter(1, "第一章 入宫")));

        DBService.saveBook(book("长安月下（修订）", 5), false);   // 书城的新信息
        Book b = DBService.queryBooksInfoBybookid("100003");
        assertEquals("长安月下（修订）", b.getTitle());
        assertEquals(5, b.getChapter_num());
        assertEquals("100003002", b.getOnlineReadChapterId());
        assertTrue(b.getIsOnlineBook());
        assertEquals(1, DBService.queryAllBooks().size());
        assertEquals(Long.valueOf(7), row("100003").getGroupId());

        DBService.saveChapterInfo(Arrays.asList(chapter(1, "第一章 入宫"), chapter(3, "第三章 月下")));
        List<Chapter> chapters = DBService.queryChapterByTag("100003");
        assertEquals(Arrays.asList("第一章 入宫", "第二章 一碗羹", "第三章 月下"),
                Arrays.asList(chapters.get(0).getTitle(), chapters.get(1).getTitle(), chapters.get(2).getTitle()));
        assertEquals("第三章 月下", DBService.queryLastChapterByTag("100003").getTitle());
        assertEquals("第二章 一碗羹", DBChapterService.queryChapterInfoByTagWithCid("100003", "100003002").getTitle());

        LoginManager.saveWeiboToken("502", "token502");
        assertNull(DBService.queryBooksInfoBybookid("100003"));
        assertTrue(DBService.queryChapterByTag("100003").isEmpty());
    }

    /** 检查更新带回已下载的第一章（在书文件里起点为 0）：它的位置与长度留着，照样能读 */
    @Test
    public void aChapterUpdateKeepsTheDownloadedFirstChapter() {
        Chapter first = chapter(1, "第一章 入宫");
        first.setLength(120L);
        DBService.saveChapterInfo(Arrays.asList(first));
        DBService.updateNewChapter(Arrays.asList(chapter(1, "第一章 入宫"), chapter(2, "第二章 一碗羹")));
        assertEquals(Long.valueOf(120), DBChapterService.queryChapterInfoByTagWithCid("100003", "100003001").getLength());
    }

    @Test
    public void marksSummariesAndTheDeletionRecordOfABook() {
        DBService.saveBook(book("长安月下", 4), false);
        DBBookMarkService.insertBookMark(new BookMark(null, "100003", "100003001", "第一章 入宫", "尚食局", 10, 13, "1", null));
        DBBookMarkService.insertBookMark(new BookMark(null, "100003", "100003002", "第二章 一碗羹", "一碗羹", 0, 3, "2", null));
        DBBookSummaryService.insertBookSummary(new BookSummary(null, "100003", "100003001", "第一章 入宫", "凭一手好厨艺", 20, 26, "3", null));
        assertEquals("尚食局", DBBookMarkService.queryBookMark("100003", "100003001").get(0).getContent());
        assertEquals(2, DBBookMarkService.queryBookMark("100003", null).size());
        assertEquals("501", DBBookMarkService.queryBookMark("100003", null).get(0).getUid());
        assertEquals(20, DBBookSummaryService.queryBookSummary("100003", "100003001").get(0).getStartPos());
        DBBookMarkService.deteleBookMark(10, 13, "100003", "100003001");
        assertEquals("一碗羹", DBBookMarkService.queryBookMark("100003", null).get(0).getContent());

        DeleteBookModel.delete("100003", null, "100003002", 120);
        assertNull(DBService.queryBooksInfoBybookid("100003"));
        assertTrue(DBBookMarkService.queryBookMark("100003", null).isEmpty());
        assertTrue(DBBookSummaryService.queryBookSummary("100003", null).isEmpty());
        assertEquals("长安月下", DBDeleteBookService.queryDeleteBookByBookId("100003").getTitle());
        assertEquals("100003002", DBDeleteBookService.queryDeleteBookByBookId("100003").getChapterId());
        DBService.saveBook(book("长安月下", 4), false);   // 又加回书架，删除记录随之清掉
        assertNull(DBDeleteBookService.queryDeleteBookByBookId("100003"));
    }

    @Test
    public void groupsAreNamedUniquelyPerUserAndHoldTheirBooks() {
        DBService.saveBook(book("长安月下", 4), false);
        Long id = DBBookGroupService.saveBookGroup(new BookGroup(null, "", "古言", -1L, null, null, -1L));
        assertNull(DBBookGroupService.saveBookGroup(new BookGroup(null, "", "古言", -1L, null, null, -1L)));
        DBService.updateBooksByBookid(new Property[]{DbBookDao.Properties.GroupId}, new String[]{id + ""}, "100003");
        BookGroup g = DBBookGroupService.queryBookGroupBookByUid().get(0);
        assertEquals("古言", g.getName());
        assertTrue(g.getCreatTime() > 0);
        assertEquals("100003", g.getBooks().get(0).getBookId());
        g.setAddTopTime(99L);
        DBBookGroupService.updateBookGroup(g);
        assertTrue(DBBookGroupService.queryBookGroupByName("古言").get(0).isTop());

        LoginManager.saveWeiboToken("502", "token502");
        assertTrue(DBBookGroupService.queryBookGroupBookByUid().isEmpty());
        assertTrue(DBBookGroupService.saveBookGroup(new BookGroup(null, "", "古言", -1L, null, null, -1L)) != null);
    }

    /** 应用升级、数据库版本变高：用户存下的分组还在 */
    @Test
    public void anUpgradeKeepsTheStoredGroups() {
        DBBookGroupService.saveBookGroup(new BookGroup(null, "", "古言", -1L, null, null, -1L));
        GreenDaoHelp.getDaoSession().getDatabase().execSQL("PRAGMA user_version = " + (DaoMaster.SCHEMA_VERSION - 1));
        GreenDaoHelp.initDatabase(app());
        assertEquals("古言", GreenDaoHelp.getDaoSession().getBookGroupDao().loadAll().get(0).getName());
    }

    @Test
    public void searchHistoryIsOneRowPerUser() {
        assertEquals("", DBSearchService.querySearchHistory());
        DBSearchService.updateSearchHistory("[\"剑\"]");
        DBSearchService.updateSearchHistory("[\"剑\",\"月\"]");
        assertEquals("[\"剑\",\"月\"]", DBSearchService.querySearchHistory());
        LoginManager.saveWeiboToken("502", "token502");
        assertEquals("", DBSearchService.querySearchHistory());
    }

    @Test
    public void taskEventsMergeByTypeAndDailyOnesAreCleared() {
        DBTaskservice.saveTasks(new TaskDailyReadTime("501", 60000L));
        DBTaskservice.saveTasks(new TaskGrowSearch("501"));
        TaskDailyReadTime more = new TaskDailyReadTime("501", 180000L);
        DBTaskservice.saveTasks(more);
        DBTaskservice.saveTasks(new TaskDailyReadTime("502", 5000L));

        List<TaskEvent> mine = DBTaskservice.queryTask("501");
        assertEquals(2, mine.size());
        TaskEvent read = mine.get(0) instanceof TaskDailyReadTime ? mine.get(0) : mine.get(1);
        assertEquals(180000L, Long.parseLong(read.getExtra().toString()));
        assertEquals(101, read.getTaskType());

        DBTaskservice.clearDailyTask();
        mine = DBTaskservice.queryTask("501");
        assertEquals(1, mine.size());
        assertTrue(mine.get(0) instanceof TaskGrowSearch);
        assertTrue(DBTaskservice.queryTask("502").isEmpty());
    }

    private static Book book(String title, int chapters) {
        Book b = new Book();
        b.setBook_id("100003");
        b.setTitle(title);
        b.setAuthor("苏挽");
        b.setChapter_num(chapters);
        return b;
    }

    private static Chapter chapter(int n, String title) {
        Chapter c = new Chapter();
        c.setBook_id("100003");
        c.setTag("100003");
        c.setC_id("10000300" + n);
        c.setS_num(n);
        c.setTitle(title);
        c.setVip("N");
        c.setStartPos(0L);
        c.setLength(0L);
        return c;
    }

    /** 分组号只在数据库行里（Book 不带） */
    private static DbBook row(String bid) {
        return GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder().where(DbBookDao.Properties.BookId.eq(bid)).build().forCurrentThread().unique();
    }
}
