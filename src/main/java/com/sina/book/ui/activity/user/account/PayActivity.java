/*
 * Hosts a web page for topping up the account and hands back the chapter context it was started
 * with. initViews reads a chapter id and two read-step strings from the intent extras. It then
 * loads the page with channel, version, device and token query values, exposes an H5Help
 * JavaScript bridge, and registers a listener that records page logs and may show a one-time login
 * dialog. The title back icon, the hardware back key, onPageHidden and a payment-success event all
 * leave through returnResult. That method packs those three values into result code 4 and
 * finishes. Payment status arrives as EventBus events delivered on the main thread.
 */
package com.sina.book.ui.activity.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.callback.PageStateListener;
import com.sina.book.db.dao.ChapterDao;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.eventbusbean.EBPayStatus;
import com.sina.book.engine.entity.task.CheckTask;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.ui.view.MyWebView;
import com.sina.book.useraction.newactionlog.ActionLogUtil;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.ApplicationUtils;
import com.sina.book.utils.H5HelpBridge;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.BaseDialog;
import com.sina.book.widget.dialog.PayTaskPopup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class PayActivity extends BaseActivity implements PageStateListener {
    /**
     * Holds this activity as a Context for the dialog, popup and bridge created inside inner
     * classes, where a bare this would refer to the inner object.
     */
    private Context activityContext = this;

    /**
     * Empty strings are the defaults when the activity starts without extras; an extra absent from
     * a present bundle sets its field to null, since Bundle.getString returns null for a missing
     * key.
     */
    public String chapterId = "";
    private String readStep = "";
    private String readDowStep = "";
    private boolean paying = false;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.webview)
    MyWebView webview;
    /**
     * Inner WebView taken from the bound MyWebView in initViews; the JavaScript bridge is added to
     * it directly.
     */
    WebView webView;
    @BindView(R.id.layout)
    LinearLayout mLayout;

    public static void start(Context context) {
        // Connectivity is checked before launching; the offline branch only shows a toast and
        // casts context to Activity, so that branch needs an Activity caller.
        if (NetworkUtils.isConnected(null)) {
            context.startActivity(new Intent(context, PayActivity.class));
        } else {
            ToastUtil.show((Activity) context, "请检查网络状态");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initViews() {

        // Extras are optional; when present, the three values are passed back unchanged by
        // returnResult.
        if (getIntent() != null && getIntent().getExtras() != null) {
            chapterId = getIntent().getExtras().getString(ChapterDao.Properties.C_id.columnName);
            readStep = getIntent().getExtras().getString("read_step");
            readDowStep = getIntent().getExtras().getString("read_dow_step");
        }

        webView = webview.getWebView();
        titlebarIvRight.setVisibility(View.INVISIBLE);
        titlebarTvCenter.setText("充值");
        titlebarIvLeft.setOnClickListener(view -> {

            //actionlog，充值中心点击返回按钮log
            ActionLogger.getInstance().logBack();

            returnResult();
        });

        String url = "https://books.example/dpool/newbook/client/money.php" + "?from_client=android&authcode=YOUR_AUTH_CODE"
                + "&app_channel=" + ApplicationUtils.getChannel()
                + "&version=" + ApplicationUtils.getVersionName()
                + "&phone_imei=" + ApplicationUtils.getIMEI()
                + "&device_id=" + ActionLogUtil.getDeviceId()
                + "&access_token=" + UserSession.getWeiboAccessToken();
        webview.loadPage(url);
        // Page scripts reach native code under the name H5Help; the bridge is given this activity
        // and the page logger.
        webView.addJavascriptInterface(new H5HelpBridge(activityContext, null, null, this, getPageLogger()), "H5Help");
        webview.setUrlListener("books.example/dpool/newbook/client/money.php", new MyWebView.WebViewListener() {
            @Override
            public void onActionLog() {
                // Closes the current page-log entry by stamping its end time, recording it and
                // resetting it, then opens a new one. The start time, session and referrer are set
                // only after reset, so the new entry begins from them.
                getPageLogger().setEndTime(System.currentTimeMillis());
                ActionLogUtil.record(getPageLogger().getLogInfo());
                getPageLogger().reset();
                getPageLogger().setStartTime(System.currentTimeMillis());
                getPageLogger().refreshSession();
                getPageLogger().setReferrer(getPageLogger().buildPagePath(false));
            }

            @Override
            public void onLoginNotice() {
                // Guest accounts are reminded once to log in
                if (PreferenceHelper.getInstance().getBoolean("pay_notice", true) && "1".equals(BaseApp.getLoginType())) {
                    new BaseDialog(activityContext) {

                        @Override
                        public int getDialogLayoutId() {
                            return R.layout.dialog_choice_yes_no;
                        }

                        @Override
                        public void setViewClickListener() {
                            setCanceledOnTouchOutside(false);
                            View view = getDialogView();
                            if (null != view) {
                                TextView text_info = (TextView) view.findViewById(R.id.text_info);
                                text_info.setTextSize(16);
                                text_info.setGravity(Gravity.LEFT);
                                RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) text_info.getLayoutParams();
                                // Passing 0 removes the horizontal-centering rule, so the left
                                // gravity set above applies to the multi-line text.
                                tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                                text_info.setLayoutParams(tvParams);
                                text_info.setText("您目前使用的是游客账号，\n如卸载应用可能无法找回，\n建议您登录。");

                                TextView cancelText = (TextView) view.findViewById(R.id.text_cancel);
                                cancelText.setText("使用游客");
                                cancelText.setOnClickListener(v -> {
                                    if (isShowing())
                                        dismiss();
                                });

                                TextView okText = (TextView) view.findViewById(R.id.text_confirm);
                                okText.setText("登录");
                                okText.setOnClickListener(v -> {
                                    // Choosing login replaces this screen: finish is called
                                    // without returnResult, so no result bundle is set.
                                    NewLoginActivity.start(PayActivity.this.context);
                                    finish();
                                    if (isShowing())
                                        dismiss();
                                });
                            }
                        }
                    }.show();
                    PreferenceHelper.getInstance().putBoolean("pay_notice", false);
                }
            }
        });
        webview.setPageActionHelp(getPageLogger());
    }

    /**
     * Skipped once the activity is finishing; otherwise the popup is shown centered over mLayout
     * with the voucher amount.
     */
    private void showVoucherDialog(String vAmount) {
        if (!isFinishing())
            new PayTaskPopup(activityContext, mLayout, vAmount).show(mLayout, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onPageShown() {
        if (null != webview)
            webview.showPage();
    }

    @Override
    public void onPageRefresh() {
        // Posted with runOnUiThread so the WebView refresh runs on the UI thread whatever thread
        // calls this.
        runOnUiThread(() -> {
            if (null != webview)
                webview.refresh();
        });
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPageHidden() {
        returnResult();
    }

    @Override
    protected void onDestroy() {
        paying = false;
        // Releases the web view before the base class tears the activity down.
        if (webview != null)
            webview.release();

        super.onDestroy();
    }

    private void returnResult() {
        Bundle bundle = new Bundle();
        bundle.putString(ChapterDao.Properties.C_id.columnName, chapterId);
        bundle.putString("read_step", readStep);
        bundle.putString("read_dow_step", readDowStep);
        // Result code 4 carries the chapter id and both read-step values back to the caller before
        // the screen finishes.
        setResult(4, new Intent().putExtras(bundle));
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the key-up of Back triggers returnResult; the super call still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                returnResult();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onMessageForPayStatus(
            EBPayStatus ebPayStatus) {
        // Code 1 shows a success toast and leaves through returnResult. Codes 2 and 3 only show a
        // toast and keep the page open. Any other code is ignored.
        switch (ebPayStatus.getCode()) {
            case 1:
                ToastUtil.show("支付成功");
                returnResult();//支付成功则退出
                break;
            case 2:
                ToastUtil.show("支付结果待确认");
                break;
            case 3:
                ToastUtil.show("支付失败");
                break;
            case 4:
                // Code 4 asks the task model for a status. Non-success replies and failures are
                // deliberately left with empty handlers.
                ModelFactory.getTaskModel().getTaskStatusForPay(new CommonCallback<CheckTask>() {
                    @Override
                    public void success(Call<CheckTask> call, Response<CheckTask> rsp) {
                        // Only task code "95" shows the voucher popup, using the returned amount;
                        // any other code does nothing.
                        if ("95".equals(rsp.body().getData().getTask_code())) {
                            showVoucherDialog(rsp.body().getData().getV_amount());
                        }
                    }

                    @Override
                    public void other(Call<CheckTask> call, Response<CheckTask> response) {

                    }

                    @Override
                    public void onFailure(Call<CheckTask> call, Throwable t) {

                    }
                });
                break;
            default:
                break;
        }
    }

}
