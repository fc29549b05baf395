/*
 * Shows a web page for a book id and chapter id passed in the launching intent. start() admits one
 * page at a time through a static flag, and onDestroy clears it. initViews wires the title bar to
 * the inner WebView, loads the page and exposes an H5HelpBridge to its JavaScript. The activity
 * passes itself to that bridge as the PageStateListener; its show and refresh callbacks act on
 * mWebview, and the hidden and loading callbacks do nothing.
 */
package com.sina.book.ui.activity.read;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.api.Constants;
import com.sina.book.callback.PageStateListener;
import com.sina.book.base.BaseActivity;
import com.sina.book.ui.view.MyWebView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.H5HelpBridge;

public class ReadEndActivity extends BaseActivity implements PageStateListener {
    private Context mContext = this;
    private WebView webView;
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.webview)
    MyWebView mWebview;
    @BindView(R.id.activity_read_end)
    LinearLayout mActivityReadEnd;

    // guards against opening the page twice before the first one is destroyed
    private static boolean isOpened = false;

    /**
     * Calls made while the flag is set are dropped without notice. The flag is static, so it spans
     * every instance in the process, and only onDestroy resets it.
     */
    public static void start(Context context, String bookId, String cid) {
        if (!isOpened) {
            isOpened = true;
            Intent intent = new Intent(context, ReadEndActivity.class);
            intent.putExtra("bookid", bookId);
            intent.putExtra("cid", cid);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_end;
    }

    @Override
    public void initViews() {
        webView = mWebview.getWebView();
        // Back steps through the web view's history first and closes the activity only when there
        // is no earlier page.
        mTitlebarIvLeft.setOnClickListener(view -> {
            ActionLogger.getInstance().logBack();
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        mTitlebarIvRight.setVisibility(View.INVISIBLE);
        // Share runs the page's own share() JavaScript function. The icon starts invisible, and
        // the bridge below is given a reference to it.
        mTitlebarIvRight.setOnClickListener(view -> {
            if (webView != null) {
                webView.loadUrl("javascript:share();");
            }
        });
        mTitlebarTvCenter.setText("");
        H5HelpBridge h5HelpBridge = new H5HelpBridge(mContext, mTitlebarTvCenter, mTitlebarIvRight, this, getPageLogger());
        // The URL is the base constant, then the book id, then "&cid=" and the chapter id. For
        // example, ids 123 and 45 append "123&cid=45", so the constant must end where the book id
        // value belongs.
        mWebview.loadPage(Constants.BOOKREAD_END + getIntent().getExtras().getString("bookid") + "&cid=" + getIntent().getExtras().getString("cid"));
        // The page's JavaScript reaches the bridge under the name H5Help.
        webView.addJavascriptInterface(h5HelpBridge, "H5Help");
        mWebview.setPageActionHelp(getPageLogger());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets start() open the page again.
        isOpened = false;
    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onPageShown() {
        if (mWebview != null) {
            mWebview.showPage();
        }
    }

    @Override
    public void onPageRefresh() {
        // WebView calls must run on the UI thread, and this callback may arrive on another thread,
        // so it is posted there. The null check covers a view already cleared by unbind.
        runOnUiThread(() -> {
            if (mWebview != null) {
                mWebview.refresh();
            }
        });
    }

    @Override
    public void onLoadingChanged(boolean isShow) {

    }
}
