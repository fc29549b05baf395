/*
 * Base class for reader tests. It logs in as a fresh guest through the app's own silent
 * registration and starts the reader the way the app does. It acts as the system by building each
 * activity the app asked to start. follow keeps the bookstore main page and the latest reader in
 * fields, so requests for the main page reach the existing instance and the reader can be closed
 * after each test. Reader state is read by reflection on the activity's readModel and its page
 * factory. Input is sent as key and touch events, each followed by run with a delay.
 */
package com.sina.book.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.book.AppTest;
import com.sina.book.api.CommonCallback;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.LoginResult;
import com.sina.book.R;
import com.sina.book.callback.SelectionListener;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.ui.activity.read.ChapterActivity;
import com.sina.book.utils.BookFileImporter;
import com.sina.book.engine.ModelFactory;
import com.sina.book.readwidget.page.PageFactory;
import com.sina.book.readwidget.page.ReadModel;
import com.sina.book.readwidget.page2.TextLine;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.user.DeviceIdManager;
import com.sina.book.utils.user.LoginManager;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * 阅读器测试公用：游客登录（应用自己的静默注册），像系统那样打开应用请求的页面，读阅读器当前页的文字，翻页。
 * 书取自服务替身的目录：100002《霓虹街的修理铺》四章全免费；100001《青岚剑歌》第三、四章为 VIP（各 10 阅读币）。
 */
@Config(shadows = FontMetricsShadow.class)
public abstract class ReaderCase extends AppTest {

    /**
     * Chapter ids are the book id with 001 to 004 appended, and CH1 to CH4 are sentences expected
     * in those chapters.
     */
    static final String BOOK = "100002";
    static final String CH1 = "霓虹街的尽头有一间不足十平米的修理铺";
    static final String CH2 = "收音机里只剩沙沙的电流声";
    static final String CH3 = "雨夜里，修理铺来了一个浑身湿透的年轻人";
    static final String CH4 = "很多年后，霓虹街拆了又建";
    static final String VIP_BOOK = "100001";

    /** 书城主页（singleTask）：应用把要打开的书交给它，它再打开阅读器 */
    protected ActivityController<BookstoreActivity> main;
    /** 最近打开的阅读器 */
    protected ActivityController<ReadActivity> reader;

    /** 像新装在一台新设备上那样：以新的设备号静默注册为游客（服务上是个新账户，测试之间互不影响）；已登录时不变 */
    protected static void guest() {
        // Returns early when already logged in, so several helpers in one test can call it and
        // keep the same account.
        if (LoginManager.isWeiboLoggedIn()) {
            return;
        }
        // A random ANDROID_ID and an emptied stored device_id let init pick up a new device id
        // before the silent registration.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        PreferenceHelper.getInstance().putString("device_id", "");
        DeviceIdManager.getInstance(app()).init();
        ModelFactory.getLoginResultModel().SilentRegis();
        // Registration finishes asynchronously, so until polls for the logged-in state.
        until(LoginManager::isWeiboLoggedIn);
        // 首次阅读的操作引导不挡页面
        PreferenceHelper.getInstance().putBoolean("FIRST_READ", false);
    }

    /** 新设备上以一个新手机号登录（验证页所用的接口与 LoginManager.onLoginSuccess） */
    protected static void phoneUser() {
        guest();
        // 139 followed by 10000000 + nextInt(89999999), which is 10000000 to 99999998 and always
        // eight digits, giving an 11-digit number.
        String phone = "139" + (10000000 + new java.util.Random().nextInt(89999999));
        // The callbacks set flags in this array because the anonymous classes can only capture
        // effectively final locals: done[0] marks the code request, done[1] the login.
        boolean[] done = new boolean[2];
        ModelFactory.getVerificationCodeModel().getVerificationCode(phone, "login", new CommonCallback<Common>() {
            @Override
            public void success(Call<Common> call, Response<Common> response) {
                done[0] = true;
            }
        }, null);
        until(() -> done[0]);
        // The verification code sent to this phone is read back from the test server and passed
        // with the tel_ prefix.
        ModelFactory.getLoginResultModel().getLoginResult("tel_" + server.code(phone), "", phone, "", "", new CommonCallback<LoginResult>() {
            @Override
            public void success(Call<LoginResult> call, Response<LoginResult> response) {
                LoginResult.UserinfoBean info = response.body().getUserinfo();
                LoginManager.onLoginSuccess(info.getUid(), response.body().getToken(), "tel_", info.getScreen_name(),
                        info.getProfile_image_url(), info.getGender(), LoginManager.LoginType.PHONE);
                done[1] = true;
            }
        });
        // Waits both for the login callback and for the stored login type to become tel_.
        until(() -> done[1] && "tel_".equals(PreferenceHelper.getInstance().getString("LOGIN_TYPE", "")));
        run(300);
    }

    /** 以游客身份打开书城主页 */
    protected BookstoreActivity startMain() {
        guest();
        // setup runs the activity up to resumed, and the controller is kept in main so follow can
        // route later requests to it.
        main = Robolectric.buildActivity(BookstoreActivity.class).setup();
        run(300);
        return main.get();
    }

    /** 像系统那样打开 from（null 为应用）请求的下一个页面；发给书城主页的请求交给已有的那个（singleTask） */
    @SuppressWarnings("unchecked")
    protected ActivityController<? extends Activity> follow(Activity from) throws Exception {
        // Checks what from started first, then what the application started;
        // getNextStartedActivity consumes the intent, so one request is never opened twice.
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // A request for the bookstore main page is delivered as a new intent to the existing
        // instance, and whatever that instance starts in response is followed in turn.
        if (main != null && cls == BookstoreActivity.class) {
            main.newIntent(intent);
            run(200);
            return follow(main.get());
        }
        // Any other activity is built new with the intent and run to resumed; a reader is
        // remembered for close and closeReader.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        if (cls == ReadActivity.class) {
            reader = (ActivityController<ReadActivity>) c;
        }
        run(200);
        return c;
    }

    /** 打开 from 请求的阅读器，等到它排好一页 */
    protected ReadActivity openReader(Activity from) throws Exception {
        ReadActivity r = (ReadActivity) follow(from).get();
        // The reader counts as ready once its factory has a current page and a non-empty chapter
        // list, since chapter returns null while the list is empty.
        until(() -> factory(r).getCurrentPage() != null && chapter(r) != null);
        return r;
    }

    /** 从某一章打开在线书（书不在本地时阅读器先向服务取书） */
    protected ReadActivity read(String bid, String cid) throws Exception {
        guest();
        ReadActivity.startReader(app(), bid, cid, null, null, false);
        ReadActivity r = openReader(null);
        // Waits until the requested chapter is current, since the book may first have to be
        // fetched.
        until(() -> cid.equals(chapter(r)));
        return r;
    }

    /** 像本地导入那样把 txt 存为本地书、按章切开，再打开阅读器（扉页） */
    protected ReadActivity openLocal(File file) throws Exception {
        guest();
        // Saves the book row first and then imports; the import reports completion through
        // onToggle, whose flag is awaited before the reader starts.
        DBBookService.saveLocalBook(file);
        boolean[] done = {false};
        BookFileImporter.importBook(file.getAbsolutePath(), new SelectionListener() {
            @Override
            public void onSelectionCleared() {
            }

            @Override
            public void onToggle(boolean ok) {
                done[0] = true;
            }

            @Override
            public void onSelect(int count) {
            }
        });
        until(() -> done[0]);
        ReadActivity.startLocalReader(app(), file.getAbsolutePath());
        return openReader(null);
    }

    /** 点底栏“目录”打开目录页 */
    protected ChapterActivity contents(ReadActivity r) throws Exception {
        r.findViewById(R.id.rb_read_cetalog).performClick();
        // The contents request is built by follow, and run(500) gives its tab fragments time
        // before tab reads their views.
        ChapterActivity c = (ChapterActivity) follow(r).get();
        run(500);
        return c;
    }

    /** 目录页的第 tab 页（0 目录、1 书签、2 笔记） */
    static View tab(ChapterActivity c, int tab) {
        // Relies on the fragment manager listing the tab fragments in tab order.
        return c.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /** 目录页关闭后把它的结果交给阅读器 */
    static void backTo(ReadActivity r, Activity child) {
        // Delivers the child's result code and result intent to the reader as if the child had
        // just finished.
        shadowOf(r).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        run(500);
    }

    /** 等 root 里出现 text，点那一项（它或最近的可点的上层） */
    static View click(View root, String text) {
        until(() -> find(root, text) != null);
        View v = find(root, text);
        // Climbs parents from the matching text until it reaches a clickable view, such as the row
        // holding the label.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        run(300);
        return v;
    }

    /** root 里显示 text 的可见 TextView，没有为 null */
    static View find(View root, String text) {
        // A view that is not visible prunes its whole subtree; the search is depth first and
        // returns the first exact text match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 关掉阅读器：走完 pause、stop、destroy */
    protected void close() {
        // Clearing reader keeps closeReader from destroying it a second time.
        reader.pause().stop().destroy();
        reader = null;
        run(300);
    }

    /** 测试完像系统那样关掉还开着的阅读器（停下它的听书、自动翻页） */
    @After
    public void closeReader() {
        // After close, reader is null; a reader already destroyed is skipped.
        if (reader != null && !reader.get().isDestroyed()) {
            reader.pause().stop().destroy();
        }
    }

    /** SD 卡上的一本 txt：chapters 章，每章 paragraphs 段 */
    static File txt(String name, int chapters, int paragraphs) throws Exception {
        // Each chapter is a heading line followed by numbered paragraphs. For example, txt(name,
        // 2, 10) writes 22 lines, and chapter 2's third paragraph begins with 山居2之3：, the kind of
        // marker tests look for.
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        File file = new File(root, name);
        StringBuilder sb = new StringBuilder();
        for (int c = 1; c <= chapters; c++) {
            sb.append("第").append(c).append("章 山居之").append(c).append("\n");
            for (int p = 1; p <= paragraphs; p++) {
                sb.append("　　山居").append(c).append("之").append(p).append("：清晨的雾气从山谷里慢慢升起，老人推开木门，看见远处的河水在阳光下闪着光。\n");
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as UTF-8, and any file of the same name is overwritten.
            out.write(sb.toString().getBytes("UTF-8"));
        }
        return file;
    }

    static PageFactory factory(ReadActivity a) throws Exception {
        // readModel is read from the activity by reflection, and its page factory holds the
        // chapter list and the current page.
        return ((ReadModel) field(a, "readModel")).getPageFactory();
    }

    /** 当前显示的章节 id（"-1" 为扉页） */
    static String chapter(ReadActivity a) throws Exception {
        PageFactory f = factory(a);
        // The first entry of the factory's chapter list is taken as the current chapter; the
        // result is null while nothing is loaded.
        return f.getChapters().isEmpty() ? null : f.getChapters().get(0).getChapterId();
    }

    /** 当前页上排出的文字 */
    static String page(ReadActivity a) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (TextLine line : factory(a).getCurrentPage().getLines()) {
            // Lines are trimmed and joined without separators, so a sentence that wraps onto the
            // next line still matches as one string.
            sb.append(line.getContent().trim());
        }
        return sb.toString();
    }

    /** 等到当前页上出现 text */
    static boolean shows(ReadActivity a, String text) {
        // Returns until's result instead of asserting, so callers wrap it in assertTrue.
        return until(() -> page(a).contains(text));
    }

    /** 音量键翻页：下一页 / 上一页 */
    static void turn(Activity a, boolean forward) {
        // Volume down turns forward and volume up turns back; the event is passed straight to
        // onKeyDown.
        int code = forward ? KeyEvent.KEYCODE_VOLUME_DOWN : KeyEvent.KEYCODE_VOLUME_UP;
        a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        run(400);
    }

    /** 返回键（先关掉开着的菜单、面板） */
    static void back(Activity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(300);
    }

    /** 在 view 的 (x, y) 处按下、抬起 */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        run(400);
    }

    /**
     * Each call builds one event at the current uptime, dispatches it to the view and recycles it.
     */
    static void touch(View view, int action, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** 弹出过的 Toast 文字，按先后 */
    static List<String> toasts() throws Exception {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(app()).getShownToasts()) {
            // The toast's text is read from the shadow's text field by reflection.
            out.add(String.valueOf((Object) field(shadowOf(t), "text")));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // Searches the class and then each superclass for a declared field of that name, so
        // inherited fields are found; the nearest declaration wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Thrown only when no class in the chain declares the field.
        throw new NoSuchFieldException(name);
    }
}
