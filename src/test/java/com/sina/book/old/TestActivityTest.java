/*
 * Opens the debug TestActivity and checks the channel text, the tracker's device-info JSON, the
 * default-on switch, and that its web view is a MyWebView.
 */
package com.sina.book.old;

import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.sina.book.AppTest;
import com.sina.book.R;
import com.sina.book.TestActivity;
import com.sina.book.ui.view.MyWebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 调试页：渠道号（清单没有 CHANNEL 时为默认 10000）与行为统计的设备信息，开关默认打开，带一个 WebView。
 */
public class TestActivityTest extends AppTest {

    @Test
    public void showsChannelAndTrackerExtraInfo() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("10000", ((TextView) activity.findViewById(R.id.tv_channel)).getText().toString());
        String extra = ((TextView) activity.findViewById(R.id.tv_extra)).getText().toString();
        // Substring checks, so key order and any other keys in the JSON do not affect the result.
        assertTrue(extra, extra.startsWith("{") && extra.contains("\"resolution\":\"1280x720\"")
                && extra.contains("\"app_channel\":\"10000\"") && extra.contains("\"os\":\"Android\""));
        assertTrue(((SwitchCompat) activity.findViewById(R.id.sw_static)).isChecked());
        assertTrue(activity.findViewById(R.id.webview) instanceof MyWebView);
    }
}
