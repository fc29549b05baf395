/*
 * Checks the secondary H5 activity. The URL passed to its start method is loaded on the test
 * server's host, and an H5Help JavaScript interface is registered on the WebView. Calls on that
 * interface change native views: setTitle is called on the test thread, and rendererEnd is called
 * from a separate thread. Any throwable from that thread is recorded, and the test then waits for
 * the share icon to become visible.
 */
package com.sina.book.discovery;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.Constants;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.view.MyWebView;
import com.sina.book.utils.H5UserActionHelp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5 页：H5SecondaryActivity 载入它的地址（换到 book.api.host），页面脚本经 H5Help 桥回到应用（设置标题，画完时显示页面与分享）。
 */
public class H5Test extends DiscoveryBase {

    @Test
    public void loadsItsUrlWithTheH5HelpBridge() throws Exception {
        String url = Constants.BOOK_DETAILS + "100001";
        H5SecondaryActivity h5 = launch(H5SecondaryActivity.class, c -> H5SecondaryActivity.start(c, url));
        WebView web = ((MyWebView) h5.findViewById(R.id.webview)).getWebView();
        // 设了 book.api.host：页面地址像 OkHttp 请求那样换到书城服务替身
        assertEquals(server.url() + "/dpool/newbook/client/book.php?book_id=100001", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("H5Help");
        assertTrue(bridge instanceof H5UserActionHelp);
        // 页面脚本调用 H5Help.setTitle
        ((H5UserActionHelp) bridge).setTitle("青岚剑歌");
        assertTrue(until(() -> "青岚剑歌".equals(((TextView) h5.findViewById(R.id.titlebar_tv_center)).getText().toString())));
    }

    /** 页面画完时脚本在 WebView 的桥线程上调 H5Help.rendererEnd：页面显示出来，分享按钮出现 */
    @Test
    public void rendererEndFromTheBridgeThreadShowsThePageAndShare() throws Exception {
        H5SecondaryActivity h5 = launch(H5SecondaryActivity.class, c -> H5SecondaryActivity.start(c, Constants.BOOK_DETAILS + "100001"));
        WebView web = ((MyWebView) h5.findViewById(R.id.webview)).getWebView();
        // A one-slot array is used because the handler lambda can only write through an
        // effectively final reference.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(((H5UserActionHelp) shadowOf(web).getJavascriptInterface("H5Help"))::rendererEnd);
        bridge.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        bridge.start();
        // join makes a recorded throwable visible before assertNull; the view change is waited for
        // afterwards because it does not have to happen on the bridge thread.
        bridge.join();
        assertNull(String.valueOf(thrown[0]), thrown[0]);
        assertTrue(until(() -> h5.findViewById(R.id.titlebar_iv_right).getVisibility() == View.VISIBLE));
    }
}
