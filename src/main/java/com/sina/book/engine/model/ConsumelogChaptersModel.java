package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.user.ConsumelogChapters;
import com.sina.book.utils.user.UserSession;

public class ConsumelogChaptersModel {
	/**
	 * page, num and bid are sent as given. The failure listener is attached before enqueue.
	 */
	public void getConsumelogChaptersData(int page, int num,String bid, CommonCallback<ConsumelogChapters> callback , RequestFailureListener failureListener) {
		callback.setCallBackFailListener(failureListener);
		RetrofitManager.getInstance().createApi().getConsumelogChapters(UserSession.getWeiboAccessToken(),page, num, bid).
				enqueue(callback);
	}
}
