/*
 * Fetches the current user's experience level data. The failure listener is attached to the
 * callback before the request is enqueued, so it is in place whatever the outcome.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.user.UserException;
import com.sina.book.utils.user.UserSession;

public class UserExceptionModel {

    //获取用户经验等级信息
    public void getUserExceptionData(CommonCallback<UserException> callback, RequestFailureListener failureListener) {
        callback.setCallBackFailListener(failureListener);
        RetrofitManager.getInstance().createApi().getUserException(UserSession.getWeiboAccessToken()).enqueue(callback);
    }
}
