/*
 * Fetches sign-in data. One call stores the consecutive day count and today's status in
 * preferences for other screens to read, and the other hands the sign page data to the caller.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.sign.SignDayInfo;
import com.sina.book.engine.entity.sign.SignInfo;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

public class SignInfoModel {

    /**
     * 获取连续签到天数和今天是否已签到，存入本地（我的页面的签到天数和红点）
     */
    public void askSignDayInfo() {
        RetrofitManager.getInstance().createApi().getSignDayCount(UserSession.getWeiboAccessToken())
                .enqueue(new CommonCallback<SignDayInfo>() {
                    @Override
                    public void success(Call<SignDayInfo> call, Response<SignDayInfo> response) {
                        // The preferences are written in the callback, so readers see the old
                        // values until the response arrives. is_sign equal to 1 means the user has
                        // signed today.
                        PreferenceHelper.getInstance().putInt("sign_day_count", response.body().getData().getDay_count());
                        PreferenceHelper.getInstance().putBoolean("sign_today", response.body().getData().getIs_sign() == 1);
                    }

                    // The empty unKnowCode override leaves the stored values untouched for that
                    // outcome.
                    @Override
                    public void unKnowCode(Call<SignDayInfo> call, Response<SignDayInfo> response) {
                    }
                });
    }

    /**
     * 签到页信息：连续天数、今天是否已签到、签到题目
     */
    public void getSignInfo(CommonCallback<SignInfo> callback) {
        RetrofitManager.getInstance().createApi().getSignInfo(UserSession.getWeiboAccessToken(), "1").enqueue(callback);
    }
}
