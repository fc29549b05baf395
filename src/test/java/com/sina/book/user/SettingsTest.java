/*
 * Robolectric tests of the settings and about pages, built on the UserCase helpers. Each test
 * first registers a guest with guest() and, where it needs an account, logs in by phone. It then
 * opens the page with open(), clicks views, and checks page text, the latest dialog, the latest
 * toast, started intents and the stored login type. The cache tests put files in the book storage
 * directory before the page opens, so the size the page shows and what cleanup removes are known
 * in advance. One of them also inserts a Chapter row to check that cleanup resets the stored
 * length of a first chapter.
 */
package com.sina.book.user;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.engine.entity.taskbean.TaskGrowFeedback;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.activity.user.AboutActivity;
import com.sina.book.ui.activity.user.SettingActivity;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.ui.view.CommonLabel;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.util.StorageUtil;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 设置与关于：开关记住、清缓存、经替身打开反馈、打开协议、退出登录；以及游客的限制。
 */
public class SettingsTest extends UserCase {

    /**
     * Looks the switch up again on every call instead of keeping it, so after a second
     * SettingActivity is opened the check reads that new page's view.
     */
    private static SwitchCompat push(SettingActivity page) {
        return page.<CommonLabel>findViewById(R.id.label_push).getSwitchbtEnd();
    }

    @Test
    public void switchKept() {
        guest();
        SettingActivity page = open(SettingActivity.class);
        // A new guest starts with push on; the click must turn it off.
        assertTrue(push(page).isChecked());
        push(page).performClick();
        assertFalse(push(page).isChecked());
        // A freshly opened SettingActivity still shows the switch off, so the choice is stored
        // rather than held only by the first page's view.
        assertFalse(push(open(SettingActivity.class)).isChecked());
    }

    @Test
    public void cacheCleared() throws Exception {
        guest();
        // Exactly 1024 × 1024 = 1048576 bytes, which the page must report as "1.0MB".
        File chapter = new File(StorageUtil.getDirByType(StorageUtil.DIR_TYPE_BOOK), "100001|.dat");
        // Try-with-resources closes the stream, so the whole megabyte is on disk before the page
        // measures the directory.
        try (FileOutputStream out = new FileOutputStream(chapter)) {
            out.write(new byte[1024 * 1024]);
        }
        SettingActivity page = open(SettingActivity.class);
        assertTrue(shows(page, "1.0MB"));
        // Clicking clean only opens a confirm dialog; nothing is deleted until text_confirm is
        // clicked.
        page.findViewById(R.id.label_clean).performClick();
        assertTrue(shows(dialog(), "您确定要清除缓存吗？"));
        dialog().findViewById(R.id.text_confirm).performClick();
        // Waits for the success toast before checking the file and the size, so neither is read
        // before the cleanup has reported.
        assertTrue(until(() -> "清除成功".equals(toast())));
        assertFalse(chapter.exists());
        // The same page, not a reopened one, must now show the size as 0.0MB.
        assertTrue(shows(page, "0.0MB"));
    }

    /** 清缓存后，书文件里起点为 0 的第一章也不再记着长度 */
    @Test
    public void cacheClearedResetsTheFirstChapter() throws Exception {
        guest();
        try (FileOutputStream out = new FileOutputStream(new File(StorageUtil.getDirByType(21), "100001|.dat"))) {
            out.write(new byte[100]);
        }
        // The null id lets the insert fill one in, and load reads the row back by first.getId() at
        // the end.
        Chapter first = new Chapter(null, 1, "100001001", "第一章", "N", 0L, 100L, "100001", "100001", 0, null, null);
        GreenDaoHelp.getDaoSession().getChapterDao().insert(first);
        SettingActivity page = open(SettingActivity.class);
        page.findViewById(R.id.label_clean).performClick();
        dialog().findViewById(R.id.text_confirm).performClick();
        assertTrue(until(() -> "清除成功".equals(toast())));
        // Clearing the DAO session drops its cached entities, so load reads the row from the
        // database instead of returning this same Chapter object with its old length.
        GreenDaoHelp.getDaoSession().clear();
        assertEquals(0L, (long) GreenDaoHelp.getDaoSession().getChapterDao().load(first.getId()).getLength());
    }

    @Test
    public void feedbackOpened() {
        guest();
        // Feedback is tried as a logged-in user; each test shown here logs in with its own phone
        // number.
        phoneLogin("13800138051");
        SettingActivity page = open(SettingActivity.class);
        page.findViewById(R.id.label_tickling).performClick();
        // 打开反馈（反馈 SDK 替身）同时记下成长任务“反馈”的事件
        assertNotNull(TaskHelp.getValue(new TaskGrowFeedback("").getTaskType()));
    }

    @Test
    public void agreementsOpened() throws Exception {
        guest();
        AboutActivity about = open(AboutActivity.class);
        about.findViewById(R.id.text_agreement).performClick();
        // The agreement link must start H5SecondaryActivity, whose WebView records the last URL it
        // was asked to load.
        H5SecondaryActivity page = (H5SecondaryActivity) next(about);
        android.webkit.WebView web = ((com.sina.book.ui.view.MyWebView) page.findViewById(R.id.webview)).getWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("comsumptionProtocol.php"));
        about.findViewById(R.id.text_privacy).performClick();
        // The privacy link is checked only through the "url" extra of the started intent; that
        // activity is not created.
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertTrue(privacy.getStringExtra("url").contains("agreement.php"));
    }

    @Test
    public void logoutBackToGuest() {
        guest();
        phoneLogin("13800138052");
        SettingActivity page = open(SettingActivity.class);
        // For a logged-in user the logout button is visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.button_logout).getVisibility());
        page.findViewById(R.id.button_logout).performClick();
        // 点标着“确定”的按钮
        java.util.ArrayList<View> ok = new java.util.ArrayList<>();
        dialog().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException if no view in the dialog carries the text 确定.
        ok.get(0).performClick();
        // The settings page finishes itself once logout completes.
        assertTrue(until(page::isFinishing));
        // After logout the stored login type falls back to the guest prefix "imei_".
        assertEquals("imei_", loginType());
        assertEquals("1", BaseApp.getLoginType());
    }

    /** 游客：没有退出登录，改资料与绑定都先去登录 */
    @Test
    public void guestRestrictions() throws Exception {
        guest();
        SettingActivity page = open(SettingActivity.class);
        // A guest gets no logout button at all (GONE, not just hidden).
        assertEquals(View.GONE, page.findViewById(R.id.button_logout).getVisibility());
        page.findViewById(R.id.label_change_info).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the bind click
        // sees that click's intent and not this one again.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        run(100);
        page.findViewById(R.id.label_bind).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
