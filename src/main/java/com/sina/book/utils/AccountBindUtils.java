/*
 * Drives the account-binding flow. bindAccount reads the server's bind status and either sends the
 * bind request at once or takes the user through one or two dialogs first, while unbindAccount
 * removes a binding. Each dialog is an anonymous BaseDialog: its confirm button hands on to the
 * next step, and its cancel button reports onCancelBind. requestBind and unbindAccount show a
 * loading dialog, call the account-bind model and report each outcome of the request through
 * AccountBindCallback.onBindResult, with isBind telling the two apart. A successful unbind of the
 * account that is logged in also logs the user out.
 */
package com.sina.book.utils;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.callback.LoginResultListener;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.AccountBindBean;
import com.sina.book.ui.view.CustomToast;
import com.sina.book.widget.dialog.BaseDialog;
import com.sina.book.widget.toast.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

public class AccountBindUtils {

    /**
     * Returns info unchanged unless type equals one of the three literals checked below, in which
     * case it returns a fixed replacement. The dialogs call it with the uid as type and the uname
     * as info, and its result fills the format placeholder.
     */
    public static String normalizeValue(String type, String info) {
        if ("".equals(type)) {
            return "";
        } else if ("".equals(type)) {
            return "";
        } else if ("".equals(type)) {
            return "";
        }
        return info;
    }

    // Hides the middle digits of an 11-digit phone number.
    public static String maskPhoneNumber(String phone) {
        // This stays the result when phone is null or empty. It also stays the result when phone
        // is shorter than 11 characters, because substring then throws and the catch below
        // swallows the exception.
        String result = "";
        if (!TextUtils.isEmpty(phone)) {
            try {
                // Keeps characters 0-2 and 8-10 and puts five stars in place of 3-7, so
                // 12345678901 becomes 123*****901; any characters past the eleventh are dropped.
                result = phone.substring(0, 3) + "*****" + phone.substring(8, 11);
            } catch (Exception e2) {
            }
        }
        return result;
    }

    // The bind status (server data.code): 1 binds directly, 2 offers to unbind the account it is on
    // now, 3 asks for confirmation, 4 explains the account is the only one, 5 and others show the message.
    public static void bindAccount(final BaseActivity activity, final String uid, final String uname, final String type, final String typename, final String status, String message, final String token, final String refreshToken, final AccountBindCallback callback) {
        // When uid, type or status is empty nothing happens: there is no toast, no dialog and no
        // callback.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(status)) {
            if ("1".equals(status)) {
                // Confirm mode 0 selects the direct-bind success toast in requestBind; the message
                // is not used on this path.
                requestBind(activity, uid, uname, type, typename, token, refreshToken, 0, callback);
            } else if ("2".equals(status)) {
                showUnbindOriginDialog(activity, uid, uname, type, typename, token, refreshToken, message, callback);
            } else if ("3".equals(status)) {
                showConfirmDialog(activity, uid, uname, type, typename, token, refreshToken, message, callback);
            } else if ("4".equals(status)) {
                showUniqueDialog(activity, uid, uname, message, callback);
            } else if ("5".equals(status)) {
                ToastUtil.show(message);
            } else {
                ToastUtil.show(message);
            }
        }
    }

    /**
     * Asks whether to move the binding away from the account it is on now. Confirming sends the
     * bind request in mode 0, cancelling reports onCancelBind, and either button dismisses the
     * dialog.
     */
    private static void showUnbindOriginDialog(final BaseActivity activity, final String uid, final String uname, final String type, final String typename, final String token, final String refreshToken, String info, final AccountBindCallback callback) {
        new BaseDialog(activity) {
            @Override
            public int getDialogLayoutId() {
                return R.layout.dialog_bind_account_unbind_origin_account;
            }

            @Override
            public void setViewClickListener() {
                // Touches outside are ignored, so the dialog is meant to be left through its
                // buttons, each of which reports to the callback.
                setCanceledOnTouchOutside(false);
                View contentView = getDialogView();
                // When getDialogView returns null, no listeners or text are set and the layout
                // shows as it is.
                if (contentView != null) {
                    contentView.findViewById(R.id.text_cancel).setOnClickListener(view -> {
                        callback.onCancelBind(uid);
                        dismiss();
                    });
                    contentView.findViewById(R.id.text_confirm).setOnClickListener(view -> {
                        requestBind(activity, uid, uname, type, typename, token, refreshToken, 0, callback);
                        dismiss();
                    });
                    // Without a server message, the text is built from the
                    // bind_account_unbind_origin_account format and the normalized uname. The
                    // return stops it from being overwritten by info below.
                    if (TextUtils.isEmpty(info)) {
                        ((TextView) contentView.findViewById(R.id.text_info)).setText(String.format(activity.getResources().getString(R.string.bind_account_unbind_origin_account), normalizeValue(uid, uname)));
                        return;
                    }
                    ((TextView) contentView.findViewById(R.id.text_info)).setText(info);
                }
            }
        }.show();
    }

    /**
     * First of two confirmation steps. Its confirm button only opens showReconfirmDialog, so no
     * request is sent until the user has confirmed twice.
     */
    private static void showConfirmDialog(final BaseActivity activity, final String uid, final String uname, final String type, final String typename, final String token, final String refreshToken, String info, final AccountBindCallback callback) {
        new BaseDialog(activity) {
            @Override
            public int getDialogLayoutId() {
                return R.layout.dialog_bind_account_confirm;
            }

            @Override
            public void setViewClickListener() {
                setCanceledOnTouchOutside(false);
                View contentView = getDialogView();
                if (contentView != null) {
                    contentView.findViewById(R.id.text_cancel).setOnClickListener(view -> {
                        callback.onCancelBind(uid);
                        dismiss();
                    });
                    contentView.findViewById(R.id.text_confirm).setOnClickListener(view -> {
                        showReconfirmDialog(activity, uid, uname, type, typename, token, refreshToken, callback);
                        dismiss();
                    });
                    SpannableString spanString;
                    // Uses the same text choice as the origin dialog and reuses its format string;
                    // the return skips the branch that colours the server message.
                    if (TextUtils.isEmpty(info)) {
                        spanString = new SpannableString(String.format(activity.getResources().getString(R.string.bind_account_unbind_origin_account), normalizeValue(uid, uname)));
                        // Colours the text from index 0 up to one past the first match of the
                        // searched text in color_333333; flag 33 is
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The formatted string is built a second
                        // time here only to find that end index.
                        spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_333333)), 0, String.format(activity.getResources().getString(R.string.bind_account_unbind_origin_account), normalizeValue(uid, uname)).indexOf("") + 1, 33);
                        ((TextView) contentView.findViewById(R.id.text_info)).setText(spanString);
                        return;
                    }
                    spanString = new SpannableString(info);
                    spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_333333)), 0, info.indexOf("") + 1, 33);
                    ((TextView) contentView.findViewById(R.id.text_info)).setText(spanString);
                }
            }
        }.show();
    }

    /**
     * Second confirmation step. Confirming sends the bind with confirm mode 1, which makes
     * requestBind show its other success toast; cancelling reports onCancelBind.
     */
    private static void showReconfirmDialog(final BaseActivity activity, final String uid, final String uname, final String type, final String typename, final String token, final String refreshToken, final AccountBindCallback callback) {
        new BaseDialog(activity) {
            @Override
            public int getDialogLayoutId() {
                return R.layout.dialog_bind_account_reconfirm;
            }

            @Override
            public void setViewClickListener() {
                setCanceledOnTouchOutside(false);
                View contentView = getDialogView();
                if (contentView != null) {
                    contentView.findViewById(R.id.text_cancel).setOnClickListener(view -> {
                        callback.onCancelBind(uid);
                        dismiss();
                    });
                    contentView.findViewById(R.id.text_confirm).setOnClickListener(view -> {
                        requestBind(activity, uid, uname, type, typename, token, refreshToken, 1, callback);
                        dismiss();
                    });
                    TextView textView = (TextView) contentView.findViewById(R.id.text_info);
                    // The message comes from the layout itself, so the span is applied to whatever
                    // text_info already holds.
                    SpannableString spanString = new SpannableString(textView.getText());
                    spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_333333)), 0, textView.getText().toString().indexOf("") + 1, 33);
                    textView.setText(spanString);
                }
            }
        }.show();
    }

    /**
     * Tells the user the account is the only one and offers just a close button, which dismisses
     * the dialog; no request is made from here.
     */
    private static void showUniqueDialog(final BaseActivity activity, final String uid, final String uname, String info, final AccountBindCallback callback) {
        new BaseDialog(activity) {
            @Override
            public int getDialogLayoutId() {
                return R.layout.dialog_bind_account_unique;
            }

            @Override
            public void setViewClickListener() {
                setCanceledOnTouchOutside(false);
                View contentView = getDialogView();
                if (contentView != null) {
                    contentView.findViewById(R.id.text_close).setOnClickListener(view -> dismiss());
                    if (TextUtils.isEmpty(info)) {
                        ((TextView) contentView.findViewById(R.id.text_info)).setText(String.format(
                                activity.getResources().getString(R.string.bind_account_unique),
                                normalizeValue(uid, uname)));
                    } else {
                        ((TextView) contentView.findViewById(R.id.text_info)).setText(info);
                    }
                    // Reads back the text just set, so both branches get the same leading colour
                    // span.
                    TextView textView = (TextView) contentView.findViewById(R.id.text_info);
                    SpannableString spanString = new SpannableString(textView.getText());
                    spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_333333)), 0, textView.getText().toString().indexOf("") + 1, 33);
                    textView.setText(spanString);
                }
            }
        }.show();
        // This runs right after show(), not when the dialog closes, so the caller learns of the
        // cancelled bind while the dialog is still on screen.
        callback.onCancelBind(uid);
    }

    /**
     * Sends an unbind for uid and reports through onBindResult with isBind false. success is true
     * with an empty fourth argument when the unbind succeeds. It is false with the server message
     * on a rejected response, and false with an empty message on a network failure.
     */
    public static void unbindAccount(final BaseActivity activity, final String uid, final AccountBindCallback callback) {
        activity.showLoadingDialog("");
        ModelFactory.getAccountBindModel().unbind(uid, new CommonCallback<AccountBindBean>() {
            @Override
            public void mustRun(Call<AccountBindBean> call) {
                // The overridden hook dismisses the loading dialog shown above; the super call
                // keeps the base class behaviour.
                super.mustRun(call);
                activity.dismissLoading();
            }

            @Override
            public void success(Call<AccountBindBean> call, Response<AccountBindBean> response) {
                callback.onBindResult(false, true, uid, "");
                CustomToast.show("", 0);
                // LOGIN_TYPE is checked with a prefix test. When the stored login value starts
                // with the unbound uid, the session is logged out, and the activity finishes once
                // the listener reports isLogin true.
                if (PreferenceHelper.getInstance().getString("LOGIN_TYPE", "").startsWith(uid)) {
                    ModelFactory.getLoginResultModel().logout(new LoginResultListener() {
                        @Override
                        public void onLoginResult(boolean isLogin, String msg) {
                            if (isLogin) {
                                activity.finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void other(Call<AccountBindBean> call, Response<AccountBindBean> response) {
                String message = "";
                // A null body or status throws here. The catch leaves message empty, which selects
                // the generic toast below.
                try {
                    message = response.body().getStatus().getMsg();
                } catch (Exception e) {
                }
                if (message.length() == 0) {
                    CustomToast.show("", 0);
                } else {
                    CustomToast.show(message, 0);
                }
                callback.onBindResult(false, false, uid, message);
            }

            @Override
            public void onFailure(Call<AccountBindBean> call, Throwable t) {
                super.onFailure(call, t);
                com.sina.book.widget.toast.ToastUtil.show("");
                callback.onBindResult(false, false, uid, "");
            }
        });
    }

    /**
     * Sends the bind request only when uid and type are both present; otherwise it returns with no
     * loading dialog and no callback. confirmMode only picks the success toast: 1 after the
     * reconfirm dialog, 0 for a direct bind or one made from the origin dialog.
     */
    public static void requestBind(final BaseActivity activity, final String uid, final String uname, final String type, final String typename, final String token, final String refreshToken, final int confirmMode, final AccountBindCallback callback) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(type)) {
            activity.showLoadingDialog("");
            ModelFactory.getAccountBindModel().getBindData(uid, uname, type, typename, "", "", token, refreshToken, new CommonCallback<AccountBindBean>() {
                @Override
                public void mustRun(Call<AccountBindBean> call) {
                    super.mustRun(call);
                    activity.dismissLoading();
                }

                @Override
                public void success(Call<AccountBindBean> call, Response<AccountBindBean> response) {
                    if (confirmMode == 1) {
                        CustomToast.show("", 0);
                    } else {
                        CustomToast.show("", 0);
                    }
                    // The fourth argument, declared as oldUid in the callback, receives uname
                    // here.
                    callback.onBindResult(true, true, uid, uname);
                }

                @Override
                public void other(Call<AccountBindBean> call, Response<AccountBindBean> response) {
                    String message;
                    // If reading the body throws, the exception's own message is shown and
                    // reported instead of the server's.
                    try {
                        message = response.body().getStatus().getMsg();
                    } catch (Exception e) {
                        message = e.getMessage();
                    }
                    CustomToast.show("" + message, 0);
                    callback.onBindResult(true, false, uid, message);
                }

                @Override
                public void onFailure(Call<AccountBindBean> call, Throwable t) {
                    super.onFailure(call, t);
                    com.sina.book.widget.toast.ToastUtil.show("");
                    callback.onBindResult(true, false, uid, "");
                }
            });
        }
    }

    /**
     * isBind is true for results of requestBind and false for results of unbindAccount.
     * onCancelBind is called by every cancel button and by the unique-account dialog.
     */
    public interface AccountBindCallback {
        void onBindResult(boolean isBind, boolean success, String uid, String oldUid);

        void onCancelBind(String uid);
    }
}
