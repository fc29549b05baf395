// 替身 / stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback): what receives
// the count of unread feedback replies.
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int count);

    void onError(int code, String message);
}
