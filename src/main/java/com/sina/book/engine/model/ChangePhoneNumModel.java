/*
 * Passes the old and new phone numbers, code, ids, text and session to the change-phone API and
 * enqueues the caller's callback.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.ChangePhoneNumBean;

public class ChangePhoneNumModel {
    public void changePhoneNum(String odd_telephone, String new_telephone, String code, String testId, String text, String session, CommonCallback<ChangePhoneNumBean> commonCallback) {
        RetrofitManager.getInstance().createApi().changePhoneNumber(odd_telephone,new_telephone,code,testId,text,session)
                .enqueue(commonCallback);
    }

}
