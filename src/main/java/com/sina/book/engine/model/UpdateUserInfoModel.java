/*
 * Sends the new avatar, nickname and gender for the current user in one asynchronous request; the
 * caller's callback gets the result, and no local data is updated here.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.utils.user.UserSession;

public class UpdateUserInfoModel {

    //修改头像、昵称、性别
    public void updateUserInfo(String avatar, String username, String gender, CommonCallback<Common> callback) {
        RetrofitManager.getInstance().createApi()
                .updateUserInfo(UserSession.getWeiboAccessToken(), avatar, username, gender)
                .enqueue(callback);
    }
}
