// 替身 / stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI),
// which no registry serves. There is no feedback service here: the settings go nowhere, opening
// the feedback page shows nothing, and the unread count is always 0.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

import java.util.Map;

public class FeedbackAPI {
    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void setTranslucent(boolean isTranslucent) {
    }

    public static void setAppExtInfo(JSONObject extInfo) {
    }

    public static void setUICustomInfo(Map<String, String> customInfo) {
    }

    public static void openFeedbackActivity() {
    }

    public static void openFeedbackActivity(Context context) {
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(0);
    }
}
