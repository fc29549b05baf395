/*
 * Passes the first step's amount and the selected way's type to RechargeThirdActivity. With an
 * empty pay-type list nothing is selected, and the click does nothing.
 */
package com.sina.book.ui;

import android.view.View;

import com.sina.book.data.RechargeWay;

/**
 * 充值第二步的确认：以选中的充值方式进入第三步支付页
 */
public class PayConfirmListener implements View.OnClickListener {

    private RechargeSecondActivity mActivity;

    public PayConfirmListener(RechargeSecondActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        RechargeWay way = mActivity.adapter.getSelectedWay();
        if (way != null) {
            RechargeThirdActivity.start(mActivity, mActivity.amount, way.getType());
        }
    }
}
