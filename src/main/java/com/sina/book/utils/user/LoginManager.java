/*
 * Turns the outcome of a third-party or phone sign-in into an app session. handleLoginResult pulls
 * a token from each provider's response. In bind mode it then posts a bind event; otherwise it
 * calls requestLoginResult, which sends the provider prefix plus the shared accessToken field to
 * the server. A successful reply runs onLoginSuccess on a background executor: it erases the
 * previous account's stored state, saves the new uid and token, starts account refreshes and posts
 * a login event. Failures go through notifyLoginFailed. migrateBooksUid moves books stored without
 * an owner onto a uid.
 */
package com.sina.book.utils.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseApp;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.bookgroup.DBBookGroupService;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.db.table.booksummary.DBBookSummaryService;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.db.table.deletebook.DBDeleteBookService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.eventbusbean.EBBindLoginEvent;
import com.sina.book.engine.entity.eventbusbean.EBLoginStuteEvent;
import com.sina.book.engine.entity.eventbusbean.EBLoginType;
import com.sina.book.engine.entity.eventbusbean.net.EBGetWeiboTokenSuccess;
import com.sina.book.engine.entity.net.LoginResult;
import com.sina.book.ui.view.BlackBackgroundToast;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.utils.SignAndTaskUtil;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.ShelfActions;
import com.sina.book.utils.TaskScheduler;
import android.text.TextUtils;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginManager {

    /**
     * Each constant except IMEI selects a branch in handleLoginResult. IMEI is checked only in
     * onLoginSuccess, where it triggers book migration.
     */
    public enum LoginType {
        WEIXIN, QQ, WEIBO, PHONE, IMEI, HUAWEI // 华为ID登录
    }

    private static LoginManager instance;

    /**
     * Token of the current attempt. It is reset at the start of handleLoginResult and joined to
     * the provider prefix in requestLoginResult, so it has to be set before that request is built.
     */
    private String accessToken;

    private LoginManager() {}

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * 处理登录回调函数
     *
     * @param type 登录类型
     * @param object 登录结果
     * @param phoneNum 手机登录手机号
     * @param context 提示信息上下文
     * @param options 独特参数
     */
    public void handleLoginResult(LoginType type, Object object, final String phoneNum, final Context context, final LoginOptions options) {
        // Cleared first, so a branch that finds no token leaves it empty instead of holding the
        // last attempt's value.
        accessToken = "";
        switch (type) {
            case WEIXIN:
                // For WeChat the value kept is the code field of SendAuth.Resp, which is sent to
                // the server as "wx_" plus that code.
                accessToken = ((SendAuth.Resp) object).code;
                // Both a null code and an empty code count as failure.
                if (!StringUtils.isNotEmpty(accessToken)) {
                    notifyLoginFailed(type, context, options);
                    return;
                }
                if (options.getBindMode()) { // 处理绑定回调
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EBBindLoginEvent("wx", accessToken));
                } else {
                    String authType = "wx_";
                    requestLoginResult(type, authType, "", "", "", "", context, options);
                }
                break;
            case QQ:
                if (object == null) {
                    notifyLoginFailed(type, context, options);
                    return;
                }
                // Only ret == 0 is handled as success. A missing key throws JSONException, which
                // is reported as a failure.
                JSONObject obj = (JSONObject) object;
                try {
                    int ret = obj.getInt("ret");
                    if (ret == 0) {
                        accessToken = obj.getString("access_token");
                        if (options.getBindMode()) { // 处理绑定回调
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EBBindLoginEvent("qq", accessToken, obj.getString("openid")));
                        } else {
                            // The openid travels as the separate openId argument, not inside the
                            // token string.
                            requestLoginResult(type, "qq_", obj.getString("openid"), "", "", "", context, options);
                        }
                    }
                } catch (JSONException e) {
                    notifyLoginFailed(type, context, options);
                }
                break;
            case WEIBO:
                // Success is decided by isSessionValid on the token parsed from the Bundle. A
                // valid token is stored under "weibo_token" before any branch runs.
                com.sina.weibo.sdk.auth.Oauth2AccessToken mAccessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken((Bundle) object);
                if (mAccessToken.isSessionValid()) {
                    accessToken = mAccessToken.getToken();
                    PreferenceHelper.getInstance().putString("weibo_token", accessToken);
                    // Token-only mode is checked before bind mode. With both flags set, only
                    // EBGetWeiboTokenSuccess is posted, and there is no bind and no server login.
                    // Because weiboTokenEnabled defaults to true, plain default options also stop
                    // here.
                    if (options.getWeiboTokenEnabled()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EBGetWeiboTokenSuccess());
                    } else if (options.getBindMode()) { // 处理绑定回调
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EBBindLoginEvent("wb", accessToken));
                    } else {
                        requestLoginResult(type, "wb_", "", "", "", "", context, options);
                    }
                } else {
                    notifyLoginFailed(type, context, options);
                }
                break;
            case PHONE:
                // For phone login the object is the token string itself, and the phone number is
                // forwarded. This type has no bind branch.
                accessToken = (String) object;
                requestLoginResult(type, "tel_", "", phoneNum, "", "", context, options);
                break;
            case HUAWEI:
                // 获取登录帐号信息
                if (object instanceof SignInHuaweiId) {
                    accessToken = ((SignInHuaweiId) object).getAccessToken();
                    String authType = "hw_";
                    requestLoginResult(type, authType, "", phoneNum,
                            ((SignInHuaweiId) object).getPhotoUrl(),
                            ((SignInHuaweiId) object).getDisplayName(), context, options);
                } else {
                    // 获取登录帐号信息失败，按登录失败处理
                    notifyLoginFailed(type, context, options);
                    return;
                }
            default:
                break;
        }
    }

    /**
     * In bind mode only a bind event marked "all" is posted, with no toast. Otherwise this shows
     * the cancel toast and posts the same two events as notifyLoginFailed, which differs only in
     * showing the error toast.
     */
    public void notifyLogout(LoginType type, final Context context, final LoginOptions options) {
        if (options.getBindMode()) { // 处理绑定回调
            org.greenrobot.eventbus.EventBus.getDefault().post(new EBBindLoginEvent("all", "tempCode", 2));
        } else {
            BlackBackgroundToast.showLoginCancel(context);
            org.greenrobot.eventbus.EventBus.getDefault().post(new EBLoginStuteEvent(EBLoginStuteEvent.LOGINOUT));
            org.greenrobot.eventbus.EventBus.getDefault().post(new EBGetWeiboTokenSuccess());
        }
    }

    public void notifyLoginFailed(LoginType type, final Context context, final LoginOptions options) {
        if (options.getBindMode()) { // 处理绑定回调
            org.greenrobot.eventbus.EventBus.getDefault().post(new EBBindLoginEvent("all", "tempCode", 2));
        } else {
            BlackBackgroundToast.showLoginError(context);
            org.greenrobot.eventbus.EventBus.getDefault().post(new EBLoginStuteEvent(EBLoginStuteEvent.LOGINOUT));
            org.greenrobot.eventbus.EventBus.getDefault().post(new EBGetWeiboTokenSuccess());
        }
    }

    /**
     * Writes uid and token into the "com_weibo_sdk_android" file that isWeiboLoggedIn reads.
     * commit writes synchronously; when reached from requestLoginResult, it runs on the background
     * executor.
     */
    public static void saveWeiboToken(String uid, String accessToken) {
        Context context = BaseApp.appContext;
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid", uid);
        editor.putString("access_token", accessToken);
        editor.commit();
    }

    /**
     * 清除授权信息.
     */
    public static void clearWeiboToken() {
        Context context = BaseApp.appContext;
        // clear removes every key in that file, not only uid and access_token.
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 获取微博是否已登录
     * @return true 是 false 否
     */
    public static boolean isWeiboLoggedIn(){
        // Login state means nothing more than a non-empty access_token; a missing key reads as "".
        String accessToken = BaseApp.appContext.getSharedPreferences("com_weibo_sdk_android", Context
                .MODE_APPEND)
                .getString("access_token", "");
        return !TextUtils.isEmpty(accessToken);
    }

    /**
     * openId, phoneNum, headImg and nickname pass through unchanged. Each caller fills in those
     * its provider supplies and passes "" for the rest.
     */
    public void requestLoginResult(final LoginType type, final String prefix, String openId,
            String phoneNum, String headImg, String nickname, final Context context, final LoginOptions options) {
        // Example: prefix "qq_" with token "abc" sends "qq_abc".
        String loginType = prefix + accessToken;
        ModelFactory.getLoginResultModel().getLoginResult(loginType, openId, phoneNum, headImg, nickname, new CommonCallback<LoginResult>() {

            @Override
            public void success(Call<LoginResult> call, Response<LoginResult> response) {
                // onLoginSuccess makes synchronous preference commits and, for IMEI, database
                // changes, so it runs on BackgroundExecutor rather than on the callback thread.
                BackgroundExecutor.getInstance().execute(() -> {
                    // Gender falls back to "M" only when reading it throws. A null gender that is
                    // read successfully becomes "N" inside onLoginSuccess.
                    String gender = "M";
                    try {
                        gender = response.body().getUserinfo().getGender();
                    } catch (Exception e) {
                    }
                    onLoginSuccess(response.body().getUserinfo().getUid(),
                            response.body().getToken(), prefix,
                            response.body().getUserinfo().getScreen_name(),
                            response.body().getUserinfo().getProfile_image_url(),
                            gender,
                            type);
                });
            }

            @Override
            public void other(final Call<LoginResult> call, final Response<LoginResult> response) {
                // Non-success responses go to the base handler first and are then reported as a
                // login failure.
                super.other(call, response);
                notifyLoginFailed(type, context, options);
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                notifyLoginFailed(type, context, options);
            }
        });

    }

    /**
     * 登录成功后的回调函数
     *
     * @param prefix 登录类型
     * @param name 用户名
     * @param imgUrl 用户头像的地址
     */
    public static void onLoginSuccess(String imember_id, String expiresTime, String prefix, String name, String imgUrl, String gender,LoginType loginType) {
        // This is read before the old session is cleared, so preUid still holds the previous
        // account's uid.
        // 与 "1".equals(BaseApp.getLoginType()) 同值，但不经 checkLogin：未登录时那里会再发一次静默注册，
        // 首次注册时第二个令牌顶掉刚存下的这个
        boolean isLoginState = isWeiboLoggedIn() && "imei_".equals(PreferenceHelper.getInstance().getString("LOGIN_TYPE", ""));
        // preUid is filled only when the device held an "imei_" session with a stored token.
        // EBLoginType therefore carries the previous guest uid, or "" and false.
        String preUid = "";
        if (isLoginState) {
            preUid = UserSession.getWeiboUid();
        }
        // The previous session is erased from here on: the token file, the login type, the account
        // counters, the VIP card fields, the show level and the welfare value.
        clearWeiboToken();
        PreferenceHelper.getInstance().putString("LOGIN_TYPE", "");
        PreferenceHelper.getInstance().putString("ACCOUNT_UB", "0");
        PreferenceHelper.getInstance().putString("ACCOUNT_DJ", "0");
        PreferenceHelper.getInstance().putString("ACCOUNT_IN", "0");
        PreferenceHelper.getInstance().putString("USER_VIP_CARD_NAME", "");
        PreferenceHelper.getInstance().putString("USER_VIP_CARD_ICON", "");
        PreferenceHelper.getInstance().putLong("USER_VIP_CARD_END_TIME", 0l);
        PreferenceHelper.getInstance().putInt("user_show_level", 0);
        PreferenceHelper.getInstance().putLong("user_welfare", 0l);
        SignAndTaskUtil.logout_SAndT();
        ModelFactory.getAddExceptionModel().logout();
        TaskHelp.logout();
        // Written after clearWeiboToken, so the file holds only the new uid and the server token,
        // which is passed in as expiresTime.
        saveWeiboToken(imember_id, expiresTime); // 保存用户登录的信息到本地
        LogUtil.setPath(LogUtil.getBasePath() + UserSession.getWeiboUid());
        // 保存登录类型
        PreferenceHelper.getInstance().putString("LOGIN_TYPE", prefix);
        PreferenceHelper.getInstance().putString("PREFERENCES_UNAME", name);
        PreferenceHelper.getInstance().putString("PREFERENCES_UICON", imgUrl);
        // 保存到本地作为缓存用户性别
        if (gender == null) {
            gender = "N";
        }
        // Stored codes are M 0, F 1 and N -1. Any other string leaves the previously cached value
        // unchanged.
        switch (gender) {
            case "M":
                PreferenceHelper.getInstance().putInt("PREFERENCES_UESR_SEX", 0);
                break;
            case "F":
                PreferenceHelper.getInstance().putInt("PREFERENCES_UESR_SEX", 1);
                break;
            case "N":
                // 没有给性别
                PreferenceHelper.getInstance().putInt("PREFERENCES_UESR_SEX", -1);
                break;
            default:
                break;
        }
        // These refreshes start only after the new uid, token and login type have been saved.
        TaskScheduler.getInstance().start();
        // 登录成功后获取用户信息
        ModelFactory.getUserAccountModel().getUserAccountData();
        // 从服务器获取评论数
        ModelFactory.getNetCommentModel().getCommentCount();
        //每次登录获取广告券信息
        ModelFactory.getUserIntegralModel().getAdVoucher(true);
        ModelFactory.getSignInfoModel().askSignDayInfo();
        TaskHelp.login();

        // Guest (IMEI) logins migrate owner-less books with uid "" and post LOGIN. Every other
        // type posts EBLoginType with the previous guest uid, if any.
        if (loginType == LoginType.IMEI) {
            migrateBooksUid("", false);
            org.greenrobot.eventbus.EventBus.getDefault().post(new EBLoginStuteEvent(EBLoginStuteEvent.LOGIN));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EBLoginType(preUid, isLoginState));
        }
    }

    /**
     * 当用户登录时，处理离线数据。 + 具体包括：若发现无用户的书则更新为微博id + 无用户的章节信息则更新为微博id +
     * 无用户的书架分类则更新为微博id
     */
    public synchronized static void migrateBooksUid(String uid, boolean isInitLogin) {
        // Locks on the class, so two migrations never interleave. Each book from
        // queryEmptyUidBook(uid) is looked up by file path (book_id "-1") or by book_id. When a
        // record is found, its chapters are saved and the duplicate is removed. When none is
        // found, the book and its rows are reassigned. With isInitLogin true, only book and
        // chapter tables change; bookmarks, summaries, files, deleted-book and group rows are left
        // alone.
        boolean isUidChanged = false;

        List<Book> bookList = DBBookService.queryEmptyUidBook(uid);
        // Nothing is migrated unless checkLogin(false) reports a login; a null list is skipped.
        if (bookList != null && BaseApp.checkLogin(false)) {
            for (int i = 0; i < bookList.size(); i++) {
                Book book = bookList.get(i);
                // book_id "-1" marks a local book known only by its file path, so matching and
                // reassignment use the path.
                if (book.getBook_id().equals("-1")) {
                    // 这本书用户之前没有登陆，那么存在两种情况，一种是按原有完整的书流程走，另一种就是本地的txt例外流程走
                    if (DBBookService.queryBookInfoByFilepath(book.getFilePath()) != null) {
                        // 已经有相同名字的书籍，直接将修改完的章节信息入库，而不改变书籍表中的信息，反面将原来的book信息直接删除。
                        DBChapterService.saveChapterInfo(DBChapterService.setChapterUid(book.getFilePath(), uid), false);
                        if (!isInitLogin) {
                            DBBookService.deteleBookByUidWithFilepath(book.getFilePath(), uid);
                            DBChapterService.deteleChapterByTagwithNulluid(book.getFilePath(), uid);
                        }
                        continue;
                    } else {
                        DBBookService.updateBookUidByFilepath(book, uid, isInitLogin);
                        DBChapterService.setChapterUid(book.getFilePath(), uid, isInitLogin);
                        if (!isInitLogin) {
                            DBBookMarkService.setMarkUid(book.getFilePath(), uid);
                            DBBookSummaryService.setSummaryUid(book.getFilePath(), uid);
                        }
                        isUidChanged = true;
                        continue;
                    }
                }

                if (DBBookService.queryBooksInfoBybookid(book.getBook_id()) != null) {
                    DBChapterService.saveChapterInfo(DBChapterService.setChapterUid(book.getBook_id(), uid), false);
                    // 已经有相同的书籍在数据库中，直接删除这条书籍记录
                    if (!isInitLogin) {
                        DBBookService.deteleBookByUidWithBookid(book.getBook_id(), uid);
                        DBChapterService.deteleChapterByTagwithNulluid(book.getBook_id(), uid);
                        // The duplicate's file is removed from disk together with its rows.
                        new File(book.getFilePath()).delete();
                    }
                    continue;
                } else {
                    // 将本地的book表更新为用户登入的uid号
                    DBBookService.updateBookUidByBookid(book, uid, isInitLogin);
                    // 将本地的章节表更新为用户登入的uid号
                    DBChapterService.setChapterUid(book.getBook_id(), uid, isInitLogin);
                    if (!isInitLogin) {
                        if (!book.getFilePath().equals("")) {
                            File file = new File(book.getFilePath());
                            if (file.exists()) {
                                // Example: with uid "" and UserSession.getWeiboUid() returning
                                // "123", a path ending in "|.dat" becomes "|123.dat". The stored
                                // FilePath is set to the same string.
                                file.renameTo(new File(book.getFilePath().replace("|"
                                        + uid + ".dat", "|"
                                        + UserSession.getWeiboUid() + ".dat")));
                                DBBookService.updateBookByBookid(DbBookDao.Properties.FilePath,
                                        book.getFilePath().replace("|"
                                                + uid + ".dat", "|"
                                                + UserSession.getWeiboUid() + ".dat"), book.getBook_id());
                            }
                        }
                        // 将本地的书签表更新为用户登入的uid号
                        DBBookMarkService.setMarkUid(book.getBook_id(), uid);
                        // 将本地的摘要表更新为用户登入的uid号
                        DBBookSummaryService.setSummaryUid(book.getBook_id(), uid);
                    }
                    isUidChanged = true;
                }
            }
        }
        // Deleted-book and group rows are reassigned even when no book changed, but only outside
        // the initial-login pass.
        if (BaseApp.checkLogin(false) && !isInitLogin) {
            // 将删除书籍表中的uid更新为目前用户的uid
            DBDeleteBookService.setDeleteBookUidByBookId(uid);
            // 将分组表的uid更新为目前用户的uid
            DBBookGroupService.setBookGroupUidFromLogin(uid);
        }

        // Merged duplicates do not set the flag; only reassigned books do. The shelf check is
        // started with a null Context.
        if (isUidChanged) {
            // 只有当修改了游客用户的Uid时才执行
            ShelfActions.autoCheckUp((Context) null);
        }
    }

}
