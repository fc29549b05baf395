/*
 * Builds the app's dialogs and keeps one shared loading dialog in a static field. Each getter
 * makes a new dialog on every call and does not show it. showProgressDialog first dismisses any
 * tracked dialog, so only one is ever referenced. The dismiss and update methods do nothing when
 * no dialog is tracked.
 */
package com.sina.book.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class DialogManager {
    /**
     * The loading dialog currently tracked, or null when none is shown or it has been dismissed
     * through dismissProgressDialog.
     */
    private static LoadingDialog progressDialog;

    public static LoginDialog getLoginDialog(Context context) {
        LoginDialog dialog = new LoginDialog(context);
        return dialog;
    }

    public static BuyDialog getBuyDialog(Context context) {
        BuyDialog dialog = new BuyDialog(context);
        return dialog;
    }

    public static LogoutDialog getLogoutDialog(Context context) {
        LogoutDialog dialog = new LogoutDialog(context);
        return dialog;
    }

    public static PayWithBuyDialog getBuyWithPayDialog(Context context) {
        PayWithBuyDialog dialog = new PayWithBuyDialog(context);
        return dialog;
    }

    public static UpdateAppDialog getUpdateAppDialog(Context context) {
        UpdateAppDialog dialog = new UpdateAppDialog(context);
        return dialog;
    }

    public static UpdateAppDialogNew getUpdateAppDialogNew(Context context) {
        UpdateAppDialogNew dialog = new UpdateAppDialogNew(context);
        return dialog;
    }

    public static void showProgressDialog(Context context, String msg, boolean cancelAble, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancelListener, DialogInterface.OnDismissListener onDismissListener) {
        // Dismissing first means a second call replaces the earlier dialog instead of leaving it
        // on screen with no reference left to close it.
        dismissProgressDialog();
        progressDialog = new LoadingDialog(context);
        progressDialog.setCancelable(cancelAble);
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressDialog.setOnCancelListener(onCancelListener);
        progressDialog.setOnDismissListener(onDismissListener);
        progressDialog.show(msg);
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes repeated dismiss calls, and later updateProgressDialog
            // calls, do nothing.
            progressDialog = null;
        }
    }

    public static void updateProgressDialog(String msg) {
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
        }
    }

}
