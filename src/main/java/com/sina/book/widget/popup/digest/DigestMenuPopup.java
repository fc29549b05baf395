/*
 * Wrap-content popup menu offering a how-to dialog and a link to the user's saved digests. Its
 * listeners are wired in initData against the inflated contentView.
 */
package com.sina.book.widget.popup.digest;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.ui.activity.digest.MyDigestActivity;
import com.sina.book.widget.dialog.HowToDialog;
import com.sina.book.widget.popup.BasePopupWindow;

public abstract class DigestMenuPopup extends BasePopupWindow {
    LinearLayout howToLayout;
    LinearLayout myDigestLayout;

    public DigestMenuPopup(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    protected void initData() {
        howToLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu_how);
        // The how-to dialog needs no login; initViews() runs right after the dialog opens.
        howToLayout.setOnClickListener(v -> {
            new HowToDialog(context).show();
            initViews();
        });

        myDigestLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu_mine);
        // Unlike the booklist menu, initViews() here runs whether or not BaseApp.checkLogin(true)
        // succeeds. MyDigestActivity starts only when that check returns true.
        myDigestLayout.setOnClickListener(v -> {
            if(BaseApp.checkLogin(true)){
                MyDigestActivity.start(context);
            }
            initViews();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_digest_menu;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.popup_menu_animation;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
