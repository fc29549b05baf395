/*
 * Exercises cloud backup and restore of the shelf through the shelf's cloud menu. A test fills the
 * shelf, backs it up, and waits for the success toast. It then calls reinstallAndRestore, which
 * wipes every local table and preference except the device id, logs in again as a guest, and runs
 * the restore. The rebuilt shelf and database are then checked. Because the device id survives the
 * wipe, the new guest session reaches the same cloud data that was backed up.
 */
package com.sina.book.shelf;

import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.DaoMaster;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.db.table.bookgroup.DBBookGroupService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.UserSession;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 云端同步：书架（含分组）备份到云端，重装后从云端恢复。
 */
public class CloudShelfTest extends ShelfTestBase {

    @Test
    public void backupThenRestoreOnACleanInstallWithItsGroups() throws Exception {
        guestLogin();
        addBook("100001");
        addBook("100003");
        addBook("100005");
        // saveBookGroup returns the new group's id, which is written as text into book 100001's
        // GroupId column so that this book sits inside the group.
        Long group = DBBookGroupService.saveBookGroup(new BookGroup(null, "", "武侠", -1L, UserSession.getWeiboUid(), System.currentTimeMillis(), -1L));
        DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.GroupId}, new String[]{group + ""}, "100001");
        BookstoreActivity a = openShelf();
        menu(a, R.id.tv_menu_cloud);
        click(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "将书架备份到云端"));
        // Backup finishes asynchronously, so the only sign of completion waited on is the toast
        // text.
        assertTrue(until(() -> "备份成功".equals(ShadowToast.getTextOfLatestToast())));

        BookstoreActivity b = reinstallAndRestore();
        // Book 100001 is inside the group, so the restored top level has three cells: the group
        // "武侠" plus the two ungrouped books.
        assertTrue(until(() -> titles(b).size() == 3 && titles(b).containsAll(Arrays.asList("武侠", "长安月下", "山城旧事"))));
        // The group must come back with its member, not just its name.
        assertEquals("100001", DBBookGroupService.queryBookGroupByName("武侠").get(0).getBooks().get(0).getBookId());
    }

    /** 重装：本地数据库与偏好全清，同一台手机（设备号不变）又以游客登录，再从云端同步到书架 */
    private BookstoreActivity reinstallAndRestore() throws Exception {
        Database db = GreenDaoHelp.getDaoSession().getDatabase();
        // Dropping and recreating every table leaves an empty schema, and clearing the DAO session
        // drops cached entities that would otherwise still be handed out after the wipe.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        GreenDaoHelp.getDaoSession().clear();
        // The device id is read before the preferences are cleared and written back afterwards,
        // because the restore must find the earlier backup for this same device.
        String device = PreferenceHelper.getInstance().getString("device_id", "");
        LoginManager.clearWeiboToken();
        // The preference file is cleared in full and rebuilt with only these three keys before the
        // new guest login.
        app().getSharedPreferences(app().getString(R.string.sr_prefreence), 0).edit().clear().putString("device_id", device)
                .putBoolean("PREFERENCES_GUIDE", true).putInt("srp_agree_checked", 2).commit();
        guestLogin();

        BookstoreActivity b = openShelf();
        // An empty shelf here proves the wipe worked, so every book that appears later must have
        // come from the cloud.
        assertEquals(0, shelfCount(b));
        menu(b, R.id.tv_menu_cloud);
        click(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从云端同步到书架"));
        // Restoring asks for confirmation in a second dialog before it replaces the shelf.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        return b;
    }

    /** 读到第三章、第二章的书（各 4 章）备份后恢复：进度的总章数是书的章数 */
    @Test
    public void restoredProgressCountsAllChapters() throws Exception {
        guestLogin();
        addBook("100004");
        addBook("100003");
        // The reading position is a chapter id, so "100004003" is chapter 3; with 4 chapters in
        // the book this should come back as "3章/4章".
        ModelFactory.getreadProcessModel().setReadProcess("100004", "100004003");
        ModelFactory.getreadProcessModel().setReadProcess("100003", "100003002");
        BookstoreActivity a = openShelf();
        menu(a, R.id.tv_menu_cloud);
        click(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "将书架备份到云端"));
        assertTrue(until(() -> "备份成功".equals(ShadowToast.getTextOfLatestToast())));

        BookstoreActivity b = reinstallAndRestore();
        assertTrue(until(() -> titles(b).size() == 2));
        // The polling result is ignored on purpose: the assertEquals lines that follow fail with
        // the actual progress text if it never matches.
        until(() -> "阅读进度：3章/4章".equals(progress(b, "晴天的约定")) && "阅读进度：2章/4章".equals(progress(b, "长安月下")));
        assertEquals("阅读进度：3章/4章", progress(b, "晴天的约定"));
        assertEquals("阅读进度：2章/4章", progress(b, "长安月下"));
    }

    private static String progress(BookstoreActivity a, String title) {
        // The progress text is the tv_read_progress label in the shelf cell whose title matches.
        return ((TextView) cell(a, title).findViewById(R.id.tv_read_progress)).getText().toString();
    }
}
