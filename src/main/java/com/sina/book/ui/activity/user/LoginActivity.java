/*
 * Signs the user in through Weibo, WeChat or QQ, using each platform's SDK object created in
 * initViews. Starting a login clears isCanFinish and shows a loading dialog. While the flag is
 * false, clicks and the back key only show a toast. Weibo and QQ results come back through
 * onActivityResult. The flag is set back to true by the failure branches there, by onLoginChanged
 * (which closes the page once BaseApp reports a login), or by the home-key receiver.
 */
package com.sina.book.ui.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.interfaces.QQLoginListener;
import com.sina.book.interfaces.WeiboLoginListener;
import com.sina.book.ui.view.BlackBackgroundToast;
import com.sina.book.utils.LoginHelp;
import com.sina.book.widget.dialog.LoadingDialog;
import com.sina.book.widget.toast.GlobalToast;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class LoginActivity extends BaseActivity {

    /**
     * Kept so listeners and the SDK callbacks can be given the activity as a Context, or cast it
     * to Activity for toasts.
     */
    private Context context = this;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.layout_icon)
    ImageView layoutIcon;

    @BindView(R.id.layout_login_weibo)
    LinearLayout layoutLogin;

    private SsoHandler mSsoHandler; //微博的登录服务

    private Tencent mTencent;   //QQ登录服务
    private QQLoginListener loginListener; //qq登录

    private IWXAPI api; //微信登录服务

    /**
     * 判断是否可以关闭当前页面，若为false则不可点击返回键
     * 判断正在登录
     */
    public boolean isCanFinish = true;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        titlebarTvCenter.setText("登录");

        // Builds the Weibo SsoHandler from the app key and redirect URL. Its authorize call leaves
        // the app, and its result is passed back through authorizeCallBack in onActivityResult.
        AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://www.bookapp.example", "");
        mSsoHandler = new SsoHandler(this, mAuthInfo);

        titlebarIvRight.setVisibility(View.INVISIBLE);

        //QQ登录
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this
                .getApplicationContext());
        // The same listener instance goes to both login and handleLoginData, so one object
        // receives the QQ result at either step.
        loginListener = new QQLoginListener(context);

        //微信登录
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The app is registered with the WeChat SDK here, before any click can call sendReq.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Created when the activity object is constructed, so it already exists when onCreate
     * registers it.
     */
    HomeKeyEventBroadCastReceiver receiver = new HomeKeyEventBroadCastReceiver();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @OnClick({R.id.titlebar_iv_left, R.id.layout_login_weibo,
            R.id.layout_login_weixin, R.id.layout_login_qq})
    public void onClick(View view) {
        // While a login is running, every listed click, including the title-bar back arrow, only
        // shows a toast.
        if (!isCanFinish) {
            GlobalToast.show((Activity) context, "正在登录");
            return;
        }
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                finish();
                break;
            case R.id.layout_login_weibo:       //微博登录
                isCanFinish = false;
                showLoading();
                mSsoHandler.authorize(new WeiboLoginListener(context));
                break;

            case R.id.layout_login_weixin:      // 微信登录
                //判断微信是否安装
                if (!api.isWXAppInstalled()) {
                    GlobalToast.show((Activity) context, "您的手机还没有安装“微信”哦~");
                    return;
                }
                showLoading();
                //启动新线程
                new Thread(new Runnable() {
                    public void run() {
                        isCanFinish = false;
                        // 发送用于接受code的请求
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        api.sendReq(req);
                    }
                }).start();
                break;

            case R.id.layout_login_qq:          //QQ登录
                isCanFinish = false;
                showLoading();
                // The result comes back through onActivityResult and is then handed to
                // loginListener.
                mTencent.login(this, "get_user_info", loginListener);
                break;
        }
    }

    @Override
    public void onLoginChanged() {
        super.onLoginChanged();
        // checkLogin(false) decides whether a login actually took place. The flag and the dialog
        // are reset in both cases, so after a failed attempt clicks and back work again.
        if (BaseApp.checkLogin(false)) {
            //显示登录成功的toast
            BlackBackgroundToast.showLoginSuccess(context);
            finish();
        }
        isCanFinish = true;
        dismissLoading();
    }

    /**
     * 登陆回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on entry. The failure branches set it back at once; the success paths leave that
        // to onLoginChanged.
        isCanFinish = false;
        switch (requestCode) {          //从不同的登录界面返回执行不同分支

            // In the branch marked for QQ, a null Tencent instance or any result other than
            // RESULT_OK counts as a QQ failure and releases the flag. Otherwise the data goes to
            // handleLoginData with the shared listener.
            case 11101:     //QQ登录回调
                dismissLoading();
                //登录失败
                if (mTencent == null || resultCode != Activity.RESULT_OK) {
                    isCanFinish = true;
                    LoginHelp.getInstance().failLogin(LoginHelp.LOGIN_TYPE.QQ, context);
                } else {
                    //登录成功
                    mTencent.handleLoginData(data, loginListener);
                }
                break;

            case 32973:      //微博登录

                // The flag stays false here until onLoginChanged or the home-key broadcast
                // resets it.
                dismissLoading();
                if (mSsoHandler != null) {
                    mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
                break;
            // Any other request code is also reported as a QQ failure and releases the flag.
            default:
                isCanFinish = true;
                dismissLoading();
                LoginHelp.getInstance().failLogin(LoginHelp.LOGIN_TYPE.QQ, context);
                break;
        }
    }

    /**
     * 监听返回的按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key-down in both cases, so the default back handling never runs. The
        // page closes only when isCanFinish is true.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isCanFinish) {
                finish();
            } else {
                GlobalToast.show((Activity) context, "正在登陆");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //第三方登录的Loading
    private LoadingDialog loadDialog = null;

    /**
     * The dialog is created once and then reused. The isShowing and isFinishing checks stop it
     * from being shown twice or on a finishing activity. Its back listener only closes the dialog
     * and returns false, so it leaves isCanFinish unchanged.
     */
    public void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(context);
            loadDialog.setCanceledOnTouchOutside(true);
            loadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {

                        if (loadDialog != null && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                            loadDialog.cancel();
                        }
                    }

                    return false;
                }
            });
        }

        if (!loadDialog.isShowing() && !isFinishing()) {
            loadDialog.show("正在登录...");
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so onActivityResult and
     * onLoginChanged can each call it without checking first.
     */
    public void dismissLoading() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.cancel();
            loadDialog.dismiss();
        }
    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the home key or recent-apps brings up system
     * UI. Receiving it enables clicks and back again even if no login result ever arrives.
     */
    class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                isCanFinish = true;
            }
        }
    }
}
