/*
 * Shared base for the user tests. A @Before hook gives every test a new device identity and resets
 * static login state, and an @After hook lets pending work run. Static helpers log in as a guest,
 * by phone or by QQ, open activities, hand results back, and read what the window, the latest
 * dialog and the latest toast show. Each login helper waits with until() for the LOGIN_TYPE
 * preference to hold its prefix ("imei_", "tel_" or "qq_"), then runs further so that follow-up
 * work finishes inside the same test. phoneLogin depends on sendCode, which reads the issued code
 * from the inherited server field.
 */
package com.sina.book.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sina.book.AppTest;
import com.sina.book.api.CommonCallback;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.LoginResult;
import com.sina.book.engine.model.LoginResultModel;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.user.DeviceIdManager;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.LoginOptions;
import com.sina.book.utils.user.QqAuthListener;
import com.sina.book.utils.user.ShareSdkManager;
import com.sina.book.utils.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的/账户测试公用：游客与手机号登录（验证码取自书城服务替身），打开页面，点列表项，读提示。
 */
public abstract class UserCase extends AppTest {

    /**
     * 每个测试是一台新手机：另取设备号（否则各测试共用同一个游客账号，带着上个测试的登录方式）；
     * 静态的单例与闸门比每个测试新建的 Application 活得久：清掉，免得上个测试留下的挡住这个
     */
    @Before
    public void newPhone() throws Exception {
        // A random 32-character hex id, without dashes, is written to device_id before
        // DeviceIdManager.init runs on the next line.
        PreferenceHelper.getInstance().putString("device_id", java.util.UUID.randomUUID().toString().replace("-", ""));
        DeviceIdManager.getInstance(app()).init();
        ShareSdkManager.resetInstance();
        // getDeclaredField throws NoSuchFieldException if the field is renamed, which fails every
        // test in setup.
        Field f = LoginResultModel.class.getDeclaredField("isSilentRegis");
        f.setAccessible(true);
        // The target is null because isSilentRegis is static.
        f.set(null, false);
    }

    /** 登录后台还在收尾（存资料、发事件）：等它做完再结束，免得它在下个测试里建出默认 EventBus */
    @After
    public void settle() {
        run(500);
    }

    static String loginType() {
        // Returns "" when no login has been stored, which matches none of the prefixes the helpers
        // wait for.
        return PreferenceHelper.getInstance().getString("LOGIN_TYPE", "");
    }

    /** 像启动时那样以设备号静默注册为游客 */
    static void guest() {
        ModelFactory.getLoginResultModel().SilentRegis();
        until(() -> "imei_".equals(loginType()));
        run(300);
    }

    /** 向书城服务替身要一个发给 phone 的验证码（sendType login / bind） */
    static String sendCode(String phone, String sendType) {
        // A one-element array, because the anonymous callback cannot assign a captured local
        // variable; until() polls the flag the callback sets.
        boolean[] sent = new boolean[1];
        ModelFactory.getVerificationCodeModel().getVerificationCode(phone, sendType, new CommonCallback<Common>() {
            @Override
            public void success(Call<Common> call, Response<Common> response) {
                sent[0] = true;
            }
        }, null);
        until(() -> sent[0]);
        // The code is read only after the send call succeeded, so the server has issued one for
        // this phone.
        return server.code(phone);
    }

    /** 以手机号登录（验证页所用的同一接口与 LoginManager.onLoginSuccess），等到账户信息存好；返回 uid */
    static String phoneLogin(String phone) {
        String code = sendCode(phone, "login");
        boolean[] done = new boolean[1];
        // The login key is "tel_" followed by the code, with the phone number as the third
        // argument.
        ModelFactory.getLoginResultModel().getLoginResult("tel_" + code, "", phone, "", "", new CommonCallback<LoginResult>() {
            @Override
            public void success(Call<LoginResult> call, Response<LoginResult> response) {
                LoginResult.UserinfoBean info = response.body().getUserinfo();
                LoginManager.onLoginSuccess(info.getUid(), response.body().getToken(), "tel_", info.getScreen_name(),
                        info.getProfile_image_url(), info.getGender(), LoginManager.LoginType.PHONE);
                done[0] = true;
            }
        });
        // Waits both for the callback and for the stored "tel_" type, then runs another 500 so the
        // saving done after login also finishes.
        until(() -> done[0] && "tel_".equals(loginType()));
        run(500);
        return UserSession.getWeiboUid();
    }

    /** 以 QQ 登录（QQ SDK 替身答一个新的身份，经 app 的 QqAuthListener 与 LoginManager 登录），等到登录信息存好 */
    static void loginByQq() {
        // Logs in through Tencent with no activity, and passes the app's own QqAuthListener built
        // with default LoginOptions.
        ShareSdkManager.getInstance().getTencent().login(null, "get_user_info",
                new QqAuthListener(app(), new LoginOptions.LoginOptionsBuilder().build()));
        until(() -> "qq_".equals(loginType()));
        run(500);
    }

    /** 像系统那样把 callee 结束时设的结果交给以 startActivityForResult 打开它的 caller */
    static void deliver(Activity caller, Activity callee) {
        // Hands back the callee's own intent, result code and result intent; caller must have
        // started callee with startActivityForResult for the result to match.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        run(300);
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app(), cls));
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume so its views exist before
        // the test touches them; run(300) then lets posted work settle.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(300);
        return activity;
    }

    /** 页面上是否显示着含 text 的文字 */
    static boolean shows(Activity activity, String text) {
        // Searches the whole decor view, so toolbars and other parts of the window count as well
        // as the content.
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        for (String t : texts(view)) {
            // Matches substrings, so shows(page, "30积分") is also true for a text such as "130积分".
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** 最近显示的对话框里的视图 */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog is kept even after it is dismissed, hence the isShowing check; the
        // result is null when nothing is showing.
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    static String toast() {
        // With no toast yet the text is null, and String.valueOf turns it into "null", so equals
        // and startsWith on the result never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** 点列表的第 position 项（先滚到它） */
    static void tapItem(RecyclerView list, int position) {
        // Scrolls first, because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        list.scrollToPosition(position);
        run(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(300);
    }

    /** 验证码输入框里打字 */
    static void typeCode(Activity verify, String code) {
        View box = verify.findViewById(com.sina.book.R.id.verify_code);
        EditText edit = null;
        // Scans the direct children of the verify_code box, which must be a ViewGroup; the last
        // EditText found wins, and if there is none, setText throws a NullPointerException.
        for (int i = 0; i < ((android.view.ViewGroup) box).getChildCount(); i++) {
            if (((android.view.ViewGroup) box).getChildAt(i) instanceof EditText) {
                edit = (EditText) ((android.view.ViewGroup) box).getChildAt(i);
            }
        }
        edit.setText(code);
    }
}
