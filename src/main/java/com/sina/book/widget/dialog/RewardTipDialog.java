/*
 * LogoutDialog shown when the balance is too low for a gift; the right button opens PayActivity
 * and the left one does nothing of its own.
 */
package com.sina.book.widget.dialog;

import android.content.Context;

import com.sina.book.ui.activity.user.account.PayActivity;

/**
 * 送礼/打赏余额不足：提示去充值
 */
public class RewardTipDialog extends LogoutDialog {

    public RewardTipDialog(final Context context) {
        super(context);
        setContent("余额不足，充值后即可给作品送礼物");
        setLeftText("取消");
        setRightText("去充值");
        setLeftListener(dialog -> {
        });
        // Uses the constructor's context, which is why the parameter is final.
        setRightListener(dialog -> PayActivity.start(context));
    }
}
