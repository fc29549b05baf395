/*
 * Shows a payment web page for an amount and pay type passed through start. initViews reads those
 * extras, sets up a WebView with JavaScript on, and calls requestRechargeInfo. That method asks
 * the server for the page, and onRequestFinished loads the returned URL string into the WebView or
 * shows the error view. onRetry repeats the request. Back presses walk the WebView history until a
 * step back has landed on a login page, after which back closes the screen.
 */
package com.sina.book.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.control.HttpCallback;
import com.sina.book.control.HttpResponse;
import com.sina.book.control.HttpTask;
import com.sina.book.control.RequestParams;
import com.sina.book.data.UrlBuilder;
import com.sina.book.parser.RechargeSubParser;

import java.util.Locale;

public class RechargeThirdActivity extends CustomTitleActivity implements HttpCallback {

    private int amount;
    private String payType;

    private View waitingView, errorView;
    private WebView webView;

    public static void start(Context context, int amount, String payType) {
        Intent intent = new Intent(context, RechargeThirdActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("paytype", payType);
        context.startActivity(intent);
    }

    private void requestRechargeInfo() {
        // Locale.US keeps the amount in ASCII digits. If the extras were missing, amount is 0 and
        // payType is formatted as the text "null".
        String url = UrlBuilder.buildUrl(String.format(Locale.US, "http://read.example/interface/c/recharge_sub.php?amount=%d&type=%s", amount, payType));
        HttpTask task = new HttpTask(new RechargeSubParser());
        task.setCallback(this);
        RequestParams params = new RequestParams();
        params.put("url", url);
        params.put("httpmethod", "GET");
        task.execute(params);

        // The error view is hidden on every call, so a retry shows only the waiting view while the
        // new request runs.
        waitingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFinished(HttpResponse response) {
        waitingView.setVisibility(View.GONE);
        // A null result shows the error view; any non-null result is cast to String, so the parser
        // must yield the page URL.
        if (response.data != null) {
            String url = (String) response.data;
            webView.loadUrl(url);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.act_recharge_third);

        if (getIntent() != null) {
            amount = getIntent().getIntExtra("amount", 0);
            payType = getIntent().getStringExtra("paytype");
        }

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);

        webView.setWebViewClient(new RechargeWebViewClient(this));

        waitingView = findViewById(R.id.waitingLayout);
        errorView = findViewById(R.id.error_layout);

        setTitleLeft(LayoutInflater.from(this).inflate(R.layout.vw_generic_title_back,
                null));

        TextView titleText = (TextView) LayoutInflater.from(this).inflate(R.layout.vw_title_textview, null);
        titleText.setText(R.string.pay_center_title);
        setTitleMiddle(titleText);

        requestRechargeInfo();
    }

    @Override
    protected void onRetry() {
        requestRechargeInfo();
    }

    @Override
    public void goBack() {
        finish();
    }

    /**
     * Once set, this stays true for the life of the activity, so every later back press finishes
     * it.
     */
    boolean loginRedirected;

    @Override
    public void onBackPressed() {
        if (!webView.canGoBack() || loginRedirected) {
            finish();
        } else {
            WebBackForwardList history = webView.copyBackForwardList();
            // The previous entry's URL is read before goBack, so it names the page about to be
            // shown. canGoBack guarantees that an entry exists at current index minus one.
            String url = history.getItemAtIndex(history.getCurrentIndex() - 1).getOriginalUrl();
            webView.goBack();
            if (url != null && url.contains("https://login.weibo.cn/login")) {
                loginRedirected = true;
            }
        }
    }
}
