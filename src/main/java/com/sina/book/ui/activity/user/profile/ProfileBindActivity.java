/*
 * Shows which phone number and which WeChat, Weibo and QQ accounts are linked to the signed-in
 * user, and lets the user link or unlink them. initData wires a handler for the phone row and one
 * switch handler per provider, then loadBindInfo asks the server for the bind list and fills
 * bindInfoLoaded, the per-provider bound flags, the oauth vendor strings, currentVendor and phone.
 * Tapping an unbound provider starts that provider's login in bind mode; results come back through
 * onActivityResult or an EBBindLoginEvent handled by onBindLogin, which can call bindAccount.
 * AccountBindUtils then reports through onBindResult and onCancelBind, which update the stored
 * flags and redraw the switches from them.
 */
package com.sina.book.ui.activity.user.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.eventbusbean.EBBindLoginEvent;
import com.sina.book.engine.entity.net.AccountBindBean;
import com.sina.book.engine.entity.net.UserBindInfoBean;
import com.sina.book.ui.view.CommonLabel;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.AccountBindUtils;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.LoginOptions;
import com.sina.book.utils.user.QqAuthListener;
import com.sina.book.utils.user.ShareSdkManager;
import com.sina.book.utils.user.ThirdPartyLogin;
import com.sina.book.ui.view.CustomToast;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements AccountBindCallback so AccountBindUtils can hand bind and unbind outcomes back to
 * this screen.
 */
public class ProfileBindActivity extends BaseActivity implements AccountBindUtils.AccountBindCallback {

    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.label_account_bind)
    CommonLabel mLabelAccountBind;
    @BindView(R.id.label_accountbind_weibo)
    CommonLabel mLabelAccountbindWeibo;
    @BindView(R.id.label_accountbind_wx)
    CommonLabel mLabelAccountbindWx;
    @BindView(R.id.label_accountbind_qq)
    CommonLabel mLabelAccountbindQq;

    /**
     * Bound phone number from the server, the change-number screen or a bind event; when empty,
     * the phone row opens PhoneBindActivity instead of the change screen.
     */
    private String phone = "";
    /**
     * Provider code ("wx", "wb" or "qq") whose bind entry had current_account "1"; that provider's
     * switch refuses to unbind. Stays empty if no entry is marked.
     */
    private String currentVendor = "";
    /**
     * Default oauth vendor values passed to unbindAccount; loadBindInfo replaces each with the
     * server's oauth_vendor for a bound provider.
     */
    private String wxOauthVendor = "wx";
    private String weiboOauthVendor = "wb";
    private String qqOauthVendor = "qq";

    /**
     * Set true only by a successful bind-info reply and back to false on any other reply or a
     * failed request; while false, every switch and the phone row refuse to act and show a failure
     * toast.
     */
    private boolean bindInfoLoaded = false;
    private boolean processing = true;

    /**
     * Stored bound state per provider; refreshBindState copies these onto the switches after a
     * cancel or failure, and setBindState changes them after a confirmed bind or unbind.
     */
    private boolean weiboBound = false;
    private boolean wxBound = false;
    private boolean qqBound = false;

    /**
     * Started with startActivityForResult under the caller's requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent bindIntent = new Intent(activity, ProfileBindActivity.class);
        activity.startActivityForResult(bindIntent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile_bind;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that may still be open from a pending request.
        dismissLoading();
    }

    @Override
    public void initViews() {
        // INVISIBLE hides the right title-bar icon but keeps its space in the layout.
        mTitlebarIvRight.setVisibility(View.INVISIBLE);
        mTitlebarIvLeft.setOnClickListener(view -> {
            ActionLogger.getInstance().logBack();
            finish();
        });
        mTitlebarTvCenter.setText("账号绑定");
        // SDK handles are created here and read later by the switch handlers from initData and by
        // onActivityResult; the QQ listener is built with bind mode set.
        weiboSsoHandler = ShareSdkManager.getInstance()
                .createWeiboSsoHandler(ProfileBindActivity.this);
        tencent = ShareSdkManager.getInstance().getTencent();
        qqAuthListener = new QqAuthListener(context, new LoginOptions.LoginOptionsBuilder().setBindMode(true).build());
        wxApi = ShareSdkManager.getInstance().getWxApi();
    }

    @Override
    public void initData() {
        super.initData();
        // With a stored number the row opens the change-number screen under request code 258,
        // whose result onActivityResult reads; otherwise it opens the plain bind screen.
        mLabelAccountBind.setOnClickListener(view -> {
            if (!bindInfoLoaded) {
                ToastUtil.show("访问服务失败，不能进行绑定和解绑", 0);
                return;
            }
            // 进行手机绑定
            if (!TextUtils.isEmpty(phone)) {
                //跳转换绑手机界面
                PhoneChangeBindActivity.start(this, phone, 258);
            } else { //直接跳转绑定界面
                PhoneBindActivity.start(context);
            }
        });

        // Each provider handler keeps the same order: refuse while bind info is missing (forcing
        // the switch off), refuse to unbind the sign-in provider (forcing it back on), unbind if
        // bound, otherwise start a bind-mode login.
        wxClickListener = view -> {
            if (!bindInfoLoaded) {
                mLabelAccountbindWx.setSwitchChecked(false);
                ToastUtil.show("访问服务失败，不能进行绑定和解绑", 0);
                return;
            }
            if (wxBound) {
                // Compared with the literal code, since currentVendor holds "wx", not the server's
                // oauth_vendor value.
                if ("wx".equals(currentVendor)) {
                    CustomToast.show(ProfileBindActivity.this, "当前登录账号,不能解绑");
                    mLabelAccountbindWx.setSwitchChecked(true);
                } else {
                    // The unbind outcome arrives later through onBindResult or onCancelBind.
                    AccountBindUtils.unbindAccount(ProfileBindActivity.this, wxOauthVendor, ProfileBindActivity.this);
                }
                return;
            }
            //尝试进行绑定
            ThirdPartyLogin.loginWithWeChat(this, wxApi, true, (success, isBinded) -> {
                if (success) {
                    processing = false;
                    showLoadingDialog("正在处理...");
                }
            });
        };
        mLabelAccountbindWx.setSwitchClickListener(wxClickListener);

        weiboClickListener = view -> {
            if (!bindInfoLoaded) {
                mLabelAccountbindWeibo.setSwitchChecked(false);
                ToastUtil.show("访问服务失败，不能进行绑定和解绑", 0);
                return;
            }
            if (weiboBound) {
                if ("wb".equals(currentVendor)) {
                    CustomToast.show(ProfileBindActivity.this, "当前登录账号,不能解绑");
                    mLabelAccountbindWeibo.setSwitchChecked(true);
                } else {
                    AccountBindUtils.unbindAccount(ProfileBindActivity.this, weiboOauthVendor, ProfileBindActivity.this);
                }
                return;
            }
            //尝试进行绑定
            ThirdPartyLogin.loginWithWeibo(ProfileBindActivity.this,
                    weiboSsoHandler, true, false, (success, isBinded) -> {
                        if (success) {
                            processing = false;
                            showLoadingDialog("正在处理...");
                        }
                    });
        };
        mLabelAccountbindWeibo.setSwitchClickListener(weiboClickListener);

        qqClickListener = view -> {
            if (!bindInfoLoaded) {
                mLabelAccountbindQq.setSwitchChecked(false);
                ToastUtil.show("访问服务失败，不能进行绑定和解绑", 0);
                return;
            }
            if (qqBound) {
                if ("qq".equals(currentVendor)) {
                    CustomToast.show(ProfileBindActivity.this, "当前登录账号,不能解绑");
                    mLabelAccountbindQq.setSwitchChecked(true);
                } else {
                    AccountBindUtils.unbindAccount(ProfileBindActivity.this, qqOauthVendor, ProfileBindActivity.this);
                }
                return;
            }
            // Uses the bind-mode qqAuthListener from initViews; the result is handled under
            // request code 11101 in onActivityResult.
            ThirdPartyLogin.loginWithQQ(this, tencent, qqAuthListener, (success, isBinded) -> {
                if (success) {
                    processing = false;
                    showLoadingDialog("正在处理...");
                }
            });
        };
        mLabelAccountbindQq.setSwitchClickListener(qqClickListener);

        //设置初始状态
        mLabelAccountbindWeibo.setSwitchChecked(false);
        mLabelAccountbindWx.setSwitchChecked(false);
        mLabelAccountbindQq.setSwitchChecked(false);
        //绑定信息的初始化放在最后
        loadBindInfo();
    }

    private void loadBindInfo() {
        // The dialog is closed in mustRun.
        showLoadingDialog("正在获取绑定状态...");
        ModelFactory.getUserBindInfo().getUserBindInfo(new CommonCallback<UserBindInfoBean>() {
            @Override
            public void mustRun(Call<UserBindInfoBean> call) {
                super.mustRun(call);
                dismissLoading();
            }

            @Override
            public void success(Call<UserBindInfoBean> call, Response<UserBindInfoBean> response) {
                // Set before the null check, so a reply with no data still counts as loaded and
                // the user can bind from the all-off state.
                bindInfoLoaded = true;
                List<UserBindInfoBean.DataBean> data = response.body().getData();
                if (data == null) {
                    //无绑定数据
                    return;
                }
                // Each entry marks one provider or the phone; other vendor codes are skipped. For
                // example, entries for "wx" with current_account "1" and for "tel" turn the WeChat
                // switch on, make WeChat the provider that cannot be unbound, and fill the phone
                // row.
                for (UserBindInfoBean.DataBean d : data) {
                    switch (d.getVendor()) {
                        case "wx":
                            //微信绑定状态
                            wxOauthVendor = d.getOauth_vendor();
                            String wxCurrentAccount = d.getCurrent_account();
                            if ("1".equals(wxCurrentAccount)) {//当前登录账号
                                currentVendor = "wx";
                            }
                            mLabelAccountbindWx.setSwitchChecked(true);
                            wxBound = true;
                            break;
                        case "wb":
                            //微博绑定状态
                            weiboOauthVendor = d.getOauth_vendor();
                            String weiboCurrentAccount = d.getCurrent_account();
                            if ("1".equals(weiboCurrentAccount)) {
                                currentVendor = "wb";
                            }
                            mLabelAccountbindWeibo.setSwitchChecked(true);
                            weiboBound = true;
                            break;
                        case "qq":
                            //QQ绑定状态
                            qqOauthVendor = d.getOauth_vendor();
                            String qqCurrentAccount = d.getCurrent_account();
                            if ("1".equals(qqCurrentAccount)) {
                                currentVendor = "qq";
                            }
                            mLabelAccountbindQq.setSwitchChecked(true);
                            qqBound = true;
                            break;
                        case "tel":
                            // The raw number is kept for the change-number screen; only the masked
                            // form is displayed.
                            phone = d.getTel();
                            showPhone(phone);
                            break;
                    }
                }

            }

            @Override
            public void other(Call<UserBindInfoBean> call, Response<UserBindInfoBean> response) {
                super.other(call, response);
                // A non-success reply blocks all bind actions for the life of this screen, as
                // loadBindInfo runs only from initData.
                bindInfoLoaded = false;
                String msg = "";
                // A missing body or status leaves msg empty, so the generic text below is shown
                // instead.
                try {
                    msg = response.body().getStatus().getMsg();
                } catch (Exception e) {

                }
                if (TextUtils.isEmpty(msg)) {
                    msg = "获取绑定信息列表失败";
                }
                CustomToast.show(ProfileBindActivity.this, msg);
            }

            @Override
            public void onFailure(Call<UserBindInfoBean> call, Throwable t) {
                super.onFailure(call, t);
                bindInfoLoaded = false;
            }
        });
    }

    private void showPhone(String phone) {
        // Displays the number as masked by AccountBindUtils.maskPhoneNumber, in color_666666.
        mLabelAccountBind.setCenterRightText(AccountBindUtils.maskPhoneNumber(phone), R.color.color_666666);
    }

    /**
     * 绑定登陆返回回调用
     *
     * @param event 绑定返回的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindLogin(EBBindLoginEvent event) {
        String type = event.getType();
        String code = event.getCode();
        String openId = event.getOpenId();
        int actionType = event.getActionType();
        // Events missing type or code are dropped without closing any loading dialog.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(code)) {
            return;
        }
        dismissLoading();
        switch (actionType) {
            case 1: //进行账号绑定
                // Sends the returned authorization code and openId to the server to link the
                // account.
                bindAccount(type, code, openId);
                break;
            case 2: //取消绑定，更新状态
                refreshBindState(type);
                break;
            case 3: //绑定成功更新状态
                // For this action the code field carries the new phone number.
                phone = code;
                showPhone(phone);
                break;
        }
    }

    /**
     * 绑定账号
     */
    private void bindAccount(String type, String code, String openId) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(code)) {
            return;
        }
        //判定网络
        if (!NetworkUtils.isConnected(null)) {
            CustomToast.show("网络连接异常,请检查网络");
            return;
        }
        showLoadingDialog("正在处理...");
        // Type, code and openId are sent along with fixed "1" and empty arguments as they stand.
        ModelFactory.getAccountBindModel()
                .getBindData(type, "", code, openId, "1", "1",
                        "", "", new CommonCallback<AccountBindBean>() {
                            @Override
                            public void mustRun(Call<AccountBindBean> call) {
                                super.mustRun(call);
                                dismissLoading();
                            }

                            @Override
                            public void success(Call<AccountBindBean> call,
                                                Response<AccountBindBean> response) {
                                AccountBindBean bean = response.body();
                                // Reply code, message, bind uid and skey go to
                                // AccountBindUtils.bindAccount, with this activity as the callback
                                // for the final result.
                                String resultCode = bean.getData().getCode();
                                String resultMsg = bean.getData().getMsg();
                                String bind_skey = bean.getData().getBind_skey();
                                String bind_uid = bean.getData().getBind_uid();
                                AccountBindUtils.bindAccount(ProfileBindActivity.this,
                                        type, "", code, openId,
                                        resultCode, resultMsg, bind_uid, bind_skey,
                                        ProfileBindActivity.this);
                            }

                            @Override
                            public void other(Call<AccountBindBean> call, Response<AccountBindBean> response) {
                                // The server message is shown only when present; a missing body or
                                // status is swallowed without any toast.
                                try {
                                    String msg = response.body().getStatus().getMsg();
                                    if (!TextUtils.isEmpty(msg)) {
                                        CustomToast.show(ProfileBindActivity.this, msg);
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFailure(Call<AccountBindBean> call, Throwable t) {
                                super.onFailure(call, t);
                                CustomToast.show("网络异常，请稍后重试");
                            }
                        });
    }


    /**
     * 更新绑定状态
     *
     * @param type 绑定类型
     */
    private void refreshBindState(String type) {
        // Redraws switches from the stored flags without changing them; "all" redraws all three,
        // and "tel" or any other type does nothing.
        switch (type) {
            case "all":
                mLabelAccountbindQq.setSwitchChecked(qqBound);
                mLabelAccountbindWeibo.setSwitchChecked(weiboBound);
                mLabelAccountbindWx.setSwitchChecked(wxBound);
                break;
            case "qq":
                mLabelAccountbindQq.setSwitchChecked(qqBound);
                break;
            case "wb":
                mLabelAccountbindWeibo.setSwitchChecked(weiboBound);
                break;
            case "wx":
                mLabelAccountbindWx.setSwitchChecked(wxBound);
                break;
        }
    }

    /**
     * 设置绑定状态
     *
     * @param type  绑定类型
     * @param state 绑定状态
     */
    private void setBindState(String type, boolean state) {
        // Changes both the stored flag and the switch; "tel" and other types are ignored, as
        // onBindResult handles the phone itself.
        switch (type) {
            case "qq":
                qqBound = state;
                mLabelAccountbindQq.setSwitchChecked(state);
                break;
            case "wb":
                weiboBound = state;
                mLabelAccountbindWeibo.setSwitchChecked(state);
                break;
            case "wx":
                wxBound = state;
                mLabelAccountbindWx.setSwitchChecked(state);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code given to PhoneChangeBindActivity.start; RESULT_OK with an
            // empty NEW_PHONE_NUM extra is reported as a failed change.
            case 258: //绑定的跳转
                if (RESULT_OK == resultCode) {
                    String newPhoneNum = data.getStringExtra("NEW_PHONE_NUM");
                    if (TextUtils.isEmpty(newPhoneNum)) {
                        ToastUtil.show("更换手机号失败", 0);
                    } else {
                        phone = newPhoneNum;
                        showPhone(phone);
                    }
                }
                break;
            // Results under 11101 go to the QQ listener. On any other result code, or with no
            // Tencent instance, the bind is reported as failed.
            case 11101: //qq返回
                processing = false;
                dismissLoading();
                // Only RESULT_OK with a Tencent instance hands the data to qqAuthListener; any
                // other result tells LoginManager that the bind-mode QQ login failed.
                if (tencent != null && resultCode == RESULT_OK) {
                    tencent.handleLoginData(data, qqAuthListener);
                } else {
                    LoginManager.getInstance()
                            .notifyLoginFailed(LoginManager.LoginType.QQ, context, new LoginOptions.LoginOptionsBuilder().setBindMode(true).build());
                }
                break;
            case 32973: //微博授权返回
                processing = false;
                dismissLoading();
                // The Weibo result goes to the SSO handler; nothing happens if initViews did not
                // create one.
                if (weiboSsoHandler != null) {
                    weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * SDK handles set in initViews and read by the switch handlers and onActivityResult.
     */
    private Tencent tencent;
    private QqAuthListener qqAuthListener;
    private com.sina.weibo.sdk.auth.sso.SsoHandler weiboSsoHandler;
    private IWXAPI wxApi;
    /**
     * Switch handlers built in initData.
     */
    private View.OnClickListener wxClickListener;
    private View.OnClickListener qqClickListener;
    private View.OnClickListener weiboClickListener;

    @Override
    public void onDialogKeyDown(DialogInterface dialog, int keyCode, KeyEvent event) {
        super.onDialogKeyDown(dialog, keyCode, event);
        // Releasing the back key while the loading dialog is up closes that dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismissLoading();
        }
    }


    @Override
    public void onCancelBind(String type) {
        //绑定失败或取消绑定时进行调用
        refreshBindState(type);
    }

    @Override
    public void onBindResult(boolean success, boolean bindState, String type, String state) {
        // 处理绑定结果
        if (success && bindState) {
            if ("tel".equals(type)) {
                phone = state;
                showPhone(phone);
            } else {
                setBindState(type, true);
            }

        } else if (bindState) {
            // 解绑成功
            setBindState(type, false);
        } else {
            // On any failure the switch is reset from the stored flag.
            refreshBindState(type);
        }

    }
}
