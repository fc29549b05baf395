/*
 * Drives the change-bound-phone screen: the user types the current number and a new one, and the
 * next-step button stays disabled until both read as 11 characters. On tap, submitPhoneChange
 * validates the pair against the number passed in by the caller, then asks the server to start the
 * change. It then sends a "bind" verification code to the new number through sendVerificationCode
 * and opens VerifyActivity for result. When VerifyActivity returns RESULT_OK, the new number is
 * handed back to whoever started this screen. The fields oldPhoneNum and newPhoneNum carry the
 * last submitted pair across these asynchronous steps.
 */
package com.sina.book.ui.activity.user.profile;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.ChangePhoneNumBean;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.ui.activity.user.VerifyActivity;
import com.sina.book.ui.view.PhoneNumEditText;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.PhoneValidator;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.LoadingDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 修改绑定手机号: 校验旧号码和新号码后, 向新号码发送验证码并进入验证页面
 */
public class PhoneChangeBindActivity extends BaseActivity {

    /**
     * 0x1001 is both the request code passed to VerifyActivity and the case matched in
     * onActivityResult, so the two must stay the same value.
     */
    private final int REQUEST_CODE = 0x1001;

    private LoadingDialog loadingDialog = null;
    /**
     * Filled in initData from the session's access token and sent as the first argument of the
     * change request.
     */
    private String skey = "";
    /**
     * The number the old-number input must equal exactly; it comes from the "PHONE_NUM" extra and
     * is null if the extra is absent, in which case every submit fails the mismatch check.
     */
    private String originalPhoneNum = "";// bind phone num

    @BindView(R.id.titlebar_layout_parent)
    LinearLayout mTitlebarLayoutParent;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;

    //输入旧手机号的布局
    @BindView(R.id.layout_phone_old)
    LinearLayout layoutPhoneOld;
    //国家代码
    @BindView(R.id.text_pre_phone_code_old)
    TextView textPrePhoneCodeOld;
    //输入旧手机号码
    @BindView(R.id.edt_phone_num_old)
    PhoneNumEditText edtPhoneNumOld;
    //清空旧手机号码文本框的按钮
    @BindView(R.id.img_clear_phone_old)
    ImageView imgClearPhoneNumOld;
    //输入新手机号码的布局
    @BindView(R.id.layout_phone_new)
    LinearLayout layoutPhoneNew;
    //国家代码
    @BindView(R.id.text_pre_phone_code_new)
    TextView textPrePhoneCodeNew;
    //新手机号码
    @BindView(R.id.edt_phone_num_new)
    PhoneNumEditText edtPhoneNumNew;
    //清空新手机号码文本框的按钮
    @BindView(R.id.img_clear_phone_new)
    ImageView imgClearPhoneNumNew;
    //错误提示的布局
    @BindView(R.id.layout_input_error)
    LinearLayout layoutError;
    //警告信息
    @BindView(R.id.text_warn_info)
    TextView textWarnInfo;
    //发送验证码 button
    @BindView(R.id.text_next_step)
    TextView textNextStep;
    /**
     * Written only by submitPhoneChange; newPhoneNum is read again later by sendVerificationCode
     * and onActivityResult, so both hold the values of the most recent submit.
     */
    private String oldPhoneNum = "";// old phone num input by user
    private String newPhoneNum = "";// new phone num input by user

    /**
     * The REQUEST_CODE parameter is the caller's own code and shadows the field of the same name.
     * On success the caller receives RESULT_OK with the extra "NEW_PHONE_NUM".
     */
    public static void start(Activity act, String phoneNum, int REQUEST_CODE) {
        Intent intent = new Intent(act, PhoneChangeBindActivity.class);
        intent.putExtra("PHONE_NUM", phoneNum);
        act.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_change_bind;
    }

    @Override
    public void initViews() {
        // Pads the title bar so it is not drawn under the status bar.
        StatusBarUtils.fitViewToStatusBar(this, mTitlebarLayoutParent);
        titlebarIvRight.setVisibility(View.INVISIBLE);
        // title: "修改手机号"
        titlebarTvCenter.setText("修改手机号");

        // Starts disabled; only init2, run from the text watchers, can enable it.
        textNextStep.setEnabled(false);

        //自动获取焦点,输入旧的绑定手机号
        edtPhoneNumOld.requestFocus();

        //输入旧的手机号监听器
        edtPhoneNumOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The binding's unbind nulls these view fields, so this check keeps a late text
                // change from touching released views.
                if (edtPhoneNumOld != null) {
                    // An empty box gets size 14 and hides its clear button; any text switches to
                    // size 18 and shows it.
                    if (TextUtils.isEmpty(s)) {
                        edtPhoneNumOld.setTextSize(14);
                        imgClearPhoneNumOld.setVisibility(View.GONE);
                    } else {
                        edtPhoneNumOld.setTextSize(18);
                        imgClearPhoneNumOld.setVisibility(View.VISIBLE);
                    }

                    // Re-evaluated after every edit, so deleting one character from a full number
                    // disables the button again at once.
                    init2();
                }
            }
        });
        //输入新的手机号监听器
        edtPhoneNumNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edtPhoneNumNew != null) {
                    if (TextUtils.isEmpty(s)) {
                        edtPhoneNumNew.setTextSize(14);
                        imgClearPhoneNumNew.setVisibility(View.GONE);
                    } else {
                        edtPhoneNumNew.setTextSize(18);
                        imgClearPhoneNumNew.setVisibility(View.VISIBLE);
                    }

                    // Same rule as for the old number: either box changing re-checks both.
                    init2();

                }
            }
        });
    }

    // 两个号码都是11位时才可点击下一步
    private void init2() {
        // Lengths are taken from getPhoneNum, not the raw text; for example, an 11-character old
        // number with a 10-character new one leaves the button disabled, and 11 and 11 enables it.
        String phoneNumOld = edtPhoneNumOld.getPhoneNum();
        String phoneNumNew = edtPhoneNumNew.getPhoneNum();
        if (TextUtils.isEmpty(phoneNumOld) || TextUtils.isEmpty(phoneNumNew)
                || phoneNumOld.length() != 11 || phoneNumNew.length() != 11) {
            textNextStep.setEnabled(false);
        } else {
            textNextStep.setEnabled(true);
        }

        // Any edit hides a previous error message, so a stale warning never stays next to changed
        // input.
        layoutError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        skey = UserSession.getWeiboAccessToken();
        // An exception here is swallowed, leaving originalPhoneNum at its prior value, and the
        // mismatch check at submit then reports the problem.
        try {
            originalPhoneNum = getIntent().getStringExtra("PHONE_NUM");
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.titlebar_iv_left, R.id.layout_phone_old, R.id.img_clear_phone_old, R.id.layout_phone_new,
            R.id.img_clear_phone_new, R.id.text_next_step})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_iv_left://标题左边的Back
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.img_clear_phone_old://清空旧的"手机输入框"
                // Setting empty text also fires the old-number watcher, which calls init2 and so
                // disables the next-step button.
                edtPhoneNumOld.setText("");
                edtPhoneNumOld.requestFocus();
                imgClearPhoneNumOld.setVisibility(View.GONE);
                //清空输入框之后,如果存在提示信息"手机号码错误",应隐藏
                layoutError.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_clear_phone_new://清空新的"手机输入框"
                // As with the old box, clearing runs the watcher and disables next step until both
                // numbers are complete again.
                edtPhoneNumNew.setText("");
                edtPhoneNumNew.requestFocus();
                imgClearPhoneNumNew.setVisibility(View.GONE);
                //清空输入框之后,如果存在提示信息"手机号码错误",应隐藏
                layoutError.setVisibility(View.INVISIBLE);
                break;
            case R.id.text_next_step://"发送验证码"button
                submitPhoneChange();
                break;
        }
    }

    private void submitPhoneChange() {
        // Both numbers are read afresh on tap rather than trusted from init2, since init2 only
        // checks length.
        oldPhoneNum = edtPhoneNumOld.getPhoneNum();
        newPhoneNum = edtPhoneNumNew.getPhoneNum();
        // Checks run in a fixed order and the first failure shows its own message: both filled,
        // old number 11 long and valid, new number 11 long and valid, old equals original, old
        // differs from new, then network. For example, a well-formed old number that differs from
        // the bound one reports the mismatch even if it also equals the new number.
        boolean isInputValid = !TextUtils.isEmpty(oldPhoneNum) && !TextUtils.isEmpty(newPhoneNum);
        if (isInputValid) {
            boolean isOldPhoneNumValid = oldPhoneNum.length() == 11
                    && PhoneValidator.isValidPhone(oldPhoneNum);
            if (isOldPhoneNumValid) {
                boolean isNewPhoneNumValid = newPhoneNum.length() == 11
                        && PhoneValidator.isValidPhone(newPhoneNum);
                if (isNewPhoneNumValid) {
                    boolean isOldEqualsOriginal = oldPhoneNum.equals(originalPhoneNum);
                    if (!isOldEqualsOriginal) {
                        layoutError.setVisibility(View.VISIBLE);
                        textWarnInfo.setText("旧手机号与当前绑定手机号不一致");
                        return;
                    }
                    boolean isOldEqualsNew = oldPhoneNum.equals(newPhoneNum);
                    if (isOldEqualsNew) {
                        layoutError.setVisibility(View.VISIBLE);
                        textWarnInfo.setText("原手机号和新手机号一致");
                        return;
                    }
                    boolean isNewValid = PhoneValidator.isValidPhone(newPhoneNum);
                    if (!isNewValid) {
                        layoutError.setVisibility(View.VISIBLE);
                        textWarnInfo.setText("新号码不是正确的手机号");
                        return;
                    }

                    // The network check comes after every input check, so formatting errors are
                    // still reported while offline.
                    boolean hasNetWork = NetworkUtils.isConnected(null);
                    if (!hasNetWork) {
                        ToastUtil.show("无网络，请您稍后再试");
                        return;
                    }
                    // 请求修改绑定,获取绑定skey
                    ModelFactory.getChangePhoneNumModel().changePhoneNum(skey, oldPhoneNum, newPhoneNum,
                            "1", "", "0",
                            new CommonCallback<ChangePhoneNumBean>() {
                                @Override
                                public void success(Call<ChangePhoneNumBean> call, Response<ChangePhoneNumBean> response) {
                                    // The bind_skey from the response, not the session skey, is
                                    // what sendVerificationCode receives and later passes on.
                                    String bindSskey = response.body().getData().getBind_skey();
                                    // *** send verification code to new phone num ***//
                                    sendVerificationCode(bindSskey);

                                }

                                @Override
                                public void other(Call<ChangePhoneNumBean> call, Response<ChangePhoneNumBean> response) {
                                    // The server's status message is preferred; if the body,
                                    // status or message is missing or empty, a generic retry
                                    // message is used instead. It is shown both inline and as a
                                    // toast.
                                    String msg = "";
                                    try {
                                        msg = response.body().getStatus().getMsg();
                                    } catch (Exception e) {
                                    }
                                    if (TextUtils.isEmpty(msg)) {
                                        msg = "接口请求失败,请稍后重试";
                                    }
                                    layoutError.setVisibility(View.VISIBLE);
                                    textWarnInfo.setText(msg);
                                    ToastUtil.show(PhoneChangeBindActivity.this, msg);
                                }

                            });
                } else {
                    layoutError.setVisibility(View.VISIBLE);
                    textWarnInfo.setText("新绑定手机号输入错误");
                }
            } else {
                layoutError.setVisibility(View.VISIBLE);
                textWarnInfo.setText("原绑定手机号输入错误");
            }

        } else {
            layoutError.setVisibility(View.VISIBLE);
            textWarnInfo.setText("手机号码未填写");
        }
    }

    // 发送验证码
    private void sendVerificationCode(String skey) {
        // loading...
        loadingDialog = getLoadingDialog();
        // The dialog is reused across submits because getLoadingDialog creates it only once.
        loadingDialog.show("验证码正在发送...");
        // The code goes to newPhoneNum, the number saved by the latest submitPhoneChange.
        com.sina.book.engine.ModelFactory.getVerificationCodeModel().getVerificationCode(newPhoneNum, "bind",
                new CommonCallback<Common>() {
                    @Override
                    public void mustRun(Call<Common> call) {
                        // The dialog is closed here, and the failure lambda below closes it as
                        // well through dismissLoadingDialog.
                        super.mustRun(call);
                        // dismiss loading
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                            loadingDialog.dismiss();
                        }
                    }

                    // The skey passed on is this method's parameter, which shadows the field, so
                    // VerifyActivity receives the bind skey from the change request.
                    @Override
                    public void success(Call<Common> call, Response<Common> response) {
                        // 发送成功，去VerifyActivity
                        VerifyActivity.launchWithParams(
                                PhoneChangeBindActivity.this, oldPhoneNum, newPhoneNum, skey,
                                3,
                                REQUEST_CODE);
                    }
                },
                (call, e) -> {
                    // dismiss loading
                    dismissLoadingDialog();
                });

    }

    /**
     * Created lazily and kept in loadingDialog, so later calls return the same instance with its
     * listener already set.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCanceledOnTouchOutside(true);
            //返回时关闭加载等待对话框
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                // Back closes the dialog only on key release; returning false lets the normal back
                // handling still run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                        }
                    }
                }
                return false;
            });
        }
        return loadingDialog;
    }

    private void dismissLoadingDialog() {
        // Guarded so calling it when no dialog was created or it is already hidden does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:// 绑定成功
                // Any result other than RESULT_OK leaves this screen open so the user can try
                // again.
                if (RESULT_OK == resultCode) {
                    // The result is sent back on this activity's own starting intent, so the
                    // original "PHONE_NUM" extra travels back next to "NEW_PHONE_NUM".
                    Intent intent = getIntent();
                    intent.putExtra("NEW_PHONE_NUM", newPhoneNum);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
