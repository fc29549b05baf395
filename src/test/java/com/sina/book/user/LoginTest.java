/*
 * Tests how the app logs a user in and which login state it stores. This covers a silent guest at
 * startup, phone-code login through the verify page, third-party logins picked from the
 * other-types list, and the cloud-shelf offer after login. `loginType()` gives the stored kind
 * prefix, such as `imei_` for a guest, `tel_`, `qq_`, `wb_` or `hw_`. `BaseApp.getLoginType()`
 * reports "0" before any login, "1" for a guest and "2" for a real account. Most tests assert both
 * after the flow.
 */
package com.sina.book.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.api.CommonCallback;
import com.sina.book.ui.activity.splash.SplashActivity;
import com.sina.book.ui.activity.user.VerifyActivity;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.ShelfActions;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 登录：启动时静默成为游客，手机验证码登录（验证码来自书城服务替身），微信（真 SDK，本机未装）、QQ、微博、华为（替身）登录，
 * 登录后提供云书架；以及它们所依的规则：登录类型取自存下的登录方式，验证码的检查。
 */
public class LoginTest extends UserCase {

    /** 个人页“去登录”打开的登录页（page_config 1：上次的登录方式或手机号） */
    private static NewLoginActivity loginPage() {
        // `page_config` 1 is the profile's login entry. The bind-phone dialog on the comments path
        // uses 2 instead.
        return open(NewLoginActivity.class, new Intent(app(), NewLoginActivity.class).putExtra("page_config", 1));
    }

    /** 在登录页输入手机号，点“下一步”，进入验证页 */
    private static Activity toVerify(NewLoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText(phone);
        // The short run lets the page react to the typed number before "next step" is pressed.
        run(100);
        login.findViewById(R.id.text_next_step).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** 点登录页下方其他登录方式的第 i 个（华为、微信、QQ、微博） */
    private static void other(NewLoginActivity login, int i) {
        // Positions in the other-login list are 0 Huawei, 1 WeChat, 2 QQ and 3 Weibo.
        tapItem((RecyclerView) login.findViewById(R.id.list_other_login_type), i);
    }

    @Test
    public void silentGuestAtStart() {
        // A full create-start-resume of the splash is what triggers the silent guest registration.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(until(() -> "imei_".equals(loginType())));
        assertEquals("1", BaseApp.getLoginType());
    }

    /** 同一台设备又静默登录一次：先发的令牌（可能晚一步才存下）在退出登录前仍然可用 */
    @Test
    public void earlierTokenStaysValidAfterAnotherSilentLogin() {
        guest();
        String first = UserSession.getWeiboAccessToken();
        ModelFactory.getLoginResultModel().SilentRegis();
        // The second silent registration on the same device issues a new token, and the wait
        // ensures it is stored before the first one is put back.
        assertTrue(until(() -> !first.equals(UserSession.getWeiboAccessToken())));
        run(300);
        // Restoring the first token mimics the earlier reply being saved last. The account call
        // must still accept it and store a balance of 0.
        LoginManager.saveWeiboToken(UserSession.getWeiboUid(), first);
        // `ACCOUNT_UB` is blanked so that the 0 can only come from this request.
        PreferenceHelper.getInstance().putString("ACCOUNT_UB", "");
        ModelFactory.getUserAccountModel().getUserAccountData();
        assertTrue(until(() -> "0".equals(PreferenceHelper.getInstance().getString("ACCOUNT_UB", ""))));
    }

    @Test
    public void phoneCodeLogin() throws Exception {
        guest();
        NewLoginActivity login = loginPage();
        Activity verify = toVerify(login, "13800138001");
        assertTrue(verify instanceof VerifyActivity);
        // `server.code` returns the code the server double issued for this number.
        typeCode(verify, server.code("13800138001"));
        assertTrue(until(login::isFinishing));
        assertEquals("tel_", loginType());
        assertEquals("2", BaseApp.getLoginType());
        // A fresh phone account is named 书友 plus the last four digits of the number: 13800138001
        // gives 书友8001.
        assertEquals("书友8001", PreferenceHelper.getInstance().getString("PREFERENCES_UNAME", ""));
    }

    @Test
    public void cloudShelfOfferedAfterLogin() throws Exception {
        guest();
        phoneLogin("13800138002");
        // 这个账号在书架上放了两本书并上传（云书架），随后换了台手机：本机书架为空、又是游客
        for (String bid : new String[]{"100001", "100002"}) {
            boolean[] saved = new boolean[1];
            // Fetches each book's info and saves it to the local shelf database as a net book.
            ModelFactory.getBookInfoModel().getBookInfo(bid, new CommonCallback<BookInfo>() {
                @Override
                public void success(Call<BookInfo> call, Response<BookInfo> response) {
                    DBBookService.saveBook(ModelFactory.getBookInfoModel().getBook(response.body().getBooks()), false);
                    saved[0] = true;
                }
            });
            until(() -> saved[0]);
        }
        boolean[] up = new boolean[1];
        // `checkUp` uploads the local shelf, and its second argument runs once that is done.
        ModelFactory.getBookShelfModel().checkUp(null, () -> up[0] = true);
        assertTrue(until(() -> up[0]));
        // Clearing local books and logging out leave the device as an empty guest, like a new
        // phone.
        ShelfActions.deleteAllBooks();
        ModelFactory.getLoginResultModel().logout(null);
        assertTrue(until(() -> "imei_".equals(loginType())));

        NewLoginActivity login = loginPage();
        typeCode(toVerify(login, "13800138002"), server.code("13800138002"));
        // Logging into the account that has a backup makes the app ask whether to sync it.
        assertTrue(until(() -> dialog() != null && shows(dialog(), "您的书架留有备份，是否同步？")));
        dialog().findViewById(R.id.text_confirm).performClick();
        // Confirming restores both uploaded books into the local database.
        assertTrue(until(() -> DBBookService.queryAllNetBooks() != null && DBBookService.queryAllNetBooks().size() == 2));
        assertTrue(until(login::isFinishing));
    }

    @Test
    public void codeChecks() throws Exception {
        guest();
        NewLoginActivity login = loginPage();
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText("23800138003");
        // A number starting with 2 is refused locally with a toast, before any verify page opens.
        login.findViewById(R.id.text_next_step).performClick();
        assertEquals("手机号输入错误", toast());
        Activity verify = toVerify(login, "13800138003");
        String code = server.code("13800138003");
        // 不满 4 位、清空：验证页不发请求
        typeCode(verify, code.substring(0, 2));
        typeCode(verify, "");
        run(500);
        // `INVISIBLE` is the idle state of the error block, so no request was made.
        assertEquals(View.INVISIBLE, verify.findViewById(R.id.layout_input_error).getVisibility());
        // 错的验证码：服务端拒绝，验证页显示原因，仍是游客
        typeCode(verify, code.equals("0000") ? "1111" : "0000");
        assertTrue(until(() -> verify.findViewById(R.id.layout_input_error).getVisibility() == View.VISIBLE));
        assertEquals("验证码错误", ((TextView) verify.findViewById(R.id.text_warn_info)).getText().toString());
        // The rejected code leaves the stored kind as guest.
        assertEquals("imei_", loginType());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void weChatNotInstalled() {
        guest();
        NewLoginActivity login = loginPage();
        other(login, 1);
        assertEquals("您的手机还没有安装“微信”哦~", toast());
        // After the WeChat check fails, the page is not in a logging-in state and the stored kind
        // stays guest.
        assertTrue(login.notLoggingIn);
        assertEquals("imei_", loginType());
    }

    @Test
    public void qqLogin() {
        guest();
        NewLoginActivity login = loginPage();
        other(login, 2);
        assertTrue(until(login::isFinishing));
        assertEquals("qq_", loginType());
        assertEquals("2", BaseApp.getLoginType());
    }

    @Test
    public void weiboLogin() {
        guest();
        NewLoginActivity login = loginPage();
        other(login, 3);
        assertTrue(until(login::isFinishing));
        assertEquals("wb_", loginType());
    }

    @Test
    public void huaweiLogin() {
        guest();
        NewLoginActivity login = loginPage();
        other(login, 0);
        assertTrue(until(login::isFinishing));
        assertEquals("hw_", loginType());
    }

    /** 登录类型取自存下的登录方式：游客 "1"、正式账号 "2"；重装后的静默注册记住上次用的方式，登录页以它为主按钮 */
    @Test
    public void loginTypeFromStoredKind() {
        // Before any login the type is "0".
        assertEquals("0", BaseApp.getLoginType());
        guest();
        assertEquals("1", BaseApp.getLoginType());
        NewLoginActivity login = loginPage();
        // A guest with no remembered login kind sees the `layout_login_old` layout.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_login_old).getVisibility());
        other(login, 0);
        assertTrue(until(() -> "hw_".equals(loginType())));
        assertEquals("2", BaseApp.getLoginType());

        // 重装：本机的登录信息没了，同一台设备静默注册
        LoginManager.clearWeiboToken();
        PreferenceHelper.getInstance().putString("LOGIN_TYPE", "");
        guest();
        // The silent registration brings back the last kind used, hw, stored under
        // `mc_login_type`.
        assertEquals("hw", PreferenceHelper.getInstance().getString("mc_login_type", ""));
        login = loginPage();
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_login_main).getVisibility());
        // The remembered kind becomes the main button, labelled 华为账号登录, and pressing it logs in
        // with Huawei again.
        assertEquals("华为账号登录", ((TextView) login.findViewById(R.id.tv_login_maintype)).getText().toString());
        login.findViewById(R.id.bt_login_maintype).performClick();
        assertTrue(until(() -> "hw_".equals(loginType())));
    }
}
