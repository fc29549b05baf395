/*
 * Runs an invite-code exchange inside a dialog fragment. The user types a code that is screened by
 * two input filters and trimmed by a text watcher, and the watcher copies the result into
 * inviteCode. The confirm button or the keyboard Done key calls receiveGift, which first asks for
 * confirmation and then sends the code to the share model. The response updates the title and the
 * error row, and a successful exchange closes the fragment and notifies the ExchangeCallback. The
 * context is captured in onAttach, and the views are bound in onCreateView, before any of this
 * runs.
 */
package com.sina.book.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.ui.view.BackEditText;
import com.sina.book.ui.view.CustomToast;
import com.sina.book.widget.filter.MaxLengthInputFilter;
import com.sina.book.widget.toast.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class InviteCodeDialog extends DialogFragment {

    /**
     * Mirrors the field's text, refreshed by afterTextChanged on every edit and read by
     * receiveGift. It starts empty, so an untouched field counts as no code.
     */
    String inviteCode = "";
    /**
     * Captured in onAttach; receiveGift needs it for the confirmation dialog and the color
     * lookups, so the exchange only works while the fragment is attached.
     */
    private Context context;
    private BackEditText codeInput;
    private TextView cancelView;
    private TextView confirmView;
    private TextView titleView;

    private TextView errorView;
    private ImageView errorIcon;

    private String shareCode;

    /**
     * Optional; it is only notified after the server accepts the code.
     */
    private ExchangeCallback callback;

    public void setCallback(ExchangeCallback callback) {
        this.callback = callback;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to run before DialogFragment builds its Dialog, so it is done here rather
        // than in onCreateView.
        super.onCreate(savedInstanceState);
        // 设置样式
        setStyle(STYLE_NORMAL, R.style.dialogToNewUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 设置Content前设定
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = inflater.inflate(R.layout.dialog_share_code, container);
        // Outside taps are ignored, so the dialog closes only through cancel, the edit text's back
        // listener, or a successful exchange.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        codeInput =(BackEditText) rootView.findViewById(R.id.ed_dialog_code);
        cancelView = (TextView) rootView.findViewById(R.id.tv_dialog_share_no);
        confirmView = (TextView) rootView.findViewById(R.id.tv_dialog_share_yes);
        titleView = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        errorView = (TextView) rootView.findViewById(R.id.tv_error);
        errorIcon = (ImageView) rootView.findViewById(R.id.im_error);

        // The error row starts hidden. It appears only through the failure callback and is hidden
        // again on each edit and on each new attempt.
        errorView.setVisibility(View.INVISIBLE);
        errorIcon.setVisibility(View.INVISIBLE);

        codeInput.requestFocus();

        // A back press while the edit text has focus closes the whole dialog rather than just the
        // keyboard.
        codeInput.setBackListener(v -> {
            dismiss();
        });

        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.show("暂不支持输入表情符号");
                    return "";
                }
                return null;
            }
        };
        // Filters run in array order, so matching input is dropped before the 12-character cap
        // applies; the text watcher below trims further to 9.
        codeInput.setFilters(new InputFilter[]{emojiFilter, new MaxLengthInputFilter(12)});

        initInputListeners();
        codeInput.selectAll();
        cancelView.setOnClickListener((v) -> {
            dismiss();
        });

        confirmView.setOnClickListener((v) -> {
            receiveGift();
        });

        // The task runs once on the Timer's own thread after 400 ms and cancels the Timer so that
        // thread ends. It then asks the input method to show the keyboard for the field focused
        // above.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            public void run() {
                keyboardTimer.cancel();
                InputMethodManager inputMethodManager = (InputMethodManager) codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(codeInput, 0);
            }
        }, 400);

        return rootView;
    }

    /**
     * Called from both the confirm button and the Done key. A null or empty code only shows a
     * toast. Otherwise a LogoutDialog asks for confirmation, and only its right-hand button sends
     * the request.
     */
    private void receiveGift() {
        if (inviteCode != null && !inviteCode.isEmpty()) {
            LogoutDialog dialog = new LogoutDialog(context);
            dialog.setContent("领取邀请码后，免费卡立即生效")
                    .setLeftTextAndColor("取消", ContextCompat.getColor(context, R.color.color_999999))
                    .setLeftListener((DialogActionListener) Dialog::dismiss)
                    .setRightTextAndColor("领取", ContextCompat.getColor(context, R.color.color_main))
                    .setRightListener(new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                            // The title switches to a progress text while the request runs, and
                            // mustRun puts the input prompt back.
                            titleView.setText("兑换中...");
                            errorView.setVisibility(View.INVISIBLE);
                            errorIcon.setVisibility(View.INVISIBLE);
                            // Sends the code with the fixed "1" argument; the outcome arrives
                            // through success, other and mustRun below.
                            ModelFactory.getShareModel().getShareIntegral(inviteCode, "1",
                                    new CommonCallback<Common>() {
                                        @Override
                                        public void success(Call<Common> call, Response<Common> response) {
                                            // The invite dialog closes before the caller's
                                            // callback runs.
                                            InviteCodeDialog.this.dismiss();
                                            if (callback != null) {
                                                callback.onSuccess();
                                            }
                                        }

                                        @Override
                                        public void other(Call<Common> call, Response<Common> response) {
                                            // The base handling runs first, then the error icon
                                            // and text are shown and the dialog stays open for
                                            // another try.
                                            super.other(call, response);
                                            errorIcon.setVisibility(View.VISIBLE);
                                            errorView.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void mustRun(Call<Common> call) {
                                            super.mustRun(call);
                                            if (titleView != null) {
                                                titleView.setText("输入邀请码");
                                            }
                                        }
                                    });
                        }
                    }).show();
        } else {
            ToastUtil.show("邀请码不能为空");
        }
    }

    /**
     * Binds the Done key to the same path as the confirm button, and adds a watcher that caps the
     * length, clears the error row and keeps inviteCode in step with the field.
     */
    private void initInputListeners() {

        //输入完成后 的开通按钮
        codeInput.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    receiveGift();
                    return true;
                default:
                    return false;
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing a 10th character gives length 10, so the text is reset to the
                // first 9 characters, the cursor is placed at 9 and a toast appears. The setText
                // call re-enters this watcher with 9 characters, which passes the check.
                if (s.length() > 9) {
                    codeInput.setText(s.subSequence(0, 9));
                    codeInput.setSelection(9);
                    CustomToast.show("您的输入已超过9个字", Toast.LENGTH_SHORT);
                }
                // Any edit, including the trim above, hides an earlier failure message.
                errorView.setVisibility(View.INVISIBLE);
                errorIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the re-entrant one from the trim, so
                // inviteCode ends up holding the text as finally shown.
                inviteCode = codeInput.getText().toString();
            }
        });
    }

    /**
     * Implemented by the caller to react when an exchange succeeds.
     */
    public interface ExchangeCallback {
        void onSuccess();
    }
}
