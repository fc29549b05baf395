/*
 * Binds a phone number to the account as the "tel" type, in two stages. As the user types, the
 * next-step button is enabled only when the formatted entry is 13 characters long. Tapping that
 * button validates the number, requests a verification code and opens VerifyActivity for a result.
 * When VerifyActivity returns RESULT_OK with a code and a ticket, onActivityResult calls
 * AccountBindUtils.bindAccount with this activity as the callback. onBindResult then records the
 * binding and posts an EBBindLoginEvent before closing the screen.
 */
package com.sina.book.ui.activity.user.profile;

import android.content.Context;
import android.content.DialogInterface;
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
import com.sina.book.engine.entity.eventbusbean.EBBindLoginEvent;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.model.UserAccountModel;
import com.sina.book.ui.activity.user.VerifyActivity;
import com.sina.book.ui.view.PhoneNumEditText;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.AccountBindUtils;
import com.sina.book.utils.PhoneValidator;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.widget.toast.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 手机号绑定 界面
 */

public class PhoneBindActivity extends BaseActivity implements AccountBindUtils.AccountBindCallback {


    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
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
    @BindView(R.id.titlebar_layout_parent)
    LinearLayout mTitlebarLayoutParent;
    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_bind;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        StatusBarUtils.fitViewToStatusBar(this, mTitlebarLayoutParent);
        titlebarIvRight.setVisibility(View.INVISIBLE);
        titlebarTvCenter.setText("");
        // Stays disabled until the text watcher sees a full-length number.
        textNextStep.setEnabled(false);

        edtPhoneNum.requestFocus();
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
                    // An empty field uses the smaller text size and hides the clear icon; any
                    // input switches the size to 18 and shows the icon.
                    if (TextUtils.isEmpty(s)) {
                        edtPhoneNum.setTextSize(14);
                        imgClearPhoneNum.setVisibility(View.GONE);
                    } else {
                        edtPhoneNum.setTextSize(18);
                        imgClearPhoneNum.setVisibility(View.VISIBLE);
                    }
                    // 格式化后的号码为 13 位（含空格）
                    if (s.length() == 13) {
                        // For example, 11 digits with two separating spaces give 13 characters;
                        // init2 still validates the unformatted number separately.
                        textNextStep.setEnabled(true);
                    } else {
                        textNextStep.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.titlebar_iv_left, R.id.img_clear_phone, R.id.text_next_step, R.id.layout_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.layout_phone:
                break;
            case R.id.text_pre_phone_code:
                break;
            case R.id.img_clear_phone:
                // Clearing the text also fires the watcher, which disables the next-step button.
                edtPhoneNum.setText("");
                edtPhoneNum.requestFocus();
                imgClearPhoneNum.setVisibility(View.GONE);
                break;
            case R.id.text_next_step:
                init2();
                break;
        }
    }

    /**
     * Kept in a field because onActivityResult needs the number after VerifyActivity returns.
     */
    private String phoneNum = "";
    /**
     * 0x1001 equals 4097, the value onActivityResult switches on, so changing one of them requires
     * changing the other.
     */
    private final int requestCode = 0x1001;

    private void init2() {
        phoneNum = edtPhoneNum.getPhoneNum();
        // Checks run in order: empty, then length and format, then network; a code is requested
        // only when all three pass.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.show("手机号码未填写");
        } else if (phoneNum.length() != 11 || !PhoneValidator.isValidPhone(phoneNum)) {
            ToastUtil.show("手机号输入错误");
        } else if (!NetworkUtils.isConnected(null)) {
            ToastUtil.show("无网络，请您稍后再试");
        } else {
            showLoadingDialog("验证码正在发送...");

            // The request sends the number with "bind". mustRun and the error lambda both close
            // the loading dialog, and only success opens VerifyActivity with the number, mode 2
            // and requestCode.
            ModelFactory.getVerificationCodeModel().getVerificationCode(phoneNum, "bind", new CommonCallback<Common>() {
                @Override
                public void mustRun(Call<Common> call) {
                    super.mustRun(call);
                    dismissLoading();
                }

                @Override
                public void success(Call<Common> call, Response<Common> response) {
                    VerifyActivity.launch(PhoneBindActivity.this, phoneNum, 2, requestCode);
                }

            }, (call, e) -> dismissLoading());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4097:
                if (RESULT_OK == resultCode) {
                    // Values are read from the result intent by key, and RESPONSE_CODE is the one
                    // used as the bind ticket.
                    String verifyCode = data.getStringExtra("VERIFY_CODE");
                    String bindTicket = data.getStringExtra("RESPONSE_CODE");
                    String bindMsg = data.getStringExtra("RESPONSE_MSG");
                    String bindUid = data.getStringExtra("RESPONSE_BIND_UID");
                    String bindKey = data.getStringExtra("RESPONSE_KEY");
                    String bindContent = phoneNum;

                    // phoneNum is the field set by init2, so the number bound is the same one the
                    // code was requested for.
                    if (TextUtils.isEmpty(bindContent) || TextUtils.isEmpty(verifyCode)
                            || TextUtils.isEmpty(bindTicket)) {
                        return;
                    }
                    // Passing this as the callback routes the outcome to the AccountBindCallback
                    // methods below.
                    AccountBindUtils.bindAccount(this, "tel", bindContent, verifyCode,
                            "", bindTicket, bindMsg, bindUid, bindKey, this);
                }
                break;
        }
    }
    @Override
    public void onDialogKeyDown(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        super.onDialogKeyDown(dialogInterface, keyCode, event);

        // Only a back-key release closes the loading dialog here; the pending request is not
        // cancelled by this.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            dismissLoading();
        }
    }


    @Override
    public void onCancelBind(String bindType) {

    }

    @Override
    public void onBindResult(boolean result, boolean showTip, String msg, String param) {

        // Only a successful result with showTip set records the tel binding, posts
        // EBBindLoginEvent with the returned param and type 3, and closes the screen; otherwise
        // the screen stays open.
        if (result && showTip) {

            UserAccountModel.setBindType("tel", true);
            org.greenrobot.eventbus.EventBus.getDefault().post(new EBBindLoginEvent("tel", param, 3));

            finish();
        }
    }
}
