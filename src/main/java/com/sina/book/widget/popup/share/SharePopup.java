/*
 * Popup offering an invite code found in a friend's share. Accept and cancel both clear the stored
 * share_otheruser_code before acting, so the prompt does not come back; close leaves the code
 * stored. Accept opens InviteCodeDialog with the code from setShareInfo only when
 * BaseApp.checkLogin(true) passes, yet calls onFinish(true) either way. Cancel calls
 * onCancelClick, then onFinish(false).
 */
package com.sina.book.widget.popup.share;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.widget.dialog.InviteCodeDialog;
import com.sina.book.widget.popup.BasePopupWindow;

/**
 * 好友分享的邀请码（从剪贴板读到）确认窗：领取时打开邀请码对话框，取消时回调 onCancelClick。
 * 领取或取消后清掉保存的邀请码，只提示一次
 */
public abstract class SharePopup extends BasePopupWindow {
    private TextView infoView;
    private String shareCode;

    public SharePopup(Context context, ViewGroup parent) {
        super(context, parent);
        // Called after super so the listeners are attached to contentView once the base class has
        // set it up.
        initViews();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        infoView = (TextView) contentView.findViewById(R.id.tv_share_info);
        // Close only calls onClose; it does not clear the stored code.
        contentView.findViewById(R.id.tv_share_close).setOnClickListener(v -> onClose());
        contentView.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> {
            // The code is cleared before the callbacks, so it is gone even if a callback fails.
            PreferenceHelper.getInstance().putString("share_otheruser_code", "");
            onCancelClick();
            onFinish(false);
        });
        contentView.findViewById(R.id.tv_share_accept).setOnClickListener(v -> {
            PreferenceHelper.getInstance().putString("share_otheruser_code", "");
            // If the login check fails, no dialog opens, but the stored code is already cleared
            // and onFinish(true) still runs.
            if (BaseApp.checkLogin(true)) {
                InviteCodeDialog dialog = new InviteCodeDialog();
                dialog.setShareCode(shareCode);
                // The popup's context is cast to Activity to reach its FragmentManager, so it must
                // be built with an Activity context.
                dialog.show(((Activity) context).getFragmentManager(), "");
            }
            onFinish(true);
        });
    }

    /** name：分享者昵称，code：邀请码 */
    public void setShareInfo(String name, String code) {
        // Must be set before accept is tapped, or the dialog gets a null code.
        shareCode = code;
        // Example: name "小明" and code "AB12" show "小明 邀请你领取免费卡" on one line and "邀请码：AB12" on the
        // next.
        infoView.setText(name + " 邀请你领取免费卡\n邀请码：" + code);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_share_invite;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimationStyle() {
        return -1;
    }

    /** 点了取消 */
    protected abstract void onCancelClick();

    /** 领取（true）或取消（false）后关闭窗口 */
    protected abstract void onFinish(boolean isOpen);

    /** 点了关闭 */
    protected abstract void onClose();
}
