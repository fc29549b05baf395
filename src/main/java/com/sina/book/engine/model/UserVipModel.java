/*
 * Fetches the current user's VIP data; the failure listener is set on the callback before the
 * request is queued.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.user.UserVip;
import com.sina.book.utils.user.UserSession;

public class UserVipModel {

    //获取用户VIP信息
    public void getUserVipData(CommonCallback<UserVip> callback, RequestFailureListener failureListener) {
        callback.setCallBackFailListener(failureListener);
        RetrofitManager.getInstance().createApi().getUserVip(UserSession.getWeiboAccessToken()).enqueue(callback);
    }
}
