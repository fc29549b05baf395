/*
 * Hosts a web page in a MyWebView wrapper, with a title bar the page can drive. initViews reads
 * the url extra, loads it, and exposes an H5HelpBridge to scripts as "H5Help", handing the bridge
 * the title text and right icon. PageStateListener callbacks and login or account changes are
 * passed into the page as a refresh, a script call or a reload.
 */
package com.sina.book.ui.activity.bookstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.api.Constants;
import com.sina.book.base.BaseActivity;
import com.sina.book.callback.PageStateListener;
import com.sina.book.ui.view.MyWebView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.H5HelpBridge;

public class H5SecondaryActivity extends BaseActivity implements PageStateListener {
    /**
     * Inner WebView taken from the wrapper in initViews; script calls and history navigation go
     * through it, while loading, refresh and release go through webview.
     */
    WebView webView;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.webview)
    MyWebView webview;
    private String url;


    /**
     * The url extra is required; initViews reads it without a null check.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, H5SecondaryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_secondary;
    }

    @Override
    public void initViews() {
        webView = webview.getWebView();
        url = getIntent().getExtras().getString("url");

        // Back first walks the page's own history and closes the screen only when there is none;
        // the back action is logged either way.
        titlebarIvLeft.setOnClickListener(view -> {
            ActionLogger.getInstance().logBack();
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
        });
        // Hidden but still laid out; the bridge receives this icon, and tapping it asks the page
        // to share.
        titlebarIvRight.setVisibility(View.INVISIBLE);
        titlebarIvRight.setOnClickListener(view -> share());
        titlebarTvCenter.setText("");
        H5HelpBridge h5Bridge = new H5HelpBridge(context, titlebarTvCenter, titlebarIvRight, this, getPageLogger());
        webview.loadPage(url);
        webView.addJavascriptInterface(h5Bridge, "H5Help");

        webview.setPageActionHelp(getPageLogger());
    }


    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onPageShown() {
        if (webview != null)
            webview.showPage();
    }

    @Override
    public void onPageRefresh() {
        // Posted to the UI thread so the refresh runs on the main thread whichever thread calls
        // it.
        runOnUiThread(() -> {
            if (webview != null)
                webview.refresh();
        });
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the base class tears the activity down.
        if (webview != null)
            webview.release();
        super.onDestroy();
    }

    @Override
    public void onLoginChanged() {
        super.onLoginChanged();
        // The page's syncRefresh() script picks up the new login state without a reload.
        webView.loadUrl("javascript:syncRefresh();");
    }

    @Override
    public void onAccountChanged() {
        super.onAccountChanged();
        // Only the voucher page is reloaded on an account change; other pages are left as they
        // are.
        if (url.equals(Constants.ACCOUNT_VOUCHER))
            webView.reload();
    }

    public void share() {
        if (webView != null)
            webView.loadUrl("javascript:share();");
    }
}
