/*
 * Clears the amount list's selection whenever the custom-amount field gains focus, so
 * ConfirmClickListener then uses the typed value.
 */
package com.sina.book.ui;

import android.view.View;

/**
 * 输入其他金额时取消列表中已选的金额
 */
public class AmountFocusListener implements View.OnFocusChangeListener {

    private RechargeFirstActivity mActivity;

    public AmountFocusListener(RechargeFirstActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mActivity.adapter.clearSelection();
        }
    }
}
