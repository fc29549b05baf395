/*
 * Runs the screen where the user types a phone verification code, then either logs in, binds an
 * account or confirms a phone-number change, depending on the verify type passed in the launching
 * Intent. launchWithParams packs the phone numbers, key and type into extras, and initData reads
 * them back and starts a 60-second resend countdown. Completing the code in VerifyCodeView calls
 * init2, which picks loginByPhone, bindAccount or changePhone. Each request's error path shows the
 * warning row and restarts the countdown if it is idle. The resendRunning flag, set by
 * ResendCountDownTimer, is shared state that keeps the countdown from being restarted while it is
 * already counting.
 */
package com.sina.book.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.sina.book.engine.entity.net.AccountBindBean;
import com.sina.book.engine.entity.net.ChangePhoneNumBean;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.LoginResult;
import com.sina.book.ui.view.VerifyCodeView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.LoadingDialog;
import com.sina.book.widget.executor.BackgroundExecutor;

import retrofit2.Call;
import retrofit2.Response;

public class VerifyActivity extends BaseActivity {

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.verify_code)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.layout_input_error)
    LinearLayout layoutInputError;
    @BindView(R.id.text_warn_info)
    TextView textWarnInfo;
    @BindView(R.id.text_next_step)
    TextView textNextStep;

    private LoadingDialog loadingDialog = null;
    /**
     * Set true by every countdown tick and false by onFinish; the error and success handlers check
     * it so a running countdown is never restarted from the middle.
     */
    private boolean resendRunning = false;

    /**
     * Filled in initData from the stored Weibo access token and sent only with the phone-change
     * request.
     */
    private String sessionId = "";
    private String oldPhoneNum = "";
    private String phoneNum = "";
    private String retKey = "";
    private int verifyType = 1;//1:登录,2:绑定,3:换手机号里面的验证

    /**
     * Shortcut for login and bind flows, which need no old number or return key, so both go out as
     * empty strings.
     */
    public static void launch(Activity activity, String phoneNumber, int type, int requestCode) {
        launchWithParams(activity, "", phoneNumber, "", type, requestCode);
    }

    /**
     * The extra keys written here must match the ones initData reads; the result arrives in the
     * caller's onActivityResult under requestCode.
     */
    public static void launchWithParams(Activity activity, String oleNum, String phoneNum, String retKey, int type, int requestCode) {
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("OLD_PHONE_NUM", oleNum);
        intent.putExtra("PHONE_NUM", phoneNum);
        intent.putExtra("RET_KEY", retKey);
        intent.putExtra("VERIFY_TYPE", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify;
    }

    private VerifyActivity.ResendCountDownTimer resendTimer;

    /**
     * Calling onFinish by hand resets resendRunning and the button state, cancel stops further
     * ticks, and dropping the reference keeps later null checks from reaching a dead timer.
     */
    @Override
    protected void onDestroy() {
        if (null != resendTimer) {
            resendTimer.onFinish();
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroy();
    }

    /**
     * The resend button starts disabled because initData starts the countdown at once, and
     * onFinish enables it again.
     */
    @Override
    public void initViews() {
        titlebarTvCenter.setText("验证手机");
        titlebarIvRight.setVisibility(View.INVISIBLE);
        textNextStep.setText("重新获取");
        textNextStep.setEnabled(false);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                // 用户输入完成,校验验证码
                init2();
            }


            // Hides the warning row as soon as the view reports correct input, so an old error
            // does not stay on screen while the user retypes.
            @Override
            public void onInputChanged(boolean inputCorrect) {
                if (inputCorrect && layoutInputError.getVisibility() == View.VISIBLE) {
                    layoutInputError.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * A missing extra gives a null string or verifyType 0 here; with 0, init2 matches no branch
     * and no request is sent.
     */
    @Override
    public void initData() {
        super.initData();
        sessionId = UserSession.getWeiboAccessToken();
        try {
            oldPhoneNum = getIntent().getStringExtra("OLD_PHONE_NUM");
            phoneNum = getIntent().getStringExtra("PHONE_NUM");
            retKey = getIntent().getStringExtra("RET_KEY");
            verifyType = getIntent().getIntExtra("VERIFY_TYPE", 0);
        } catch (Exception e) {

        }
        // 开始重新获取验证码的倒计时
        resendTimer = new VerifyActivity.ResendCountDownTimer(60 * 1000, 1000);
        resendTimer.start();
    }

    /**
     * The back icon reports RESULT_CANCELED so the caller can tell a user exit from a finished
     * verification.
     */
    @OnClick({R.id.titlebar_iv_left, R.id.text_next_step})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_iv_left:
                setResult(RESULT_CANCELED);
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.text_next_step:
                requestVerifyCode();
                break;
        }
    }

    /**
     * Each branch sends the whole entered code, and each request method applies its own length or
     * empty check.
     */
    private void init2() {
        if (!NetworkUtils.isConnected(null)) {
            ToastUtil.show("网络连接异常,请检查网络");
        } else {
            String inputCode = verifyCodeView.getEditContent();
            if (verifyType == 1) {
                // 登录输入验证码
                loginByPhone(inputCode);
            } else if (verifyType == 2) {
                // 验证码绑定账号
                bindAccount(inputCode);
            } else if (verifyType == 3) {
                // 换手机号的验证码输入框
                changePhone(inputCode);
            }
        }
    }


    /**
     * Only a non-empty code of exactly four characters is sent; any other length returns with no
     * request and no message. The server expects the code with a "tel_" prefix, so "1234" goes out
     * as "tel_1234".
     */
    private void loginByPhone(String vcode) {
        if (!TextUtils.isEmpty(vcode) && vcode.length() == 4) {
            showLoadingDialog();
            vcode = "tel_" + vcode;
            ModelFactory.getLoginResultModel().getLoginResult(vcode, "", phoneNum, "", "",
                    new CommonCallback<LoginResult>() {
                        @Override
                        public void mustRun(Call<LoginResult> call) {
                            super.mustRun(call);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void success(Call<LoginResult> call, Response<LoginResult> response) {
                            // The login bookkeeping and the finish run on the background executor,
                            // not on the main thread.
                            BackgroundExecutor.getInstance().execute(() -> {
                                // Gender defaults to "M" and keeps that value if reading it from
                                // the response throws.
                                String gender = "M";
                                try {
                                    gender = response.body().getUserinfo().getGender();
                                } catch (Exception e) {

                                }
                                LoginManager.onLoginSuccess(response.body().getUserinfo().getUid(),
                                        response.body().getToken(), "tel_",
                                        response.body().getUserinfo().getScreen_name(),
                                        response.body().getUserinfo().getProfile_image_url(),
                                        gender, LoginManager.LoginType.PHONE);
                                setResult(RESULT_OK);
                                finish();
                            });
                        }

                        @Override
                        public void other(Call<LoginResult> call, Response<LoginResult> response) {
                            // Uses the server's status message when there is one, and otherwise
                            // falls back to a generic "enter the correct code" prompt.
                            String msg = "";
                            try {
                                msg = response.body().getStatus().getMsg();
                            } catch (Exception e) {

                            }
                            if (TextUtils.isEmpty(msg)) {
                                msg = "请输入正确的验证码";
                            }
                            textWarnInfo.setText(msg);
                            layoutInputError.setVisibility(View.VISIBLE);
                            // 重新加载倒计时
                            if (null != resendTimer && !resendRunning) {
                                resendTimer.start();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResult> call, Throwable t) {
                            // A network failure shows the exception message in the same warning
                            // row, using the same fallback text when the message is empty.
                            String msg = t.getMessage();
                            if (TextUtils.isEmpty(msg)) {
                                msg = "请输入正确的验证码";
                            }
                            textWarnInfo.setText(msg);
                            layoutInputError.setVisibility(View.VISIBLE);
                            // 重新加载倒计时
                            if (null != resendTimer && !resendRunning) {
                                resendTimer.start();
                            }
                            mustRun(call);
                        }
                    });
        }
    }

    /**
     * Unlike login, any non-empty code is sent here, with no length check, and no loading dialog
     * is shown.
     */
    private void bindAccount(String vcode) {
        if (!TextUtils.isEmpty(vcode)) {
            ModelFactory.getAccountBindModel().getBindData("tel", phoneNum, vcode, "", "1", "1", "", "",
                    new CommonCallback<AccountBindBean>() {
                        @Override
                        public void success(Call<AccountBindBean> call, Response<AccountBindBean> response) {
                            AccountBindBean bindBean = response.body();
                            String code = bindBean.getData().getCode();
                            String msg = bindBean.getData().getMsg();
                            String bind_skey = bindBean.getData().getBind_skey();
                            String bind_uid = bindBean.getData().getBind_uid();
                            // The launching Intent itself is reused as the result, so the caller
                            // gets back its own extras plus the entered code and the bind response
                            // fields.
                            Intent data = getIntent();
                            data.putExtra("VERIFY_CODE", vcode);
                            data.putExtra("RESPONSE_CODE", code);
                            data.putExtra("RESPONSE_MSG", msg);
                            data.putExtra("RESPONSE_BIND_UID", bind_uid);
                            data.putExtra("RESPONSE_KEY", bind_skey);
                            setResult(RESULT_OK, data);
                            finish();
                        }

                        @Override
                        public void other(Call<AccountBindBean> call, Response<AccountBindBean> response) {
                            String msg = "";
                            try {
                                msg = response.body().getStatus().getMsg();
                            } catch (Exception e) {

                            }
                            if (TextUtils.isEmpty(msg)) {
                                msg = "请输入正确的验证码";
                            }
                            textWarnInfo.setText(msg);
                            layoutInputError.setVisibility(View.VISIBLE);
                            // 重新加载倒计时
                            if (null != resendTimer && !resendRunning) {
                                resendTimer.start();
                            }
                        }
                    });
        }
    }

    /**
     * No empty or length check is made; whatever the view holds is sent together with the session
     * token, both numbers and the return key.
     */
    private void changePhone(String vcode) {
        ModelFactory.getChangePhoneNumModel().changePhoneNum(sessionId, oldPhoneNum, phoneNum, "0", vcode, retKey,
                new CommonCallback<ChangePhoneNumBean>() {
                    @Override
                    public void success(Call<ChangePhoneNumBean> call, Response<ChangePhoneNumBean> response) {
                        ToastUtil.show(VerifyActivity.this, "手机号更换成功");
                        setResult(RESULT_OK);
                        // The result is set before logout, but the screen closes only when logout
                        // reports ok; if it does not, the screen stays open with RESULT_OK already
                        // recorded.
                        ModelFactory.getLoginResultModel().logout(((ok, msg) -> {
                            if (ok) {
                                finish();
                            }
                        }));
                    }

                    @Override
                    public void other(Call<ChangePhoneNumBean> call, Response<ChangePhoneNumBean> response) {
                        String msg = "";
                        try {
                            msg = response.body().getStatus().getMsg();
                        } catch (Exception e) {

                        }
                        if (TextUtils.isEmpty(msg)) {
                            msg = "接口请求失败,请稍后重试";
                        }
                        textWarnInfo.setText(msg);
                        layoutInputError.setVisibility(View.VISIBLE);
                        if (null != resendTimer && !resendRunning) {
                            resendTimer.start();
                        }
                    }
                });
    }

    /**
     * Does nothing without a phone number. The server's code type is "login" for verify type 1 and
     * "bind" for every other type, including the phone change.
     */
    private void requestVerifyCode() {
        if (!TextUtils.isEmpty(phoneNum)) {

            if (!NetworkUtils.isConnected(null)) {
                ToastUtil.show("网络连接异常,请检查网络");
            } else {
                String type = "bind";
                if (verifyType == 1) {
                    type = "login";
                }
                ModelFactory.getVerificationCodeModel().getVerificationCode(phoneNum, type,
                        new CommonCallback<Common>() {
                            @Override
                            public void mustRun(Call<Common> call) {
                                super.mustRun(call);
                                if (null != loadingDialog && loadingDialog.isShowing()) {
                                    loadingDialog.cancel();
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void success(Call<Common> call, Response<Common> response) {
                                // A newly sent code clears any old error and starts the countdown
                                // again so the button is locked for the next minute.
                                layoutInputError.setVisibility(View.INVISIBLE);
                                if (null != resendTimer && !resendRunning) {
                                    resendTimer.start();
                                }
                            }

                            @Override
                            public void other(Call<Common> call, Response<Common> response) {
                                String msg = "";
                                try {
                                    msg = response.body().getStatus().getMsg();
                                } catch (Exception e) {

                                }
                                // Unlike the verify handlers, there is no fallback text here: an
                                // empty server message leaves the warning row unchanged.
                                if (!TextUtils.isEmpty(msg)) {
                                    textWarnInfo.setText(msg);
                                    layoutInputError.setVisibility(View.VISIBLE);
                                }
                            }

                        }, (call, t) -> {
                            //onFailure
                            ToastUtil.show("网络连接异常,请检查网络");
                        });
            }
        }
    }

    /**
     * The dialog is built once and reused. Its key listener closes it on the back key's release
     * and returns false, so the key event is not consumed by the listener.
     */
    private void showLoadingDialog() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog.cancel();
                    }
                }
                return false;
            });
        }
        // The message is set only while the dialog is hidden and the activity is not finishing, so
        // a closing screen is not touched.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.setMessage("登录中，请稍后");
        }
    }

    /**
     * Does nothing unless the dialog exists and is showing, so repeated calls from mustRun and
     * onFailure are harmless.
     */
    private void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
        }
    }

    /**
     * Inner class, so its callbacks write the activity's resendRunning flag and button directly.
     */
    class ResendCountDownTimer extends CountDownTimer {

        ResendCountDownTimer(int millisInFuture, int countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendRunning = true;
            textNextStep.setEnabled(false);
            textNextStep.setClickable(false);
            // Integer division truncates the remaining time: 42500 ms left shows "重新获取(42s)".
            textNextStep.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            resendRunning = false;
            textNextStep.setText("重新获取");
            textNextStep.setClickable(true);
            textNextStep.setEnabled(true);
        }
    }

}
