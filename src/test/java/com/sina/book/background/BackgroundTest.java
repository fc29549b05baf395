package com.sina.book.background;

import android.app.AlarmManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.sina.book.AppTest;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.model.ChapterModel;
import com.sina.book.interfaces.StuteChangeListener;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.WapBookClipboard;
import com.sina.book.utils.net.NetworkStateReceiver;
import com.sina.book.utils.net.ReadActivityNetObserver;
import com.sina.book.widget.broadcast.StuteChangeReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 后台部分：书架书籍定时检查的闹钟与它的广播接收者，网络变化广播，登录状态广播，WAP 剪贴板带来的书。
 */
public class BackgroundTest extends AppTest {

    @Test
    public void shelfBookCheckRetriesByAlarmUntilTheServiceAnswers() throws Exception {
        ModelFactory.getBookInfoModel().updateBookInfo("100001");
        assertTrue(until(() -> DBBookService.queryAllBooks().size() == 1));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        String host = System.getProperty("book.api.host");
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        System.setProperty("book.api.host", "http://127.0.0.1:" + deadPort);
        try {
            ChapterModel.chapterCheck();
            assertTrue(until(() -> alarms.getScheduledAlarms().size() == 1));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
            assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
            assertEquals(SystemClock.elapsedRealtime() + 300000, alarm.getTriggerAtMs(), 5000);
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals("com.sina.book.action_shelf_book_check", intent.getAction());
            assertEquals("com.sina.book.utils.AlarmTask.AlarmReceiver", intent.getComponent().getClassName());
            // 到点：接收者再查一次，服务仍不通，又定了一个
            alarms.fireAlarm(alarm);
            assertTrue(until(() -> alarms.getScheduledAlarms().size() == 1 && alarms.getScheduledAlarms().get(0) != alarm));
        } finally {
            System.setProperty("book.api.host", host);
        }
        // 服务通了：查过之后不再定闹钟
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        run(1500);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void networkStateBroadcastReachesTheObserversOnRealChanges() {
        List<Boolean> changes = new ArrayList<>();
        NetworkStateReceiver.registerObserver(new ReadActivityNetObserver() {
            @Override
            public void change(boolean connect) {
                changes.add(connect);
            }
        });
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo none = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        for (NetworkInfo info : new NetworkInfo[]{wifi, wifi, none, none, wifi}) {
            shadowOf(cm).setActiveNetworkInfo(info);
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            run(50);
        }
        assertEquals(Arrays.asList(false, true), changes);
    }

    @Test
    public void loginStateBroadcastsReachTheListeners() {
        List<String> calls = new ArrayList<>();
        StuteChangeListener listener = new StuteChangeListener() {
            @Override
            public void onLoginStuteListener() {
                calls.add("login");
            }

            @Override
            public void onAccountChangeListener() {
                calls.add("account");
            }
        };
        StuteChangeReceiver.addLoginStuteListener(listener);
        try {
            for (String action : new String[]{"com.sina.book.LOGIN_STUTE_CHANGE_LOGIN", "com.sina.book.ACCOUNT_CHANGE",
                    "com.sina.book.LOGIN_STUTE_CHANGE_LOGOUT"}) {
                app().sendBroadcast(new Intent(action).setPackage(app().getPackageName()));
                run(50);
            }
        } finally {
            StuteChangeReceiver.removeLoginStuteListener(listener);
        }
        assertEquals(Arrays.asList("login", "account", "login"), calls);
    }

    @Test
    public void wapBookOnTheClipboardIsFetchedForTheShelf() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null,
                "{\"type\":\"0\",\"time\":" + System.currentTimeMillis() + ",\"bid\":\"100002\",\"cid\":\"\"}"));
        WapBookClipboard.importWapBookFromClipboard();
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(until(() -> !PreferenceHelper.getInstance().getString("from_wap_book", "").isEmpty()));
        String book = PreferenceHelper.getInstance().getString("from_wap_book", "");
        assertTrue(book, book.contains("\"bookId\":\"100002\"") && book.contains("霓虹街的修理铺"));
    }

    @Test
    public void plainTextOnTheClipboardIsKept() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "明天下午三点见"));
        WapBookClipboard.importWapBookFromClipboard();
        assertEquals("明天下午三点见", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
