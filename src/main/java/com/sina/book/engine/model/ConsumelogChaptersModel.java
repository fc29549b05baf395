/*
 * Fetches one page of the user's chapter-level consumption log for one book, attaching the
 * caller's failure listener to the callback before the request is enqueued.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.engine.entity.user.ConsumelogChapters;
import com.sina.book.utils.user.UserSession;

public class ConsumelogChaptersModel {
	public void getConsumelogChaptersData(int page, int num,String bid, CallBack<ConsumelogChapters> callback , CallBackFailListener failureListener) {
		callback.setCallBackFailListener(failureListener);
		RetrofitManager.getInstance().createApi().getConsumelogChapters(UserSession.getWeiboAccessToken(),page, num, bid).
				enqueue(callback);
	}
}
