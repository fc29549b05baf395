/*
 * Submits a sign-in with the chosen question and answer, signing the question id with
 * AccountUtil.getSign. The answer StringBuffer is passed as it is, and the result goes to the
 * caller's callback.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.sign.Sign;
import com.sina.book.utils.AccountUtil;
import com.sina.book.utils.user.UserSession;

public class SignedModel {

    /**
     * 签到：qid/qtype/ans 为签到题目及答案
     */
    public void sign(String qid, String qtype, StringBuffer ans, CommonCallback<Sign> callback) {
        RetrofitManager.getInstance().createApi()
                .signIn("1", UserSession.getWeiboAccessToken(), qid, qtype, ans, "1", AccountUtil.getSign(qid, true))
                .enqueue(callback);
    }
}
