/*
 * Fetches pages of the user's payment log, with or without a failure listener, and marks entries
 * for grouping by year.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.engine.entity.user.ConsumelogPay;
import com.sina.book.utils.user.UserSession;

import java.util.ArrayList;
import java.util.List;

public class ConsumelogPayModel {
    /**
     * With no failure listener attached, failure handling is whatever the passed callback does by
     * default.
     */
    public void getConsumelogPaysData(int page, int num, CallBack<ConsumelogPay> callback) {
        RetrofitManager.getInstance().createApi().getConsumelogPay(UserSession.getWeiboAccessToken(),page, num).
                enqueue(callback);
    }

	public void getConsumelogPaysData(int page, int num, CallBack<ConsumelogPay> callback , CallBackFailListener failureListener) {
		callback.setCallBackFailListener(failureListener);
		RetrofitManager.getInstance().createApi().getConsumelogPay(UserSession.getWeiboAccessToken(),page, num).
				enqueue(callback);
	}

    /**
     * The first entry with each new four-character time prefix gets type 0, and repeats get type
     * 1; prefixes X, Y, X give 0, 0, 1.
     */
    public void toGroup(List<ConsumelogPay.ConsumelogBean.DataBean> consumelogPays) {
        List<String> timeStr = new ArrayList<>();
        for (int i = 0; i < consumelogPays.size(); i++) {
            if (timeStr.contains(consumelogPays.get(i).getTime().substring(0, 4))) {
                consumelogPays.get(i).setType(1);
            } else {
                timeStr.add(consumelogPays.get(i).getTime().substring(0, 4));
                consumelogPays.get(i).setType(0);
            }
        }
    }
}
