/*
 * Forwards a map of action statistics to the server as it is, with no user token; the reply goes
 * to the caller's callback.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.Common;

import java.util.Map;

public class UserActionModel {

    //上报用户行为统计
    public void userAction(Map<String, String> actions, CommonCallback<Common> callback) {
        RetrofitManager.getInstance().getApiService().userAction(actions).enqueue(callback);
    }
}
