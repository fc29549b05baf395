/*
 * Shows a book's detail page in a web view for the book id passed through start(), and wires it to
 * an H5HelpBridge exposed to page scripts under the name "H5Help". The activity implements
 * WebLifecycleCallback, so pausing and resuming the web view can be triggered through it, and it
 * releases the view in onDestroy. The title-bar back arrow walks back through web history before
 * leaving the screen. The share icon, hidden at first, asks the page to run its own share script.
 */
package com.sina.book.ui.activity.search;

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
import com.sina.book.callback.WebLifecycleCallback;
import com.sina.book.ui.view.MyWebView;
import com.sina.book.utils.H5HelpBridge;

/**
 * Function: 书籍详情ACTIVITY
 */

public class BookDetailsActivity extends BaseActivity implements WebLifecycleCallback {

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.webview)
    MyWebView webview;
    /**
     * Inner WebView taken from the MyWebView wrapper in initViews; it is null until then, which
     * share2 checks for.
     */
    WebView webView;
    private Context context = this;

    private static final String BOOKID = "bookid";
    private static final String TYPE = "type";
    /**
     * Puts the book id and the caller's source string into the extras that initViews reads back
     * under the same keys.
     */
    public static void start(Context context, String id, String from) {
        Intent intent = new Intent(context, BookDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BOOKID, id);
        bundle.putString(TYPE, from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_details;
    }

    @Override
    public void initViews() {
        webView = webview.getWebView();
        // Expects the extras written by start(); opening this activity without them makes
        // getExtras() return null and the next line throw.
        Bundle bundle = getIntent().getExtras();
        String bookId = bundle.getString(BOOKID);
        // Back steps through the page history first and only finishes the activity once there is
        // nothing left to go back to.
        titlebarIvLeft.setOnClickListener((View v) -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        titlebarIvRight.setVisibility(View.INVISIBLE);
        titlebarIvRight.setOnClickListener((View v) -> share2());//分享

        titlebarTvCenter.setText("书籍详情");
        // The bridge gets the title text, the share icon and this activity as its lifecycle
        // callback, plus the type string given to start().
        H5HelpBridge jsBridge = new H5HelpBridge(context, titlebarTvCenter, titlebarIvRight, this);
        jsBridge.setType(bundle.getString(TYPE));

        webView.loadUrl(Constants.BOOK_DETAILS + bookId);
        webView.addJavascriptInterface(jsBridge, "H5Help");
    }

    @Override
    public void pauseWebView() {
        if (webview != null) webview.pause();
    }

    @Override
    public void resumeWebView() {
        // Posted to the UI thread, so the view is resumed on the main thread whichever thread
        // calls this.
        runOnUiThread(() -> {
            if (webview != null) webview.resume();
        });
    }

    @Override
    public void onEmptyEvent() {

    }

    @Override
    protected void onDestroy() {
        if (webview != null)
            webview.release();
        super.onDestroy();
    }

    public void share2() {
        if (webView != null) {
            // Runs the page's own share() function through a javascript: URL.
            webView.loadUrl("javascript:share();");
        }
    }

}
