/*
 * Requests recharge payment parameters for the Huawei, WeChat and Alipay channels, creates
 * pre-orders, and converts a recharge response into a Huawei PayReq. The three recharge methods
 * call the same endpoint and differ only in the channel string and the callback type.
 */
package com.sina.book.engine.model;

import com.huawei.hms.support.api.entity.pay.PayReq;
import com.sina.book.api.CallBack;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.pay.Pay;
import com.sina.book.engine.entity.pay.PayOrder;
import com.sina.book.utils.user.UserSession;

public class PayModel {
    public static final String hwpayid = "YOUR_HUAWEI_PAY_PUBLIC_KEY";

    //获取华为支付秘钥
    public void getHWPayKvp(int money, CommonCallback<Pay> commonCallback){
        // Only the Huawei channel takes a CommonCallback; the other two take a CallBack.
        RetrofitManager.getInstance().createApi().submitRecharge("hwpay", money, UserSession.getWeiboAccessToken()).enqueue(commonCallback);
    }

    //获取微信支付参数
    public void getWxPayKvp(int money, CallBack<Pay> callBack){
        RetrofitManager.getInstance().createApi().submitRecharge("wxpay", money, UserSession.getWeiboAccessToken()).enqueue(callBack);
    }

    //获取支付宝支付参数
    public void getAliPayKvp(int money, CallBack<Pay> callBack){
        RetrofitManager.getInstance().createApi().submitRecharge("alipay", money, UserSession.getWeiboAccessToken()).enqueue(callBack);
    }

    //生成华为支付参数
    public static PayReq createPayReq(Pay response){
        // Copies each field of the response's pay data into the PayReq, one to one.
        PayReq payReq = new PayReq();
        try {
            Pay.DataBean.PayDataBean data = response.getData().getPay_data();
            payReq.productName = data.getProductName();
            payReq.productDesc = data.getProductDesc();
            payReq.applicationID = data.getApplicationID();
            payReq.requestId = data.getRequestId();
            payReq.amount = data.getAmount();
            payReq.merchantId = data.getMerchantId();
            payReq.serviceCatalog = data.getServiceCatalog();
            payReq.merchantName = data.getMerchantName();
            payReq.sdkChannel = data.getSdkChannel();
            payReq.url = data.getUrl();
            payReq.currency = data.getCurrency();
            payReq.country = data.getCountry();
            payReq.urlVer = data.getUrlver();
            payReq.extReserved = data.getExtReserved();
            payReq.sign = data.getSign();
        } catch (Exception e) {
            // Any exception, such as a null data object, returns null instead of a partly filled
            // request, so callers must check for null.
            payReq = null;
        }
        return payReq;
    }

    //创建预下单订单
    public void getPayOrder(String bookid, String product, String type, CommonCallback<PayOrder> commonCallback){
        // The book id, product and type are forwarded unchanged, with the session token last.
        RetrofitManager.getInstance().createApi().getPayOrder(bookid,product,type, UserSession.getWeiboAccessToken()).enqueue(commonCallback);
    }
}
