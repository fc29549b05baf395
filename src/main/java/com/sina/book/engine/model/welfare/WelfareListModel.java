/*
 * Requests the list of welfare items for the given status using the user's access token. When
 * offline it returns without sending a request and without calling the callback.
 */
package com.sina.book.engine.model.welfare;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.welfaer.WelfareList;
import com.sina.book.utils.user.UserSession;
import com.sina.book.utils.net.NetworkUtils;

public class WelfareListModel {

    public void getWelfareList(int welfarestatus,
                                       CommonCallback<WelfareList> callback){
        if (!NetworkUtils.isConnected(null)) {
            return;
        }
        RetrofitManager.getInstance().createApi()
                .getGiveUserList(UserSession.getWeiboAccessToken(), welfarestatus).enqueue(callback);
    }
}
