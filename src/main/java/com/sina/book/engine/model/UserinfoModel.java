/*
 * Fetches the Weibo screen name and avatar url for the current uid and stores them in preferences;
 * nothing is passed back to a caller.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.user.Userinfo;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

public class UserinfoModel {

    //获取用户名、头像，存入本地
    public void getUserinfoData() {
        RetrofitManager.getInstance().createApi().getUserInfo(UserSession.getWeiboUid(), UserSession.getWeiboAccessToken())
                .enqueue(new CommonCallback<Userinfo>() {
                    @Override
                    public void success(Call<Userinfo> call, Response<Userinfo> response) {
                        // Both values come from the same response body. Only the success override
                        // writes them, so any other outcome keeps the stored values.
                        PreferenceHelper.getInstance().putString("PREFERENCES_UNAME", response.body().getUserinfo().getScreen_name());
                        PreferenceHelper.getInstance().putString("PREFERENCES_UICON", response.body().getUserinfo().getProfile_image_url());
                    }
                });
    }
}
