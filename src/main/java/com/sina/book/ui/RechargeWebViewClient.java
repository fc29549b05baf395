/*
 * Loads each URL navigated to in the payment WebView in that same view, and returns true so the
 * system does not hand it to another app.
 */
package com.sina.book.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付页内的跳转留在本页的 WebView 中打开
 */
public class RechargeWebViewClient extends WebViewClient {

    public RechargeWebViewClient(RechargeThirdActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
