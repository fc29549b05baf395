/*
 * Requests the current user's account bind information with the Weibo token and hands the parsed
 * reply to the caller's callback.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.UserBindInfoBean;
import com.sina.book.utils.user.UserSession;

public class UserBindInfoModel {

    //获取账号绑定信息
    public void getUserBindInfo(CommonCallback<UserBindInfoBean> callback) {
        RetrofitManager.getInstance().createApi().getBindInfo(UserSession.getWeiboAccessToken()).enqueue(callback);
    }
}
