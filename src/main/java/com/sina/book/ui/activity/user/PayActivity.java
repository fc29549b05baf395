/*
 * Shows the recharge web page inside an embedded WebView, gives the page a JavaScript bridge, and
 * closes the screen when a payment-success broadcast arrives. The bridge object is given this
 * activity as its H5SendData, so its callbacks come back here: loadingFinish reveals the page and
 * sendProgress pushes a progress value into the page's script. The receiver is registered in
 * initData and unregistered in onDestroy, so the two calls form a pair. View callbacks hop to the
 * UI thread through runOnUiThread before touching the WebView.
 */
package com.sina.book.ui.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.interfaces.H5SendData;
import com.sina.book.ui.view.MyWebView;
import com.sina.book.utils.H5UserActionHelp;
import com.sina.book.widget.toast.GlobalToast;

/**
 * 充值页面
 */
public class PayActivity extends BaseActivity implements H5SendData {


    /**
     * 开放一个广播，微信充值成功后关闭当前页面
     */
    public static final String WEIXIN_PAY_SUCCESS = "broadcast_weixinpay_success";
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.webview)
    MyWebView webview;
    /**
     * The inner WebView taken from the MyWebView wrapper; it stays null until initViews runs,
     * which is why sendProgress checks it.
     */
    WebView webviewPay;

    /**
     * Alias of this activity, handed to the JavaScript bridge as its Context.
     */
    private Context context = this;
    /**
     * 支付成功的广播接收者
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for this action, so the check passes for the success
            // broadcast and the screen then closes with a toast.
            if (intent.getAction().equals(WEIXIN_PAY_SUCCESS)) {
                GlobalToast.show("支付成功");
                PayActivity.this.finish();
            }
        }
    };

    /**
     * Opens the screen with no extras; the page URL is fixed in initViews.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initViews() {
        // The inner WebView must be fetched first, because loading the URL and adding the bridge
        // both act on it rather than on the wrapper.
        webviewPay = webview.getWebView();
        //隐藏右上角按钮
        titlebarIvRight.setVisibility(View.INVISIBLE);
        //设置充值标题
        titlebarTvCenter.setText("充值");
        //返回按钮点击事件
        titlebarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = "https://books.example/dpool/newbook/client/charge.php";
        webviewPay.loadUrl(url);
        // Page scripts reach the native side under the name H5Help; the bridge receives this
        // activity as its H5SendData and the null in between as its second argument.
        webviewPay.addJavascriptInterface(new H5UserActionHelp(context, null, this), "H5Help");
    }

    @Override
    public void initData() {
        super.initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WEIXIN_PAY_SUCCESS);
        // Registered here and unregistered in onDestroy; removing either call breaks the pairing.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field; the title-bar views and the wrapper are null before this
        // call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void stopTimer() {
        if (webview != null) {
            // Delegates to the wrapper, whose own timer is stopped.
            webview.stopTimer();
        }
    }

    @Override
    public void startNewActivity() {

    }

    @Override
    public void loadingFinish() {

        // Posted to the UI thread so the wrapper can swap its state and show the page safely from
        // a bridge call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webview != null) {
                    webview.showPage();
                }
            }
        });
    }

    @Override
    public void sendProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webviewPay != null) {
                    // The value is written straight into a script call, e.g. progress 40 becomes
                    // javascript:__onProgress(40); run in the loaded page.
                    webviewPay.loadUrl("javascript:__onProgress(" + progress + ");");
                }
            }
        });
    }

    @Override
    public void ignoreScrool(boolean isScrool) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData; the wrapper is then released along with its
        // WebView.
        unregisterReceiver(mBroadcastReceiver);
        webview.release();
    }
}
