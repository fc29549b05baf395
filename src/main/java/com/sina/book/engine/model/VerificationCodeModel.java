/*
 * Sends an SMS code request for a phone number and a purpose, with the failure listener attached
 * first.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.utils.AccountUtil;

public class VerificationCodeModel {

    /**
     * 发送短信验证码，sendType 为 login、bind 等；签名覆盖手机号和随机数
     */
    public void getVerificationCode(String phoneNumber, String sendType, CommonCallback<Common> callback, RequestFailureListener failureListener) {
        callback.setCallBackFailListener(failureListener);
        // The current time in milliseconds is the random value: for phone P and time T, the signed
        // text is P followed by the digits of T, and T is also sent as rand.
        String rand = String.valueOf(System.currentTimeMillis());
        RetrofitManager.getInstance().createApi()
                .sendVerificationCode(phoneNumber, sendType, AccountUtil.getSign(phoneNumber + rand, false), rand)
                .enqueue(callback);
    }
}
