/*
 * Requests the follow code for the current session and delivers it through the caller's callback;
 * the failure listener is passed to the callback unconditionally, even when it is null.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.follow.FollowCodeInfo;
import com.sina.book.utils.user.UserSession;

public class FollowModel {

    public void getFollowCode(CommonCallback<FollowCodeInfo> commonCallback, RequestFailureListener failureListener){
        commonCallback.setCallBackFailListener(failureListener);
        RetrofitManager.getInstance().createApi().getCompleteCode(UserSession.getWeiboAccessToken()).enqueue( commonCallback );
    }
}
