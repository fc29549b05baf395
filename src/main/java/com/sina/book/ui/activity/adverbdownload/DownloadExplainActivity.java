/*
 * Shows the batch-download explanation page in a web view when the device has a network
 * connection, and otherwise shows a fallback panel with a button. The title bar gets a back arrow
 * that finishes the activity and a hidden right icon. The button checks the network again and, if
 * it is now available, swaps the panel for the web view and loads the same page; with no network,
 * a tap does nothing.
 */
package com.sina.book.ui.activity.adverbdownload;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.ui.view.MyWebView;
import com.sina.read.logreport.utils.NetStateUtils;

/**
 * Function:小说批量下载说明页
 */
public class DownloadExplainActivity extends BaseActivity {

    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.layout_title)
    LinearLayout mLayoutTitle;
    @BindView(R.id.webview)
    MyWebView mWebview;
    @BindView(R.id.image_bookstore)
    ImageView mImageBookstore;
    @BindView(R.id.text_bookstore)
    TextView mTextBookstore;
    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_explain;
    }

    @Override
    public void initViews() {
        // INVISIBLE rather than GONE, so the icon still takes up its space in the title bar.
        mTitlebarIvRight.setVisibility(View.INVISIBLE);
        mTitlebarTvCenter.setText("批量下载说明");
        mTitlebarIvLeft.setOnClickListener((v) -> finish());
        // Checked once here; a later network change only takes effect through the button.
        if (NetStateUtils.isNetworkAvailable(context)) {
            mWebview.setVisibility(View.VISIBLE);
            mWebview.getWebView().loadUrl("http://books.example/dpool/newbook/client/download_explain.php");
            mLayoutBookstore.setVisibility(View.GONE);
        } else {
            mWebview.setVisibility(View.GONE);
            mLayoutBookstore.setVisibility(View.VISIBLE);
        }

        mButtonBookstore.setOnClickListener((v) -> {
            if (NetStateUtils.isNetworkAvailable(context)) {
                mWebview.setVisibility(View.VISIBLE);
                mLayoutBookstore.setVisibility(View.GONE);
                mWebview.getWebView().loadUrl("http://books.example/dpool/newbook/client/download_explain.php");
            }
        });
    }
}
