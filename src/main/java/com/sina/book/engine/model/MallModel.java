/*
 * Wraps the points-mall requests: history, item list, item detail, checkout info, payment, order
 * detail, logistics and points detail. Every request carries the session access token. All of them
 * except getIntegralPay register the caller's failure listener on the callback before enqueueing,
 * and they do so unconditionally, even when the listener is null.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.net.IntegralHistoryBean;
import com.sina.book.engine.entity.net.IntegralInfoBean;
import com.sina.book.engine.entity.net.IntegralMallBean;
import com.sina.book.engine.entity.net.IntegralMallSingleBean;
import com.sina.book.engine.entity.net.IntegralPayBean;
import com.sina.book.engine.entity.net.IntegralPayInfoBean;
import com.sina.book.engine.entity.net.LogisticsInfoBean;
import com.sina.book.engine.entity.net.MallOrderInfoBean;
import com.sina.book.utils.user.UserSession;

public class MallModel {

    //获取积分历史
    public void getIntegralHistory( CommonCallback<IntegralHistoryBean> commonCallback, RequestFailureListener failureListener ){
        // The listener is set before enqueue, so it is in place by the time the asynchronous
        // response arrives.
        commonCallback.setCallBackFailListener(failureListener);
        RetrofitManager.getInstance().createApi().getIntegralHistory(UserSession.getWeiboAccessToken()).enqueue(commonCallback);
    }

    //获取积分商城列表
    public void getIntegralMall( CommonCallback<IntegralMallBean> commonCallback, RequestFailureListener failureListener ){
        commonCallback.setCallBackFailListener(failureListener);
        RetrofitManager.getInstance().createApi().getIntegralMall(UserSession.getWeiboAccessToken()).enqueue(commonCallback);
    }

    //获取商城单条详情
    public void getIntegralMallSingle( String goodsId, CommonCallback<IntegralMallSingleBean> commonCallback, RequestFailureListener failureListener ){
        commonCallback.setCallBackFailListener(failureListener);
        // The goods id is the only request-specific value; the token identifies the user.
        RetrofitManager.getInstance().createApi().getIntegralMallSingle(UserSession.getWeiboAccessToken(),goodsId).enqueue(commonCallback);
    }

    //获取积分商城中间页信息
    public void getIntegralPayInfo(String goodsId,CommonCallback<IntegralPayInfoBean> commonCallback,RequestFailureListener failureListener){
        commonCallback.setCallBackFailListener(failureListener);
        RetrofitManager.getInstance().createApi().getIntegralPayInfo(UserSession.getWeiboAccessToken(),goodsId).enqueue(commonCallback);
    }

    //获取积分商城支付信息
    public void getIntegralPay(String orderId,CommonCallback<IntegralPayBean> commonCallback){
        // No failure listener is registered for payment, so failures go only to whatever handling
        // the CommonCallback itself provides.
        RetrofitManager.getInstance().createApi().doIntegralPay(UserSession.getWeiboAccessToken(),orderId).enqueue(commonCallback);
    }

    //获取积分商城订单详情
    public void getIntegralOrderInfo(String orderId,CommonCallback<MallOrderInfoBean> commonCallback,RequestFailureListener failureListener){
        commonCallback.setCallBackFailListener(failureListener);
        RetrofitManager.getInstance().createApi().getMallOrderInfo(UserSession.getWeiboAccessToken(),orderId).enqueue(commonCallback);
    }

    public void getLogisticsInfo(String orderId, String logiCode, CommonCallback<LogisticsInfoBean> commonCallback,RequestFailureListener failureListener){
        commonCallback.setCallBackFailListener(failureListener);
        // The API takes the logistics code before the order id, the reverse of this method's
        // parameter order.
        RetrofitManager.getInstance().createApi().getLogisticsInfo(UserSession.getWeiboAccessToken(),logiCode,orderId).enqueue(commonCallback);
    }

    //获取积分明细
    public void getIntegralInfo(int page, CommonCallback<IntegralInfoBean> commonCallback, RequestFailureListener failureListener) {
        commonCallback.setCallBackFailListener(failureListener);
        // The page is sent as text, so page 2 becomes "2".
        RetrofitManager.getInstance().createApi().getIntegralInfo(UserSession.getWeiboAccessToken(), String.valueOf(page)).enqueue(commonCallback);
    }
}
