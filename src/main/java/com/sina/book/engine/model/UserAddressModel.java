/*
 * Submits the phone, address and recipient name for the points shop under the current user's
 * token; the result goes only to the caller's callback.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.utils.user.UserSession;

public class UserAddressModel {

    //提交积分商城收货地址
    public void submitAddress(String phone, String address, String name, CommonCallback<Common> callback) {
        RetrofitManager.getInstance().createApi()
                .submitIntegralAddress(UserSession.getWeiboAccessToken(), phone, address, name)
                .enqueue(callback);
    }
}
