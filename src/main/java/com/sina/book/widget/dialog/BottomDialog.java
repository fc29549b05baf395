/*
 * Full-width dialog pinned to the bottom of the screen that holds caller views in a FrameLayout
 * and asks before closing. dismiss() is intercepted: unless forceClose is set, it shows a
 * LogoutDialog. That prompt's left action sets forceClose and dismisses this dialog again, while
 * its right action only closes the prompt. A back press sets forceClose first, so it closes
 * without asking. showDialog() applies the bottom placement and animation; plain show() does not.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sina.book.R;

public class BottomDialog extends Dialog {
    /**
     * Lets the anonymous listeners in dismiss() reach this dialog.
     */
    private final Dialog bottomDialog = this;
    private ViewGroup viewRoot;

    private Context mContext;

    /**
     * Once set true it is never reset, so every later dismiss closes directly.
     */
    private boolean forceClose = false;

    public BottomDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        init(context);
    }

    /**
     * The flag's value is not read; this constructor differs only in the style it applies.
     */
    public BottomDialog(Context context, boolean isAutoInput) {
        super(context, R.style.BottomDialogStyleAutoInput);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        viewRoot = new FrameLayout(mContext);
        setContentView(viewRoot);
    }

    /**
     * Each call adds another child, so several views stack on top of each other in the
     * FrameLayout.
     */
    public void setView(View view) {
        if (viewRoot != null) {
            viewRoot.addView(view);
        }
    }

    public void setForceClose(boolean forceClose) {
        this.forceClose = forceClose;
    }

    public void showDialog() {
        windowDeploy();

        super.show();
    }

    /**
     * 设置窗口显示
     */
    public void windowDeploy() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.BottomDialog);
    }

    /**
     * A touch outside also lands here, because cancelling a Dialog dismisses it, so it raises the
     * prompt too.
     */
    @Override
    public void dismiss() {

        if (forceClose) {
            super.dismiss();
        } else {
            final LogoutDialog exitDialog = new LogoutDialog(mContext);
            exitDialog.setContent("是否退出编辑?");
            exitDialog.setLeftListener(new DialogActionListener() {
                @Override
                public void onAction(Dialog dialog) {
                    exitDialog.dismiss();
                    forceClose = true;
                    // Re-enters this method, which now takes the super.dismiss() branch.
                    bottomDialog.dismiss();
                }
            });
            exitDialog.setRightListener(new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.show();
        }
    }

    @Override
    public void onBackPressed() {

        // Setting forceClose before super.onBackPressed() makes the dismiss that follows skip the
        // prompt.
        if (bottomDialog.isShowing()) {
            forceClose = true;
            super.onBackPressed();
        }
    }

}
