/*
 * Reads the amount checked in the activity's adapter, or the typed digits when nothing is checked,
 * and opens RechargeSecondActivity with that amount and the loaded pay types.
 */
package com.sina.book.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 充值第一步的确认：取列表中选中的金额，未选时取输入的金额，进入第二步选择充值方式
 */
public class ConfirmClickListener implements View.OnClickListener {

    private RechargeFirstActivity mActivity;

    public ConfirmClickListener(RechargeFirstActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without rechargeBean there are no pay types to pass on, so the click is ignored.
        if (mActivity.rechargeBean == null) {
            return;
        }
        int amount = mActivity.adapter.getSelectedAmount();
        String input = mActivity.amountEdit.getText().toString().trim();
        // Only all-digit input shorter than seven characters is parsed, so the largest accepted
        // value is 999999; "1234567" or "000" with no selection leaves amount at 0 or below, and
        // the toast shows.
        if (amount <= 0 && !TextUtils.isEmpty(input) && TextUtils.isDigitsOnly(input) && input.length() < 7) {
            amount = Integer.parseInt(input);
        }
        if (amount <= 0) {
            Toast.makeText(mActivity, "请选择或输入充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        RechargeSecondActivity.start(mActivity, amount, mActivity.rechargeBean.getPayTypes());
    }
}
