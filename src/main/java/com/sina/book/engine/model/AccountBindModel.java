/*
 * Sends account bind and unbind requests to the same bindVaccount endpoint, passing the session
 * access token as the first argument. Each call is enqueued, and the caller's callback receives
 * the result asynchronously.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.AccountBindBean;
import com.sina.book.utils.user.UserSession;

public class AccountBindModel {

	/**
	 * Forwards every argument unchanged and in the same order to bindVaccount, after the session
	 * token.
	 */
	public void getBindData(
			String type,
			String openid,
			String nickname,
			String avatar,
			String unionid,
			String blog,
			String appid,
			String sid,
			CommonCallback<AccountBindBean> callback) {
		RetrofitManager.getInstance()
					   .createApi()
					   .bindVaccount(
							   UserSession.getWeiboAccessToken(),
							   type,
							   openid,
							   nickname,
							   avatar,
							   unionid,
							   blog,
							   appid,
							   sid
					   )
					   .enqueue(callback);
	}

	public void bind(String type, String openid, String accessToken, String refreshToken, CommonCallback<AccountBindBean>
			callback) {

	}

	/**
	 * Reuses the bind endpoint and passes only oauthType. The remaining arguments are fixed: empty
	 * strings plus the constants "0" and "2".
	 */
	public void unbind(String oauthType, CommonCallback<AccountBindBean> callback) {
		RetrofitManager.getInstance().createApi()
					   .bindVaccount(
							   UserSession.getWeiboAccessToken(),
							   oauthType,
							   "",
							   "",
							   "",
							   "0",
							   "2",
							   "",
							   ""
					   ).enqueue(callback);
	}
}
