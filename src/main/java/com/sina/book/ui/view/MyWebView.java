/*
 * FrameLayout stacking a WebView, a centred spinner and a full-size error text, with the error
 * text on top. A WebViewClient drives them: each page start shows the spinner and restarts a 15 s
 * timeout, and a page error or the timeout shows the error text. When a page finishes, it is shown
 * unless the error text is up. Loaded addresses and the listened address are both rewritten with
 * RetrofitManager.withApiHost, so the listener matches the rewritten page URLs.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.book.api.RetrofitManager;
import com.sina.book.useraction.newactionlog.page.PageLogger;

import okhttp3.HttpUrl;

/**
 * 带加载中、加载失败（点击重试）状态的WebView容器，页面脚本可用
 */
public class MyWebView extends FrameLayout {
    /** 页面加载超时，超时后显示错误页 */
    private static final long LOAD_TIMEOUT = 15000;

    private final WebView mWebView;
    private final ProgressBar mLoadingView;
    private final TextView mErrorLayout;
    private PageLogger mPageLogger;
    private String mListenUrl;
    private WebViewListener mUrlListener;
    private final Runnable mTimeoutTask = () -> showError();

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context) {
            @Override
            public void loadUrl(String url) {
                // 页面地址与 OkHttp 请求一样按 book.api.host 改写（非 http(s) 地址如 javascript: 不变）
                HttpUrl httpUrl = HttpUrl.parse(url);
                super.loadUrl(httpUrl == null ? url : RetrofitManager.withApiHost(httpUrl).toString());
            }
        };
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mErrorLayout.setVisibility(GONE);
                mLoadingView.setVisibility(VISIBLE);
                // Removing before posting restarts the countdown on each page start instead of
                // stacking timers, so at most one timeout is pending.
                removeCallbacks(mTimeoutTask);
                postDelayed(mTimeoutTask, LOAD_TIMEOUT);
                if (mUrlListener != null) mUrlListener.onActionLog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page that already failed keeps its error text instead of being shown half
                // loaded.
                if (mErrorLayout.getVisibility() != VISIBLE) showPage();
                if (mPageLogger != null) mPageLogger.setParams(new String[]{url});
                // Substring match against the scheme-less listened address, so http and https
                // pages both match; without setUrlListener, the null listener skips the check.
                if (mUrlListener != null && url != null && url.contains(mListenUrl)) mUrlListener.onLoginNotice();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showError();
            }
        });
        mLoadingView = new ProgressBar(context);
        mErrorLayout = new TextView(context);
        mErrorLayout.setText("网络异常，点击重试");
        mErrorLayout.setGravity(Gravity.CENTER);
        mErrorLayout.setVisibility(GONE);
        // Tapping the error text reloads the current page, which hides the text and restarts
        // loading through onPageStarted.
        mErrorLayout.setOnClickListener(v -> refresh());
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added last, so the error text covers the WebView and the spinner while it is visible.
        addView(mErrorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 加载某个页面时的回调 */
    public interface WebViewListener {
        /** 开始加载新页面：结束上一页的日志 */
        void onActionLog();

        /** 监听的页面加载完成 */
        void onLoginNotice();
    }

    public WebView getWebView() {
        return mWebView;
    }

    public View getErrorLayout() {
        return mErrorLayout;
    }

    public void loadPage(String url) {
        mWebView.loadUrl(url);
    }

    public void setPageActionHelp(PageLogger pageLogger) {
        mPageLogger = pageLogger;
    }

    /** url 开头的页面加载时回调 listener */
    public void setUrlListener(String url, WebViewListener listener) {
        // 与载入的页面一样按 book.api.host 改写（url 不带协议）
        HttpUrl httpUrl = HttpUrl.parse("http://" + url);
        // E.g. host/path is parsed as http, rewritten, and its leading scheme stripped, so
        // mListenUrl holds only host and path for the contains match; an unparsable url is kept as
        // given.
        mListenUrl = httpUrl == null ? url : RetrofitManager.withApiHost(httpUrl).toString().replaceFirst("^https?://", "");
        mUrlListener = listener;
    }

    /** 页面已可展示：隐藏加载中和错误页 */
    public void showPage() {
        // Stopping the timer first keeps a late timeout from replacing a shown page with the error
        // text.
        stopTimer();
        mLoadingView.setVisibility(GONE);
        mErrorLayout.setVisibility(GONE);
        mWebView.setVisibility(VISIBLE);
    }

    /** 停止加载超时计时 */
    public void stopTimer() {
        removeCallbacks(mTimeoutTask);
    }

    public void refresh() {
        mErrorLayout.setVisibility(GONE);
        mWebView.reload();
    }

    public void pause() {
        mWebView.onPause();
    }

    public void resume() {
        mWebView.onResume();
    }

    /**
     * Stops the timer, then detaches and destroys the WebView; no pages may be loaded afterwards.
     */
    public void release() {
        stopTimer();
        removeView(mWebView);
        mWebView.destroy();
    }

    /**
     * Only the spinner and the error text change; the WebView stays visible beneath the error
     * text.
     */
    private void showError() {
        stopTimer();
        mLoadingView.setVisibility(GONE);
        mErrorLayout.setVisibility(VISIBLE);
    }
}
