/*
 * LogoutDialog that points the user to tasks for free reading coupons. setRewardType sets the
 * wording and both buttons; type 1 words it for a chapter the balance cannot pay.
 */
package com.sina.book.widget.dialog;

import android.content.Context;

import com.sina.book.ui.activity.bookstore.TaskActivity;

/**
 * 做任务领奖励的提示。type 1：阅读时章节需要付费
 */
public class RewardDialog extends LogoutDialog {
    private final Context context;

    public RewardDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Text and listeners are set only here, so this must be called before the dialog is shown.
     */
    public void setRewardType(int type) {
        setContent(type == 1 ? "余额不足？完成任务可以免费领取阅读券" : "完成任务可以领取阅读券");
        setLeftText("取消");
        setRightText("去做任务");
        setLeftListener(dialog -> {
        });
        // Opens TaskActivity with the context saved at construction.
        setRightListener(dialog -> TaskActivity.start(context));
    }
}
