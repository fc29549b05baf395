/*
 * Runs the login screen, which signs the user in with a phone number and a texted verification
 * code, or through Weibo, QQ, WeChat or Huawei accounts. initViews uses the launch config and the
 * stored "mc_login_type" preference to choose a one-button layout for the last used provider or
 * the phone-entry layout, and initData fills a horizontal row of provider icons. The public
 * notLoggingIn flag is shared by every path: starting a login clears it, and onClick and the back
 * key refuse to act until a result, a failure, onLoginChanged or a system-dialog broadcast sets it
 * again. Provider SDK results return through onActivityResult. An EBLoginType event then compares
 * the server bookshelf with local books, may ask whether to sync, and finally migrates book
 * ownership and posts a LOGIN event.
 */
package com.sina.book.ui.activity.user.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.android.hms.agent.HMSAgent;
import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.callback.LoginResultListener;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.eventbusbean.EBLoginStuteEvent;
import com.sina.book.engine.entity.eventbusbean.EBLoginType;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.NetBookShelf;
import com.sina.book.engine.model.BookShelfModel;
import com.sina.book.ui.activity.user.VerifyActivity;
import com.sina.book.ui.view.BlackBackgroundToast;
import com.sina.book.ui.view.PhoneNumEditText;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.PhoneValidator;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.LoginOptions;
import com.sina.book.utils.user.QqAuthListener;
import com.sina.book.utils.user.ShareSdkManager;
import com.sina.book.utils.user.ThirdPartyLogin;
import com.sina.book.utils.user.UserSession;
import com.sina.book.utils.user.huawei.HuaweiAuthListener;
import com.sina.book.widget.dialog.BaseDialog;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class NewLoginActivity extends BaseActivity {
    @BindView(R.id.layout_login)
    RelativeLayout mLayoutLogin;

    @BindView(R.id.titlebar_layout_parent)
    LinearLayout mTitlebarLayoutParent;

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;


    @BindView(R.id.layout_login_main)
    LinearLayout mLayoutLoginMain;
    @BindView(R.id.iv_login_maintype)
    ImageView mIvLoginMaintype;
    @BindView(R.id.tv_login_maintype)
    TextView mTvLoginMaintype;
    @BindView(R.id.bt_login_maintype)
    Button mBtLoginMaintype;
    @BindView(R.id.tv_login_other)
    TextView mTvLoginOther;
    @BindView(R.id.layout_other_login)
    LinearLayout mLayoutOtherLogin;

    @BindView(R.id.layout_login_old)
    LinearLayout mLayoutLoginOld;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.text_pre_phone_code)
    TextView textPrePhoneCode;
    @BindView(R.id.edt_phone_num)
    PhoneNumEditText edtPhoneNum;
    @BindView(R.id.img_clear_phone)
    ImageView imgClearPhoneNum;
    @BindView(R.id.text_next_step)
    TextView textNextStep;
    @BindView(R.id.list_other_login_type)
    RecyclerView recyclerOtherLoginType;

    @BindView(R.id.text_input_type)
    TextView mTextInputType;

    /**
     * Taken from the "resultType" extra; finish() passes any nonzero value back to the caller as
     * the result code, while 0 means no result is set.
     */
    private int activityResultCode = 0;

    //第三方登录入口
    private QqAuthListener qqLoginListener;
    /**
     * Provider handles are created in initViews and set to null in onDestroy; onActivityResult
     * checks the Weibo and Tencent handles for null before forwarding results to them.
     */
    private Tencent tencentApi;
    private SsoHandler weiboApi;
    private IWXAPI wxApi;

    /**
     * Fixed order built in initData, so the row shows huawei, weixin, qq, weibo from left to
     * right.
     */
    private List<String> otherLoginTypes;
    /**
     * Defaults to 1; only the value 2 (from startAlternate) forces the phone-entry layout, and
     * every other value, including 0 from a missing extra, goes through the preference lookup.
     */
    private int pageConfig = 1;
    /**
     * Set by initViews to 0 (wb), 1 (qq), 2 (wx) or 3 (hw) and read by the main-button branch of
     * onClick; when the phone layout is shown the main button is hidden and the default 0 is never
     * used.
     */
    private int loginTypeIndex = 0;//主登录按钮的类型

    private RcQuickAdapter<String> otherLoginAdapter;

    /**
     * Cleared when a login starts and set again when it ends or fails; while false, clicks and the
     * back key only show a "正在登录" toast.
     */
    public boolean notLoggingIn = true; //当前是否未在登录
    /**
     * Registered in onCreate and unregistered in onDestroy; a close-system-dialogs broadcast sets
     * notLoggingIn back to true so the screen does not stay locked.
     */
    SystemDialogReceiver systemDialogReceiver = new SystemDialogReceiver();

    private String pendingTag = "";

    /**
     * Uses config 1, so the layout is chosen from the stored last login type.
     */
    public static void start(Context context) {
        startWithConfig(context, 1);
    }

    /**
     * Opens the screen only when the login type is "1" (guest) and the network is available. Otherwise it
     * shows a toast, so context must be an Activity or the cast fails.
     */
    public static void startWithConfig(Context context, int config){
        if ("1".equals(BaseApp.getLoginType()) && NetworkUtils.isConnected(null)) {
            Intent intent = new Intent(context, NewLoginActivity.class);
            // Read back in initViews as pageConfig.
            intent.putExtra("page_config", config);
            context.startActivity(intent);
        } else {
            ToastUtil.show((Activity) context, "请检查网络状态");
        }
    }

    //直接打开手机号登录页
    public static void startAlternate(Context context) {
        startWithConfig(context, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregisterReceiver call in onDestroy; Android throws when
        // unregistering a receiver that was never registered.
        registerReceiver(systemDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        // Clears the migrate flag in preferences whenever this screen is destroyed, whatever the
        // login outcome.
        PreferenceHelper.getInstance().putBoolean("is_migrate_data", false);

        unregisterReceiver(systemDialogReceiver);
        //释放各种第三方登录的实例
        weiboApi = null;
        tencentApi = null;
        qqLoginListener = null;
        wxApi = null;
        // The SDK manager is reset only after this screen has dropped its own references to the
        // handles it supplied, and the action logger is flushed before the base class tears down.
        ShareSdkManager.resetInstance();
        ActionLogger.getInstance().flush();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    public void initViews() {
        try {
            // With no extras getExtras() returns null and the exception is swallowed, so
            // pageConfig stays 1; with extras but no "page_config" key getInt returns 0, which
            // takes the same preference path as 1.
            pageConfig = getIntent().getExtras().getInt("page_config");
        } catch (Exception e) {
        }

        StatusBarUtils.fitViewToStatusBar(this, mTitlebarLayoutParent);
        titlebarTvCenter.setText("登录");
        imgClearPhoneNum.setVisibility(View.GONE);
        // Created before the layout is chosen, so the Weibo handler exists for both the main
        // button and the icon row, and onActivityResult can forward Weibo results to it.
        weiboApi = ShareSdkManager.getInstance().createWeiboSsoHandler(this);
        titlebarIvRight.setVisibility(View.INVISIBLE);

        // Phone-only mode hides both the one-button block and the provider icon row.
        if (pageConfig == 2) {
            mLayoutLoginMain.setVisibility(View.GONE);
            mLayoutLoginOld.setVisibility(View.VISIBLE);
            mLayoutOtherLogin.setVisibility(View.GONE);
        } else {
            //初始化主按钮
            String loginType = PreferenceHelper.getInstance().getString("mc_login_type", "tel");  //默认手机号
            // "tel" and any unknown stored type fall back to phone entry. Only wb, qq, wx and hw keep
            // the one-button layout and set loginTypeIndex (0, 1, 2, 3) for onClick.
            if ("tel".equals(loginType)) {
                mLayoutLoginMain.setVisibility(View.GONE);
                mLayoutLoginOld.setVisibility(View.VISIBLE);
            } else {
                switch (loginType) {
                    case "wb":
                        loginTypeIndex = 0;
                        mIvLoginMaintype.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_weibo));
                        mTvLoginMaintype.setText("微博账号登录");
                        break;
                    case "qq":
                        loginTypeIndex = 1;
                        mIvLoginMaintype.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_qq));
                        mTvLoginMaintype.setText("QQ账号登录");
                        break;
                    case "wx":
                        loginTypeIndex = 2;
                        mIvLoginMaintype.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_weixin));
                        mTvLoginMaintype.setText("微信账号登录");
                        break;
                    case "hw":
                        loginTypeIndex = 3;
                        mIvLoginMaintype.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_huawei));
                        mTvLoginMaintype.setText("华为账号登录");
                        break;
                    default: // 默认弹出老的登录页面
                        mLayoutLoginMain.setVisibility(View.GONE);
                        mLayoutLoginOld.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        //三方登录的初始化
        tencentApi = ShareSdkManager.getInstance().getTencent();
        qqLoginListener = new QqAuthListener(context, new LoginOptions.LoginOptionsBuilder().build());
        wxApi = ShareSdkManager.getInstance().getWxApi();

        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the key is missing, and finish() then sets no result.
            activityResultCode = getIntent().getExtras().getInt("resultType");
        }

        // 监听手机号编辑框的变化
        textNextStep.setEnabled(false);
        // The next-step button starts disabled and only this watcher enables it.
        edtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edtPhoneNum != null) {
                    // An empty field uses the smaller font and hides the clear icon. Otherwise the
                    // button is enabled only at exactly 13 characters: "138 1234 5678" is 11
                    // digits plus two separators, giving 13, while 12 characters keep it disabled.
                    if (TextUtils.isEmpty(s)) {
                        edtPhoneNum.setTextSize(14f);
                        imgClearPhoneNum.setVisibility(View.GONE);
                    } else {
                        edtPhoneNum.setTextSize(18f);
                        int length = s.length();
                        imgClearPhoneNum.setVisibility(View.VISIBLE);
                        if (length == 13) { //11 + 可能有2个空白符
                            textNextStep.setEnabled(true);
                        } else {
                            textNextStep.setEnabled(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // Each entry is matched by name in convert below; an unrecognised name falls back to the
        // Weibo icon and the Weibo login.
        otherLoginTypes = new ArrayList<>();
        otherLoginTypes.add("huawei");
        otherLoginTypes.add("weixin");
        otherLoginTypes.add("qq");
        otherLoginTypes.add("weibo");
        // convert binds both the icon and the click handler for each row, so adding a provider
        // means adding a string here and a case below.
        otherLoginAdapter = new RcQuickAdapter<String>(context, R.layout.item_login_type, otherLoginTypes) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, String item) {
                switch (item) {
                    case "weixin":
                        helper.getImageView(R.id.img_type).setImageResource(R.drawable.icon_weixin);
                        helper.itemView.setOnClickListener(view -> loginWeixin());
                        break;
                    case "qq":
                        helper.getImageView(R.id.img_type).setImageResource(R.drawable.icon_qq);
                        helper.itemView.setOnClickListener(view -> loginQq());
                        break;
                    case "weibo":
                        helper.getImageView(R.id.img_type).setImageResource(R.drawable.icon_weibo);
                        helper.itemView.setOnClickListener(view -> loginWeibo());
                        break;
                    case "huawei":
                        helper.getImageView(R.id.img_type).setImageResource(R.drawable.icon_huawei);
                        helper.itemView.setOnClickListener(view -> loginHuawei());
                        break;
                    default:
                        helper.getImageView(R.id.img_type).setImageResource(R.drawable.icon_weibo);
                        helper.itemView.setOnClickListener(view -> loginWeibo());
                        break;
                }
            }
        };
        // A horizontal LinearLayoutManager lays the provider icons out in one row.
        recyclerOtherLoginType.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerOtherLoginType.setAdapter(otherLoginAdapter);
    }

    /**
     * 实现第三方微信登录
     *
     */
    private void loginWeixin() {
        // The screen is locked only when result is true; a false result leaves notLoggingIn true
        // and shows no dialog. Here the loading dialog is posted through runOnUiThread, while the
        // QQ and Weibo callbacks call showLoadingDialog directly.
        ThirdPartyLogin.loginWithWeChat(this, wxApi, false, (result, info) -> {
            if (result) {
                NewLoginActivity.this.notLoggingIn = false;
                runOnUiThread(() -> showLoadingDialog("正在登录"));
                ActionLogger.getInstance().log("login", "三方登录",
                        new String[]{"status"}, new String[]{"wx"});
            }
        });
    }

    /**
     * 跳转三方QQ登录
     *
     */
    private void loginQq() {
        // Unlike the Weibo and WeChat callbacks, this one does not check result, so any callback
        // locks the screen. The lock is released later by the 11101 failure branch of
        // onActivityResult, by onLoginChanged or by the system-dialog receiver.
        ThirdPartyLogin.loginWithQQ(this, tencentApi, qqLoginListener, new LoginResultListener() {
            @Override
            public void onLoginResult(boolean result, String info) {
                NewLoginActivity.this.notLoggingIn = false;
                showLoadingDialog("正在登录");
                ActionLogger.getInstance().log("login", "三方登录",
                        new String[]{"status"}, new String[]{"qq"});
            }
        });
    }

    /**
     * 跳转三方微博登录
     *
     */
    private void loginWeibo() {
        ThirdPartyLogin.loginWithWeibo(this, weiboApi, false, false, new LoginResultListener() {
            @Override
            public void onLoginResult(boolean result, String info) {
                // Only a true result locks the screen and shows the dialog.
                if(result){
                    NewLoginActivity.this.notLoggingIn = false;
                    showLoadingDialog("正在登录");
                    ActionLogger.getInstance().log("login", "三方登录",
                            new String[]{"status"}, new String[]{"wb"});
                }
            }
        });
    }

    private void loginHuawei() {
        // The dialog and the lock are set before signIn is called rather than in a callback, so
        // the lock stays until HuaweiAuthListener's outcome reaches onLoginChanged or the
        // system-dialog receiver fires.
        showLoadingDialog("正在登录");
        notLoggingIn = false;
        HMSAgent.Hwid.signIn(true,
                new HuaweiAuthListener(context, new LoginOptions.LoginOptionsBuilder().setBindMode(false).setWeiboTokenEnabled(false).build()));
    }

    /**
     * 点击事件的统一入口
     *
     * @param v 被点击的控件
     */
    @OnClick({R.id.titlebar_iv_left, R.id.layout_phone, R.id.img_clear_phone, R.id.text_next_step, R.id.bt_login_maintype, R.id.tv_login_other})
    public void onClick(View v) {
        // The gate applies to every bound view, including the title-bar back button, so nothing
        // can be started or left while a login is in progress.
        if (!notLoggingIn) {
            ToastUtil.show((Activity) context, "正在登录");
        } else {
            switch (v.getId()) {
                case R.id.titlebar_iv_left:
                    /*
                     * 返回按钮
                     */
                    ActionLogger.getInstance().logBack();
                    finish();
                    break;
                case R.id.tv_login_other:
                    //其他登录方式
                    mLayoutLoginMain.setVisibility(View.GONE);
                    mLayoutLoginMain.setAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_close_in_anim));
                    mLayoutLoginOld.setVisibility(View.VISIBLE);
                    mLayoutLoginOld.setAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_open_in_anim));
                    break;
                case R.id.bt_login_maintype:
                    //点击主登录按钮
                    switch (loginTypeIndex) {
                        case 0:
                            loginWeibo();
                            break;
                        case 1:
                            loginQq();
                            break;
                        case 2:
                            loginWeixin();
                            break;
                        case 3:
                            loginHuawei();
                            break;
                        default:
                            loginWeibo();
                            break;
                    }
                    break;
                case R.id.layout_phone:
                    // 选择地区区号
                    Intent intent = new Intent(context, AreaActivity.class);
                    intent.putExtra("code", textPrePhoneCode.getText());
                    startActivityForResult(intent, 4098);
                    break;
                case R.id.img_clear_phone:
                    // 清除输入号码
                    edtPhoneNum.setText("");
                    edtPhoneNum.requestFocus();
                    textNextStep.setEnabled(false);
                    imgClearPhoneNum.setVisibility(View.GONE);
                    break;
                case R.id.text_next_step:
                    // The code is sent only after checkPhoneNum passes; on failure that method has
                    // already shown a toast.
                    if (checkPhoneNum()) {
                        sendVerifyCode();
                    }
                    break;

            }
        }

    }

    /**
     * 检查电话号码的合法性
     *
     * @return 号码合法且有网络时为 true
     */
    private boolean checkPhoneNum() {
        // Checks run in order and the first failure shows its toast: empty, then length other than
        // 11 or rejected by PhoneValidator, then no network. For example "1381234567" has 10
        // digits and gets "手机号输入错误" without the network being checked.
        boolean isValid = false;
        String num = edtPhoneNum.getPhoneNum();
        if (TextUtils.isEmpty(num)) {
            ToastUtil.show(NewLoginActivity.this, "手机号码未填写");
        } else if (num.length() != 11 || !PhoneValidator.isValidPhone(num)) {
            ToastUtil.show(NewLoginActivity.this, "手机号输入错误");
        } else if (!NetworkUtils.isConnected(null)) {
            ToastUtil.show("无网络，请您稍后再试");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 向手机发送验证码
     */
    private void sendVerifyCode() {
        // The loading dialog is dismissed again in mustRun, in other and in the failure lambda, so
        // each response path shown hides it.
        showLoadingDialog("验证码正在发送...");
        // 验证码
        final String phoneNumber = edtPhoneNum.getPhoneNum();
        // "login" is passed as the purpose of the code, and the failure lambda handles exceptions
        // separately from other server responses.
        ModelFactory.getVerificationCodeModel().getVerificationCode(phoneNumber, "login", new CommonCallback<Common>() {
            @Override
            public void mustRun(Call<Common> call) {
                super.mustRun(call);
                dismissLoading();
            }

            @Override
            public void success(Call<Common> call, Response<Common> response) {
                ActionLogger.getInstance().log("login", "三方登录",
                        new String[]{"status"}, new String[]{"tel_" + phoneNumber});
                // Verification happens in VerifyActivity under request code 4097; onActivityResult
                // sets notLoggingIn back to true whether that screen returns OK or not.
                VerifyActivity.launch(NewLoginActivity.this, phoneNumber, 1, 4097);
            }

            @Override
            public void other(Call<Common> call, Response<Common> response) {
                // Any exception while reading the message, such as a null body or status, is
                // swallowed, and the empty msg then falls back to the generic retry text.
                String msg = "";
                try {
                    msg = response.body().getStatus().getMsg();
                } catch (Exception e) {

                }
                if (TextUtils.isEmpty(msg)) {
                    msg = "请求服务失败，请稍后重试";
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(NewLoginActivity.this, msg);
                }
                // Sets the gate again so the user can retry after the server rejects the request.
                notLoggingIn = true;
                dismissLoading();
            }
        }, (call, exception) -> {
            notLoggingIn = true;
            dismissLoading();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed on ACTION_DOWN: it finishes the screen only when no
        // login is running, and otherwise just toasts.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (notLoggingIn) {
                ActionLogger.getInstance().logBackKey();
                finish();
            } else {
                ToastUtil.show((Activity) context, "正在登录");
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDialogKeyDown(DialogInterface dialog, int keyCode, KeyEvent event) {
        super.onDialogKeyDown(dialog, keyCode, event);
        // Back on the loading dialog dismisses it on ACTION_UP; notLoggingIn is left as it is.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismissLoading();
        }
    }

    @Override
    public void finish() {
        // 0 means the caller asked for no result, so none is set before finishing.
        if (activityResultCode != 0) {
            setResult(activityResultCode, new Intent());
        }
        super.finish();
    }

    @Override
    public void onLoginChanged() {
        // Each call hides the loading dialog and sets notLoggingIn back to true at the end,
        // whether or not the screen closes.
        dismissLoading();
        // With login type "2" (a real account), a login change shows the prompt and closes this screen.
        if ("2".equals(BaseApp.getLoginType())) {
            BlackBackgroundToast.showLoginSuccess(context);
            finish();
        }
        notLoggingIn = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared first and each branch decides when to set it again. The 32973 branch
        // and the successful 11101 branch leave it false, because the login is still being
        // finished by the provider's listener.
        notLoggingIn = false;
        switch (requestCode) {
            case 4098:
                // The area picker's choice replaces the shown prefix.
                String prePhoneCode = data.getStringExtra("code");
                textPrePhoneCode.setText(prePhoneCode);
                notLoggingIn = true;
                break;
            case 4097:
                if (RESULT_OK == resultCode) {
                    //登录成功
                    notLoggingIn = true;
                } else {
                    notLoggingIn = true;
                    dismissLoading();
                }
                break;
            // Results for this request code are forwarded to the Weibo SSO handler, which
            // continues the Weibo authorisation.
            case 32973:
                if (weiboApi != null) {
                    weiboApi.authorizeCallBack(requestCode, resultCode, data);
                }
                break;
            case 11101:
                // A QQ result is handed to the Tencent API only when it is RESULT_OK and the
                // handle still exists; anything else reports a QQ failure through LoginManager and
                // sets the gate again.
                if (tencentApi != null && resultCode == Activity.RESULT_OK) {
                    tencentApi.handleLoginData(data, qqLoginListener);
                } else {
                    //这里做失败提示
                    notLoggingIn = true;
                    LoginManager.getInstance().notifyLoginFailed(
                            LoginManager.LoginType.QQ, context, new LoginOptions());
                }
                break;
            // Every other request code hides the dialog, sets the gate again and reports a WeChat
            // login failure through LoginManager.
            default:
                dismissLoading();
                notLoggingIn = true;
                LoginManager.getInstance().notifyLoginFailed(
                        LoginManager.LoginType.WEIXIN, context, new LoginOptions());
        }
    }

    /**
     * Runs on the main thread after a login event: it downloads the server bookshelf and then
     * decides, off the main thread, whether local books are merged at once or the user is asked to
     * sync. Each path ends by posting EBLoginStuteEvent.LOGIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBLoginType loginType) {
        //拉取远端书架数据
        ModelFactory.getBookShelfModel().down(new BookShelfModel.BookShelfDownListener() {
            @Override
            public void downListener(NetBookShelf.DataBean.BooklistBean booklistBean) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // books.size() is compared with the sum of online books over all server
                        // groups. For example 5 local books against groups holding 3 and 4 books
                        // gives 7 > 5, so the sync dialog is shown; against a server total of 4
                        // the data is merged directly. A null local list always merges directly.
                        List<Book> books = DBBookService.queryAllNetBooks();
                        int booksShelfCount = books == null ? 0 : books.size();
                        int booksServerCount = 0;
                        for (NetBookShelf.DataBean.BooklistBean.GroupsBean groups : booklistBean.getGroups()) {
                            booksServerCount += (groups.getOnlineBooks() == null ? 0 : groups.getOnlineBooks().size());
                        }
                        if (books == null || booksServerCount <= booksShelfCount) {
                            //本地书籍查询为空 或者 远端的数据没有本地的多 直接合并数据
                            BackgroundExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The same three steps appear in all four endings and must be
                                    // kept in step: migrate with an empty uid, then migrate from
                                    // the event's old uid only when data migration is on and that
                                    // uid differs from the current Weibo uid, then post the LOGIN
                                    // event.
                                    LoginManager.migrateBooksUid("", false);
                                    if (loginType.isDataMigrate() && !loginType.getOldUid().equals(UserSession.getWeiboUid())) {
                                        LoginManager.migrateBooksUid(loginType.getOldUid(), loginType.isDataMigrate());
                                    }
                                    EventBus.getDefault().post(new EBLoginStuteEvent(EBLoginStuteEvent.LOGIN));
                                }
                            });
                            return;
                        }
                        //远端书籍多于本地，询问是否同步
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is built and shown inside runOnUiThread because this
                                // decision is made on a background thread.
                                BaseDialog baseDialog = new BaseDialog(NewLoginActivity.this.context) {
                                    @Override
                                    public int getDialogLayoutId() {
                                        return R.layout.dialog_choice_yes_no;
                                    }

                                    @Override
                                    public void setViewClickListener() {
                                        // Tapping outside does not close the dialog, so the user
                                        // must choose one of the two buttons.
                                        setCanceledOnTouchOutside(false);
                                        View view = getDialogView();
                                        if (view != null) {
                                            TextView infoText = (TextView) view.findViewById(R.id.text_info);
                                            infoText.setText("您的书架留有备份，是否同步？");
                                            TextView notSync = (TextView) view.findViewById(R.id.text_cancel);
                                            notSync.setText("不同步");
                                            // "不同步" only dismisses the dialog; the dismiss
                                            // listener attached below then runs the local
                                            // migration without pulling in the server books.
                                            notSync.setOnClickListener(view1 -> {
                                                if (isShowing()) {
                                                    dismiss();
                                                }
                                            });
                                            TextView sync = (TextView) view.findViewById(R.id.text_confirm);
                                            sync.setText("同步到书架");
                                            sync.setOnClickListener(view12 -> {
                                                // The dismiss listener is removed first so the
                                                // dismiss() below does not migrate a second time.
                                                // Migration then runs in responseEnd after
                                                // analysisDown has applied the server list;
                                                // responseEmpty and error are empty, so they post no
                                                // LOGIN event from this path.
                                                setOnDismissListener(null);
                                                ModelFactory.getBookShelfModel().analysisDown(booklistBean, false, new BookShelfModel.BookShelfDownListener() {
                                                    @Override
                                                    public void downListener(NetBookShelf.DataBean.BooklistBean booklistBean) {

                                                    }

                                                    @Override
                                                    public void responseEnd() {
                                                        LoginManager.migrateBooksUid("", false);
                                                        if (loginType.isDataMigrate() && !loginType.getOldUid().equals(UserSession.getWeiboUid())) {
                                                            LoginManager.migrateBooksUid(loginType.getOldUid(), loginType.isDataMigrate());
                                                        }
                                                        EventBus.getDefault().post(new EBLoginStuteEvent(EBLoginStuteEvent.LOGIN));
                                                    }

                                                    @Override
                                                    public void responseEmpty() {
                                                    }

                                                    @Override
                                                    public void error() {
                                                    }
                                                });
                                                if (isShowing()) {
                                                    dismiss();
                                                }
                                            });
                                        }

                                    }
                                };
                                // Covers every dismissal while the listener is still attached,
                                // which includes "不同步" but not "同步到书架", since that button detaches
                                // the listener before dismissing.
                                baseDialog.setOnDismissListener(dialogInterface -> BackgroundExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoginManager.migrateBooksUid("", false);
                                        if (loginType.isDataMigrate() && !loginType.getOldUid().equals(UserSession.getWeiboUid())) {
                                            LoginManager.migrateBooksUid(loginType.getOldUid(), loginType.isDataMigrate());
                                        }
                                        EventBus.getDefault().post(new EBLoginStuteEvent(EBLoginStuteEvent.LOGIN));
                                    }
                                }));
                                baseDialog.show();
                            }
                        });

                    }
                });
            }

            // For this download the outcome is handled in downListener and error; responseEnd and
            // responseEmpty do nothing here.
            @Override
            public void responseEnd() {

            }

            @Override
            public void responseEmpty() {

            }

            @Override
            public void error() {
                // If the server bookshelf cannot be fetched, local books are migrated without any
                // comparison and the LOGIN event is still posted.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        LoginManager.migrateBooksUid("", false);
                        if (loginType.isDataMigrate() && !loginType.getOldUid().equals(UserSession.getWeiboUid())) {
                            LoginManager.migrateBooksUid(loginType.getOldUid(), loginType.isDataMigrate());
                        }
                        EventBus.getDefault().post(new EBLoginStuteEvent(EBLoginStuteEvent.LOGIN));
                    }
                });
            }
        }, false);

    }

    /**
     * Inner class, so it can write the activity's notLoggingIn field directly.
     */
    class SystemDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // When the system asks dialogs to close, the login gate is set again so the user
                // can act once they come back.
                notLoggingIn = true;
            }
        }

    }

}
