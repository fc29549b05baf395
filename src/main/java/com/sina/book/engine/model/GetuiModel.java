/*
 * Reports this device's push client id, together with the apply value, under the current user's
 * token; the response goes to the caller's callback.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.utils.user.UserSession;

public class GetuiModel {

    //上报推送设备id
    public void sendGetuiDevice(String cid, String apply, CommonCallback<Common> callback) {
        RetrofitManager.getInstance().createApi().sendGetuiDevice(UserSession.getWeiboAccessToken(), cid, apply).enqueue(callback);
    }
}
