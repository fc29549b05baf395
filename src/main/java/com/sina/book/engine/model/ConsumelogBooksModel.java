/*
 * Fetches one page of the user's per-book consumption log and marks entries so a list can group
 * them by year.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.engine.entity.user.ConsumelogBooks;
import com.sina.book.utils.user.UserSession;

import java.util.ArrayList;
import java.util.List;

public class ConsumelogBooksModel {
	public void getConsumelogBooksData(int page, int num, CallBack<ConsumelogBooks> callback , CallBackFailListener failureListener) {
		callback.setCallBackFailListener(failureListener);
		RetrofitManager.getInstance().createApi().getConsumelogBooks(UserSession.getWeiboAccessToken(),page, num).
				enqueue(callback);
	}

    /**
     * Uses the first four characters of each time as the group key. The first entry with a new key
     * gets type 0 and later entries with that key get type 1, so keys X, X, Y give 0, 1, 0. A time
     * shorter than four characters throws StringIndexOutOfBoundsException.
     */
    public void toGroup(List<ConsumelogBooks.ConsumelogBean.DataBean> consumelogBooks) {
        List<String> timeStr = new ArrayList<>();
        for(int i = 0;i<consumelogBooks.size();i++){
            if(timeStr.contains(consumelogBooks.get(i).getTime().substring(0,4))){
                consumelogBooks.get(i).settype(1);
            }else {
                timeStr.add(consumelogBooks.get(i).getTime().substring(0,4));
                consumelogBooks.get(i).settype(0);
            }
        }
    }
}
