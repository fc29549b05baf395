package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.net.CheckAppVersion;

public class CheckAppVersionModel{

	public void getCheckAppVersionData(CommonCallback<CheckAppVersion> callback , RequestFailureListener failureListener) {
		// The listener is attached before enqueue, so failures of this request reach it. The
		// platform argument is always "android".
		callback.setCallBackFailListener(failureListener);
		RetrofitManager.getInstance().createApi().getCheckAppVersion("android").
				enqueue(callback);
	}
	
}
