/*
 * Each constructor passes H5UserActionHelp an H5SendData in which only startNewActivity and
 * loadingFinish do anything. The first form relays them to a PageStateListener on the UI thread;
 * the second pauses or resumes the web view through WebLifecycleCallback on the calling thread.
 * Both show the share icon once loading finishes, and getType lets page script read a string the
 * host sets.
 */
package com.sina.book.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.callback.PageStateListener;
import com.sina.book.callback.WebLifecycleCallback;
import com.sina.book.interfaces.H5SendData;
import com.sina.book.useraction.newactionlog.page.PageLogger;

/**
 * The "H5Help" bridge of the secondary H5 pages (H5SecondaryActivity, PayActivity, ReadEndActivity,
 * BookDetailsActivity): the same page interface as H5UserActionHelp, with the page events passed
 * to the hosting screen. The share icon shows once the page has rendered.
 */
public class H5HelpBridge extends H5UserActionHelp {

    /**
     * Empty until setType is called, so until then page script reads "" from getType.
     */
    private String type = "";

    public H5HelpBridge(Context context, TextView titleView, ImageView shareView, PageStateListener listener, PageLogger pageLogger) {
        super(context, titleView, new H5SendData() {
            @Override
            public void sendProgress(int progress) {
            }

            // The first form casts context to Activity here and in loadingFinish, so it must be
            // given an Activity.
            @Override
            public void startNewActivity() {
                ((Activity) context).runOnUiThread(listener::onPageHidden);
            }

            @Override
            public void loadingFinish() {
                // 页面脚本的调用在 WebView 的桥线程上，页面监听回到 UI 线程
                ((Activity) context).runOnUiThread(() -> {
                    listener.onLoadingChanged(false);
                    listener.onPageShown();
                });
                // Posted after the listener work, so when called on the bridge thread the icon
                // change is queued behind it.
                showShare(context, shareView);
            }

            @Override
            public void ignoreScrool(boolean bool) {
            }

            @Override
            public void stopTimer() {
            }
        });
    }

    public H5HelpBridge(Context context, TextView titleView, ImageView shareView, WebLifecycleCallback callback) {
        super(context, titleView, new H5SendData() {
            @Override
            public void sendProgress(int progress) {
            }

            @Override
            public void startNewActivity() {
                // The web view is paused while another screen opens, and loadingFinish resumes it.
                callback.pauseWebView();
            }

            @Override
            public void loadingFinish() {
                callback.resumeWebView();
                showShare(context, shareView);
            }

            @Override
            public void ignoreScrool(boolean bool) {
            }

            @Override
            public void stopTimer() {
            }
        });
    }

    private static void showShare(Context context, ImageView shareView) {
        // Without a share view or an Activity context, nothing is shown.
        if (shareView != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> shareView.setVisibility(View.VISIBLE));
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * setType has no annotation, so only Java code can set the value that page script reads here.
     */
    @JavascriptInterface
    public String getType() {
        return type;
    }
}
