/*
 * Shared base for the discovery tests, built on AppTest. Before each test it re-initialises the
 * device id and clears the app state flags, then logs in as a guest unless a subclass overrides
 * asGuest. The launch helpers capture the intent a real start method sends from a throwaway
 * activity, then build the target with Robolectric. The view helpers walk a view tree to find
 * visible TextViews by exact text, tap the nearest clickable ancestor, and use until to wait for
 * texts to appear or vanish. The reflection helpers read private fields, searching up the class
 * chain.
 */
package com.sina.book.discovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.book.AppTest;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.model.LoginResultModel;
import com.sina.book.utils.ActivityStack;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.task.AppStateFlags;
import com.sina.book.utils.user.DeviceIdManager;
import com.sina.book.utils.user.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发现类测试的公用部分：每个测试从新的偏好、新设备号（新游客）和空的页面栈开始；按文字找视图并点击。
 */
public abstract class DiscoveryBase extends AppTest {

    @Before
    public void freshState() throws Exception {
        DeviceIdManager.getInstance(app()).init();
        AppStateFlags.getInstance().update(null);
        if (asGuest()) {
            login();
        }
    }

    /** 像闪屏之后那样，以游客身份开始（用户的数据按 uid 存放，中途静默注册会换掉 uid） */
    protected boolean asGuest() {
        return true;
    }

    /** 点击并让主线程走一步（ButterKnife 的点击在两次点击之间要等主线程） */
    public static void tap(View view) {
        view.performClick();
        run(100);
    }

    /**
     * Writes a static field, so the instance argument is null; the field name must be declared on
     * cls itself, not on a superclass.
     */
    static void set(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Starts at the runtime class and climbs through the superclasses, because fields such as
     * suggestPopup or shelfWelfareView may be declared on a parent class; NoSuchFieldException is
     * thrown only after Object has been checked without a match.
     */
    static Object get(Object owner, String name) throws Exception {
        Class<?> cls = owner.getClass();
        while (cls != null) {
            try {
                Field f = cls.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** 像启动时那样静默注册为游客 */
    public static void login() {
        BaseApp.checkLogin(false);
        // Fails with the message 游客登录 if the logged-in check never turns true while until waits.
        assertTrue("游客登录", until(LoginManager::isWeiboLoggedIn));
    }

    /** 用应用自己的 start 方法（从一个页面）发出 intent，像系统那样打开它 */
    public static <T extends Activity> T launch(Class<T> cls, Consumer<Activity> start) {
        Intent intent = sent(start);
        // open builds cls whatever component the intent names, so this check is what catches a
        // start method that routes to the wrong screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    public static Intent sent(Consumer<Activity> start) {
        // A bare Activity is set up only so that start can be called on it. getNextStartedActivity
        // then takes the recorded intent, and returns null if start sent none.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** 等到 root 上显示出全部 all；不然失败，并列出看到的文字 */
    public static void see(Callable<View> root, String... all) throws Exception {
        // root is a Callable, so the view is read again on every check; this matters when an
        // activity or popup replaces its content.
        boolean ok = until(() -> shows(root.call(), all));
        assertTrue(Arrays.toString(all) + " 不全在 " + texts(root.call()), ok);
    }

    /** 等到 root 上 text 不再显示 */
    public static void gone(Callable<View> root, String text) throws Exception {
        boolean ok = until(() -> !shows(root.call(), text));
        assertTrue(text + " 仍在 " + texts(root.call()), ok);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // run(200) gives callbacks posted after setup, and loaded responses, time to land before
        // the test inspects views.
        run(200);
        return activity;
    }

    /** from 最近请求打开（尚未打开）的页面 */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // Falls back to the application's shadow for screens started through the application
        // context. peek leaves the intent queued, so nextOf can still open it.
        return intent != null ? intent : shadowOf(app()).peekNextStartedActivity();
    }

    public static String startedClass(Activity from) {
        Intent intent = started(from);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** 等到 from 请求打开 cls，打开它 */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextOf(Activity from, Class<T> cls) throws Exception {
        assertTrue("打开 " + cls.getSimpleName(), until(() -> cls.getName().equals(startedClass(from))));
        return (T) next(from);
    }

    /** 可见的、文字正好是 text 的 TextView；没有时为 null */
    public static TextView find(View root, String text) {
        // An invisible view hides its whole subtree, so children of a GONE or INVISIBLE parent are
        // never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, so 更多 does not match a view reading 查看更多.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 点击显示 text 的视图（它自己或最近的可点击的上层） */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("找不到 " + text + "：" + texts(root), view);
        // Climbs while the view has no click listener, and stops at the top once getParent is no
        // longer a View; for example, a title TextView inside a clickable row ends up tapping the
        // row.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    public static boolean shows(View root, String... all) {
        // Given no texts at all, the result is true.
        for (String text : all) {
            if (find(root, text) == null) {
                return false;
            }
        }
        return true;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
