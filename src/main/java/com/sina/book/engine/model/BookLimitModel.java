/*
 * Queries a book's limit status for the session user and answers two yes-or-no questions from the
 * returned DataBean. Both questions return false when the bean is null.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.CheckUserBookLimit;
import com.sina.book.utils.user.UserSession;

public class BookLimitModel {

	public static void getBookLimit(String bookId,
			CommonCallback<CheckUserBookLimit> callback) {
		RetrofitManager.getInstance().createApi().checkUserBookLimit(UserSession.getWeiboAccessToken(), bookId)
				.enqueue(callback);
	}

	/**
	 * True only when all three fields match exactly. For example, month pack "1" with both limit
	 * flags "2" gives true, and any other value gives false.
	 */
	public static boolean canIntoDownload(CheckUserBookLimit.DataBean dataBean) {
		return dataBean != null && "2".equals(dataBean.getIs_book_limit_free())
				&& "2".equals(dataBean.getIs_user_limit_free()) && "1".equals(dataBean
				.getIs_user_month_pack());
	}

	/**
	 * Requires the same three fields as canIntoDownload, plus a paytype other than "2".
	 */
	public static boolean canBuyChapters(CheckUserBookLimit.DataBean dataBean) {
		return dataBean != null && "2".equals(dataBean.getIs_book_limit_free())
				&& "2".equals(dataBean.getIs_user_limit_free()) && !"2".equals(dataBean.getPaytype())
				&& "1".equals(dataBean.getIs_user_month_pack());
	}
}
