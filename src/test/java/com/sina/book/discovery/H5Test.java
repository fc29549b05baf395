package com.sina.book.discovery;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.Constants;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.view.MyWebView;
import com.sina.book.utils.H5UserActionHelp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5 页：H5SecondaryActivity 载入它的地址，页面脚本经 H5Help 桥回到应用（设置标题）。
 */
public class H5Test extends DiscoveryBase {

    @Test
    public void loadsItsUrlWithTheH5HelpBridge() throws Exception {
        String url = Constants.BOOK_DETAILS + "100001";
        H5SecondaryActivity h5 = launch(H5SecondaryActivity.class, c -> H5SecondaryActivity.start(c, url));
        WebView web = ((MyWebView) h5.findViewById(R.id.webview)).getWebView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("H5Help");
        assertTrue(bridge instanceof H5UserActionHelp);
        // 页面脚本调用 H5Help.setTitle
        ((H5UserActionHelp) bridge).setTitle("青岚剑歌");
        assertTrue(until(() -> "青岚剑歌".equals(((TextView) h5.findViewById(R.id.titlebar_tv_center)).getText().toString())));
    }
}
