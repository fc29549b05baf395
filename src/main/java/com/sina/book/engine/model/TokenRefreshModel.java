/*
 * Refreshes the current user's Weibo access token and, in the success override, saves the new
 * token for the current uid.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.TokenRefresh;
import com.sina.book.utils.AccountUtil;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

public class TokenRefreshModel {

    //刷新token，新token覆盖本地保存的token
    public static void tokenRefresh() {
        // The token is read once and used for both the request and its signature, so the two match
        // even if the session changes in the meantime.
        String token = UserSession.getWeiboAccessToken();
        RetrofitManager.getInstance().createApi().refreshToken(token, AccountUtil.getSign(token, false))
                .enqueue(new CommonCallback<TokenRefresh>() {
                    @Override
                    public void success(Call<TokenRefresh> call, Response<TokenRefresh> response) {
                        LoginManager.saveWeiboToken(UserSession.getWeiboUid(), response.body().getToken());
                    }

                    // Empty override: for this outcome the old token stays stored.
                    @Override
                    public void unKnowCode(Call<TokenRefresh> call, Response<TokenRefresh> response) {
                    }
                });
    }
}
