/*
 * Success dialog shown after a gift is sent, built on LogoutDialog's two-button layout. The left
 * listener does nothing of its own, and the right one calls the subclass's onSendAgain.
 */
package com.sina.book.widget.dialog;

import android.content.Context;

/**
 * 送礼物成功：显示送出的礼物和增加的粉丝值，可以“再送一次”（onSendAgain）
 */
public abstract class GiftResultDialog extends LogoutDialog {

    public GiftResultDialog(Context context) {
        super(context);
        setLeftText("关闭");
        setRightText("再送一次");
        setLeftListener(dialog -> {
        });
        setRightListener(dialog -> onSendAgain());
    }

    /** gift：送出的礼物，fans：增加的粉丝值说明 */
    public void setContent(String gift, String fans) {
        // Example: gift "玫瑰" and fans "+10" show "成功赠送 玫瑰" on the first line and "+10" on the
        // second.
        super.setContent("成功赠送 " + gift + "\n" + fans);
    }

    protected abstract void onSendAgain();
}
