// 替身 / stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), a billing SDK that no registry
// serves. It takes no payment: pay always answers unpaid, a result without "9000" (paid) or
// "8000" (pending), so the app ends in its own "not paid" path.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};memo={no payment service};result={}";
    }
}
