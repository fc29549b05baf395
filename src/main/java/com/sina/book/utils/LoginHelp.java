/*
 * Drives third-party and phone login and its outcomes. successLogin unpacks the SDK response for
 * the given login type into sdk_token, then either posts an EBBindLoginEvent (bind mode) or calls
 * tokenTransform, which prefixes the token and sends it to the login model. On server success a
 * background thread stores the uid, token and profile, moves books added while logged out to the
 * new user through addCacheBook, and posts a LOGIN event. Failure and cancel paths post a bind
 * event in bind mode, otherwise show a toast, record the action, call logout and notify the
 * listener. sdk_token and isBindLogin are shared state on one lazily created instance, so
 * setBindLogin must come before successLogin.
 */
package com.sina.book.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.book.api.CallBack;
import com.sina.book.base.BaseApp;
import com.sina.book.db.table.DBService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.net.LoginResult;
import com.sina.book.engine.model.RecommendModel;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.interfaces.LoginListener;
import com.sina.book.ui.view.BlackBackgroundToast;
import com.sina.book.useraction.actionstatistic.UserActionManager;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.util.Util;
import com.sina.book.engine.entity.eventbusbean.EBBindLoginEvent;
import com.sina.book.engine.entity.eventbusbean.EBLoginStuteEvent;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginHelp {

    // SharedPreferences的key：AccessToken
    public static final String KEY_ACCESS_TOKEN = "access_token";
    // SharedPreferences的key：登录用户的UserId
    public static final String KEY_UID = "uid";

    /**
     * writeToken, clearToken and isValidAccessToken all use this preferences file; clearToken
     * empties the whole file, not just the two keys.
     */
    public static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    /**
     * Written by successLogin and read when tokenTransform is called, so a direct tokenTransform
     * call uses whatever the last successLogin left here.
     */
    private String sdk_token;
    private LoginListener loginListener;

    /**
     * When true, WEIXIN, QQ and WEIBO results, failures and cancels only post EBBindLoginEvent;
     * PHONE ignores it. It keeps its value until setBindLogin is called again.
     */
    private boolean isBindLogin = false;

    public void setLoginListener(LoginListener loginListener){
        this.loginListener=loginListener;
    }
    /**
     * Creates the shared instance on the first call and returns the same object afterwards, so
     * listener, bind flag and token are seen by every caller.
     */
    public static LoginHelp getInstance() {
        if (help == null) {
            help = new LoginHelp();
        }
        return help;
    }

    private static LoginHelp help;

    private LoginHelp() {

    }

    public void setBindLogin(boolean isBindLogin) {
        this.isBindLogin = isBindLogin;
    }

    public boolean isBindLogin() {
        return isBindLogin;
    }

    /**
     * 成功登陆
     */
    public void successLogin(LOGIN_TYPE t,Object resp,String s,Context mContext){
        // Reset first so a branch that fails before assigning leaves an empty token rather than
        // the previous login's.
        sdk_token="";
        switch (t){
            case WEIXIN:
               // For WEIXIN, resp must be a SendAuth.Resp; its code is the token, and an empty
               // code goes to failLogin.
               sdk_token = ((SendAuth.Resp)resp).code;
                if(StringUtils.isNotEmpty(sdk_token)) {
                    if (isBindLogin) {
                        EventBus.getDefault().post(new EBBindLoginEvent("wx", sdk_token));
                        // break skips tokenTransform, leaving the bind flow to the event receiver.
                        break;
                    }
                   tokenTransform(LOGIN_TYPE.WEIXIN,"wx_","","", mContext);
                }else{
                  failLogin(LOGIN_TYPE.WEIXIN, mContext);
                }
                break;
            case QQ:
                // A null QQ response fails at once; return ends the method, as break would.
                if(resp == null){
                    failLogin(LOGIN_TYPE.QQ, mContext);
                    return;
                }
                JSONObject mo = (JSONObject)resp;
                try {
                    // Only ret equal to 0 counts as success; a missing ret, access_token or openid
                    // key throws JSONException and also ends in failLogin.
                    if (mo.getInt("ret") == 0) {
                        sdk_token = mo.getString("access_token");
                        if (isBindLogin) {
                            String openId = mo.getString("openid");
                            EventBus.getDefault().post(new EBBindLoginEvent("qq", sdk_token, openId));
                            break;
                        }
                        tokenTransform(LOGIN_TYPE.QQ,"qq_", mo.getString("openid"),"", mContext);
                    } else {
                        failLogin(LOGIN_TYPE.QQ, mContext);
                    }
                } catch (JSONException e) {
                    failLogin(LOGIN_TYPE.QQ, mContext);
                }
                break;
            case WEIBO :
              // For WEIBO, resp is a Bundle; isSessionValid alone decides between success and
              // failLogin.
              Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken((Bundle) resp);
                if (mAccessToken.isSessionValid()) {
                    sdk_token = mAccessToken.getToken();
                    if (isBindLogin) {
                        EventBus.getDefault().post(new EBBindLoginEvent("wb", sdk_token));
                        break;
                    }
                    tokenTransform(LOGIN_TYPE.WEIBO,"wb_","","", mContext);
                }else{
                    failLogin(LOGIN_TYPE.WEIBO, mContext);
                }
                break;
            case PHONE :
                // For PHONE, resp is the token string and s the phone number; there is no bind
                // check or validity check, so tokenTransform is called every time.
                sdk_token = (String)resp;
                tokenTransform(LOGIN_TYPE.PHONE,"tel_","",s, mContext);
                break;
        }
    }

    public void cancelLogin(LOGIN_TYPE t,Context mContext) {
        if (isBindLogin) {
            // Cancel and failure post the same event, so in bind mode the receiver cannot tell
            // them apart.
            EventBus.getDefault().post(new EBBindLoginEvent("all", "tempCode", 2));
        } else {
            BlackBackgroundToast.showLoginCancel(mContext);
            UserActionManager.sendActionMessage(t,"LoginCancel");
            // logout clears any stored token, so a cancelled or failed login leaves
            // isValidAccessToken false.
            logout(mContext);
            if (loginListener!=null){
                loginListener.failLogin();
            }
        }

    }

    public void failLogin(LOGIN_TYPE t,Context mContext) {
        if (isBindLogin) {
            EventBus.getDefault().post(new EBBindLoginEvent("all", "tempCode", 2));
        } else {
            BlackBackgroundToast.showLoginError(mContext);
            UserActionManager.sendActionMessage(t, "LoginFail");
            logout(mContext);
            if (loginListener!=null){
                loginListener.failLogin();
            }
        }

    }

    /**
     * 保存用户token
     **/
    private void writeToken(String uid, String token) {
        // 连接SharedPreferences并获取SharedPreferences.Editor对象
        SharedPreferences pref = BaseApp.appContext.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        // 设置Oauth2AccessToken的值
        editor.putString(KEY_UID, uid);
        // isValidAccessToken later looks only at this token value, not at the uid.
        editor.putString(KEY_ACCESS_TOKEN, token);
        // 提交所有存入的数据
        editor.commit();
    }

    /**
     * Removes every key in the file, including the uid written by writeToken.
     */
    public void clearToken() {
        SharedPreferences pref = BaseApp.appContext.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Checks only that a token is stored, not whether the server still accepts it; a missing key
     * reads as "" and gives false.
     */
    public static boolean isValidAccessToken() {
        SharedPreferences mToken = BaseApp.appContext.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        String token = mToken.getString(KEY_ACCESS_TOKEN, "");
        return !(Util.isNullOrEmpty(token));

    }

    /**
     * token转换
     **/
    public void tokenTransform(final LOGIN_TYPE t,final String head,String openid,String phone, final Context context) {
        // For example head "qq_" and sdk_token "ABC" give "qq_ABC"; openid is passed only by QQ
        // and phone only by PHONE.
        final String token = head+sdk_token;
       ModelFactory.getLoginResultModel().getLoginResult(token, openid, phone, new CallBack<LoginResult>() {
            @Override
           public void success(final Call<LoginResult> call,final Response<LoginResult> response) {
               // The storage, database and model calls below run on a new thread, so the LOGIN
               // event is posted from that thread, not from the callback thread.
               new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Defaults to "M"; any exception reading gender keeps it. Stored as 0 only
                        // for "M", so a null or "F" gender stores 1.
                        String sex="M";
                        try{
                            sex=response.body().getUserinfo().getGender();
                        }catch (Exception e){

                        }
                       /**
                        * 账户信息保存
                        * */
                        writeToken(response.body().getUserinfo().getUid(),response.body().getToken());
                        // Stores the prefix, e.g. "wx_", as the login type; logout resets it to
                        // "".
                        PreferenceHelper.getInstance().putString("LOGIN_TYPE",head);
                        PreferenceHelper.getInstance().putString("PREFERENCES_UNAME",response.body().getUserinfo().getScreen_name());
                        PreferenceHelper.getInstance().putString("PREFERENCES_UICON",response.body().getUserinfo().getProfile_image_url());
                        PreferenceHelper.getInstance().putInt("PREFERENCES_UESR_SEX","M".equals(sex)?0:1);

                        // Runs after writeToken, so the new uid and token are already stored when
                        // account data is requested.
                        ModelFactory.getUserAccountModel().getUserAccountData();

                        /**
                         * 添加登录前未登陆添加的书籍
                         * */
                        addCacheBook("old".equals(response.body().getUserinfo().getUser_type()));

                        /**
                         * 本地的登陆任务键
                         */
                        TaskHelp.login();


                       // Posted only after storage, book migration and TaskHelp.login have
                       // finished on this thread.
                       EventBus.getDefault().post(new EBLoginStuteEvent(EBLoginStuteEvent.LOGIN));
                        UserActionManager.sendActionMessage(t,"LoginSuccess");
                        }
                }).start();



            }

           // Empty: on this outcome no failLogin runs and the listener is not called, so the login
           // neither completes nor fails.
           @Override
           public void unKnowCode(Call<LoginResult> call, Response<LoginResult> response){
           }

           @Override
           public void other(Call<LoginResult> call, Response<LoginResult> response) {
               // Keeps the base handling, then reports the failure through the same path as a
               // network error.
               super.other(call, response);
               failLogin(t, context);

           }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable throwable) {
                failLogin(t, context);
            }
        });
    }

    /**
     * 添加登陆前存在未登陆状态未存储的书籍
     *
     * @param old 是否为老用户
     */
    public static void addCacheBook(boolean old) {
        List<Book> list = DBService.queryEmptyUidBook();
        // Nothing is migrated unless BaseApp.checkLogin(false) is true, which needs the token
        // already written.
        if (list != null && BaseApp.checkLogin(false)) {
            for (Book temp : list) {
                // A book id of "-1" marks a local file, matched by file path: if a record with
                // that path is already found, the empty-uid copy and its chapters are deleted;
                // otherwise the book, chapters, marks and summaries get the uid.
                if (temp.getBook_id().equals("-1")) {
                    if (DBService.qureyBookInfoByFilepath(temp.getFilePath()) == null) {
                        DBService.updateBookUidByFilepath(temp.getFilePath());
                        DBService.setChapterUid(temp.getFilePath());
                        DBService.setMarkUid(temp.getFilePath());
                        DBService.setSummaryUid(temp.getFilePath());
                    }else{
                        DBService.deteleBookByUidWithFilepath(temp.getFilePath());
                        DBService.deteleChapterByTagwithNulluid(temp.getFilePath());
                    }
                } else {
                    if (DBService.queryBooksInfoBybookid(temp.getBook_id()) == null) {
                        // For an old user, an online book never opened (last read time -1) is
                        // dropped with its chapters and file instead of being adopted.
                        if (old && temp.getLastreadtime() == -1) {
                            DBService.deteleBookByUidWithBookid(temp.getBook_id());
                            DBService.deteleChapterByTagwithNulluid(temp.getBook_id());
                            File file = new File(temp.getFilePath());
                            file.delete();
                        } else {
                            DBService.updateBookUidByBookid(temp.getBook_id());
                            if (!temp.getFilePath().equals("")) {
                                File file = new File(temp.getFilePath());
                                if (file.exists()) {
                                    // Renames e.g. "x/12|.dat" to "x/12|<uid>.dat" and writes the
                                    // same new path to the record; skipped when the path is empty
                                    // or the file is missing.
                                    file.renameTo(new File(temp.getFilePath().replace("|.dat", "|" + UserUtils.getUid() + ".dat")));
                                    DBService.updateBookByBookid(DbBookDao.Properties.FilePath, temp.getFilePath().replace("|.dat", "|" + UserUtils.getUid() + ".dat"), temp.getBook_id());
                                }
                            }
                            DBService.setChapterUid(temp.getBook_id());
                            DBService.setMarkUid(temp.getBook_id());
                            DBService.setSummaryUid(temp.getBook_id());
                            // The book is flagged "addfail" before saveBookData is called.
                            DBService.updateBookByBookid(DbBookDao.Properties.Flag, "addfail", temp.getBook_id());
                            ModelFactory.getSaveBookModel().saveBookData(temp.getBook_id());
                        }
                    } else {
                        // The user already has this book id, so the empty-uid copy, its chapters
                        // and its file are removed.
                        DBService.deteleBookByUidWithBookid(temp.getBook_id());
                        DBService.deteleChapterByTagwithNulluid(temp.getBook_id());
                        File file = new File(temp.getFilePath());
                        file.delete();
                    }
                }
            }
        }
    }



    /**
     * 退出登录
     * */
    public void logout(Context mContext) {

        // Clears the token and uid, then resets login type and the two account values to "0"; the
        // stored name, icon and sex are left as they were.
        clearToken();

        /**
         * 账户信息保存
         * */
        PreferenceHelper.getInstance().putString("LOGIN_TYPE","");
        PreferenceHelper.getInstance().putString("ACCOUNT_UB","0");
        PreferenceHelper.getInstance().putString("ACCOUNT_DJ","0");

        SignAndTaskUtil.logout_SAndT();
        RecommendModel.logout_Recommend();


        EventBus.getDefault().post(new EBLoginStuteEvent(EBLoginStuteEvent.LOGINOUT));


    }



    /**
     * 登陆类型枚举
     */
    public static enum LOGIN_TYPE {
        /**
         * successLogin casts resp by this type: SendAuth.Resp for WEIXIN, JSONObject for QQ,
         * Bundle for WEIBO and String for PHONE.
         */
        WEIXIN,QQ,WEIBO,PHONE
    }

}
