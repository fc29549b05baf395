/*
 * Keeps one shared vote/gift popup. Each call first closes any open instance. It then builds a new
 * TicketGiftPopup only when show is true, the activity is still alive and the login check passes.
 */
package com.sina.book.widget.votegift;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.sina.book.base.BaseApp;
import com.sina.book.widget.popup.votegift.TicketGiftPopup;

/**
 * 详情页和阅读页共用的投票/送礼弹窗，同一时间只有一个
 */
public class TicketGiftPopupManager {
    /**
     * At most one instance. It is cleared on every call, so it is null after a close request or a
     * failed check.
     */
    private static TicketGiftPopup popup;

    /**
     * show 为 true 时（需登录）在 parent 底部打开弹窗并切到 tab（0 投票，1 送礼物）；为 false 时关闭弹窗
     */
    public static void show(Activity activity, OnSendResultListener listener, View parent, boolean show,
                            String bookId, int tab) {
        // The old popup is closed even when a new one is requested, so two are never open at once.
        if (popup != null && popup.isShowing()) popup.dismiss();
        popup = null;
        if (show && !activity.isFinishing() && BaseApp.checkLogin(true)) {
            popup = new TicketGiftPopup(activity, (ViewGroup) parent, bookId, listener);
            // The tab is chosen before showing, which also resets the amount to 1.
            popup.selectTab(tab);
            popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
