/*
 * Asks the server for the current android app version, attaching the caller's failure listener to
 * the callback before the request is enqueued.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.engine.entity.net.CheckAppVersion;

public class CheckAppVersionModel{

	public void getCheckAppVersionData(CallBack<CheckAppVersion> callback , CallBackFailListener failureListener) {
		callback.setCallBackFailListener(failureListener);
		RetrofitManager.getInstance().createApi().getAppVersion("android").
				enqueue(callback);
	}
	
}
