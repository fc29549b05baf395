/*
 * Groups the invite-code and share requests. Each method fires one asynchronous call with the
 * current Weibo token. Where a failure listener is given, it is attached to the callback first, so
 * it is set before any response arrives. The two invite calls that give rewards also send a
 * signature made by AccountUtil.getSign over the value the user supplied.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CallBack;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.ShareCodeBean;
import com.sina.book.engine.entity.net.ShareHistoryBean;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.utils.AccountUtil;
import com.sina.book.utils.user.UserSession;

/**
 * 邀请码：我的邀请码、邀请记录、领取奖励、填写他人邀请码（同一接口，以 iname 区分）；分享到微博
 */
public class ShareModel {

    public void getShareCode(CommonCallback<ShareCodeBean> callback, RequestFailureListener failureListener) {
        callback.setCallBackFailListener(failureListener);
        RetrofitManager.getInstance().createApi().getShareCode("invite_code", UserSession.getWeiboAccessToken()).enqueue(callback);
    }

    public void getShareHistory(String page, CommonCallback<ShareHistoryBean> callback, RequestFailureListener failureListener) {
        callback.setCallBackFailListener(failureListener);
        RetrofitManager.getInstance().createApi().getShareHistory("invite_history", page, UserSession.getWeiboAccessToken()).enqueue(callback);
    }

    //领取邀请奖励
    public void getInviteCode(String exchangeUserId, CommonCallback<Common> callback) {
        RetrofitManager.getInstance().createApi()
                .exchangeInviteCode(UserSession.getWeiboAccessToken(), exchangeUserId, AccountUtil.getSign(exchangeUserId, true), "invite_exchange")
                .enqueue(callback);
    }

    //填写他人的邀请码
    public void getShareIntegral(String inviteCode, String source, CommonCallback<Common> callback) {
        RetrofitManager.getInstance().createApi()
                .submitInviteCode("invite_submit", inviteCode, AccountUtil.getSign(inviteCode, true), UserSession.getWeiboAccessToken(), source)
                .enqueue(callback);
    }

    //分享到微博后上报
    public void getShareBackStatus(String comment, String bookId, String chapterId, CallBack<Common> callBack, CallBackFailListener failListener) {
        callBack.setCallBackFailListener(failListener);
        // Uses getApiService instead of createApi, as the shelf save and statistics calls in this
        // package do.
        RetrofitManager.getInstance().getApiService()
                .getShareBackStatus(UserSession.getWeiboAccessToken(), comment, bookId, chapterId)
                .enqueue(callBack);
    }
}
