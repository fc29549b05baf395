/*
 * Exercises the reader's auto page-turn and text-to-speech. startAutoRead opens chapter one, taps
 * the page centre to bring up the menu, opens settings and picks auto-read from the popup. The
 * auto-read tests watch the page view's private autoOffset field through reflection to see motion
 * start, pause and stop, and they also check that the timer thread ends. The TTS tests use
 * ShadowTextToSpeech: without Chinese available the app offers a plugin download, and with it the
 * chapter is spoken and a 15-minute timer is fired by advancing the main looper.
 */
package com.sina.book.reader;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.readwidget.autoread.AutoReadManager;
import com.sina.book.tts.TTSManager;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 自动翻页（开始、调速、退出）与听书（缺插件时的提示、朗读与定时关闭）。
 */
public class AutoReadTtsTest extends ReaderCase {

    /** 打开第一章，点页面呼出菜单，设置里点“自动翻页” */
    private ReadActivity startAutoRead() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "001");
        View page = r.findViewById(R.id.pageview);
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        r.findViewById(R.id.rb_read_set).performClick();
        run(200);
        // Settings open as a popup, so the auto-read row is found in the latest popup window.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_autoread).performClick();
        return r;
    }

    /** 设置里点“自动翻页”：下一页从上往下盖过来；音量键调速；点页面呼出面板点“退出”就停下 */
    @Test
    public void autoReadStartsChangesSpeedAndStops() throws Exception {
        ReadActivity r = startAutoRead();
        View page = r.findViewById(R.id.pageview);
        assertTrue(AutoReadManager.getInstance().isRunning());
        // autoOffset rising above 0 shows the next page has begun sliding over the current one.
        assertTrue(until(() -> (float) field(page, "autoOffset") > 0));

        r.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Volume up moves the stored speed from the default 5 to 6 while the toast text reads 7;
        // both values are pinned here.
        assertTrue(toasts().contains("阅读速度：7"));
        assertEquals(6, PreferenceHelper.getInstance().getInt("auto_read_speed", 5));

        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_autoread_out).performClick();
        run(200);
        assertFalse(AutoReadManager.getInstance().isRunning());
        assertTrue(toasts().contains("已退出自动翻页"));
        // The offset is read right after exit and again after 300 ms; equality with a delta of 0
        // shows nothing still advances it.
        float stopped = field(page, "autoOffset");
        run(300);
        assertEquals(stopped, (float) field(page, "autoOffset"), 0f);
    }

    /** 自动翻页时点页面呼出面板（暂停），再点页面收起面板：接着翻；点“退出”后计时线程结束 */
    @Test
    public void autoReadGoesOnAfterThePanelAndItsThreadEndsOnExit() throws Exception {
        ReadActivity r = startAutoRead();
        View page = r.findViewById(R.id.pageview);
        // The thread inside the manager's timer is captured before exit, so the same object can be
        // joined afterwards.
        Thread timer = field(field(AutoReadManager.getInstance(), "timer"), "mThread");
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        // Value while the panel is open; after the next tap closes it, any change shows the motion
        // resumed.
        float paused = field(page, "autoOffset");
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        assertTrue(until(() -> (float) field(page, "autoOffset") != paused));

        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_autoread_out).performClick();
        // The 2 s cap on join keeps a stuck thread from hanging the test; isAlive then decides the
        // result.
        timer.join(2000);
        assertFalse(timer.isAlive());
    }

    /** 没有中文语音（听书插件）时点“听书”：提示下载插件，点“下载”交给系统安装语音数据 */
    @Test
    public void ttsAsksToDownloadThePlugin() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "001");
        r.findViewById(R.id.titlebar_iv_tts).performClick();
        run(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        // No Chinese language was registered with the shadow in this test, so the app shows the
        // download prompt.
        assertEquals("您当前为非WiFi网络，下载插件会消耗6M流量，是否下载？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // tv_left must start an ACTION_INSTALL_TTS_DATA activity and leave TTS not running.
        ask.findViewById(R.id.tv_left).performClick();
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, install.getAction());
        assertFalse(TTSManager.getInstance().isDoing());
    }

    /** 有中文语音时听书朗读本章；设 15 分钟定时，面板显示剩余时间，到时退出听书 */
    @Test
    public void ttsReadsAloudAndStopsWhenItsTimerEnds() throws Exception {
        // Registering Locale.CHINA makes the shadow report the Chinese voice as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        ReadActivity r = read(BOOK, BOOK + "001");
        r.findViewById(R.id.titlebar_iv_tts).performClick();
        run(500);
        assertTrue(TTSManager.getInstance().isDoing());
        // The manager's private TextToSpeech is read through reflection so its shadow can report
        // what was spoken.
        ShadowTextToSpeech voice = shadowOf((TextToSpeech) field(TTSManager.getInstance(), "tts"));
        assertTrue(until(() -> String.valueOf(voice.getSpokenTextList()).contains(CH1)));

        View page = r.findViewById(R.id.pageview);
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        View panel = shadowOf(app()).getLatestPopupWindow().getContentView();
        panel.findViewById(R.id.iv_timer).performClick();
        run(200);
        // The timer choices appear in a new popup, so it is fetched again instead of reusing
        // panel.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_timer_15).performClick();
        run(1200);
        TextView left = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_timer_time);
        // About 1.2 s into a 15-minute timer, the remaining time must start with "14:5".
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("14:5"));

        // idleFor advances the main looper clock by 15 minutes, firing the timer without a real
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.MINUTES);
        run(200);
        assertFalse(TTSManager.getInstance().isDoing());
        assertTrue(toasts().contains("定时结束，已退出听书"));
    }
}
