/*
 * Popup with a single ware row whose click is handed to the subclass's onWareClick. isCommentMenu
 * picks both the layout and the animation, menu style or bottom-sheet style, so each subclass gets
 * a matching pair.
 */
package com.sina.book.widget.popup.comment;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sina.book.R;
import com.sina.book.widget.popup.BasePopupWindow;

public abstract class CommentMenuPopup extends BasePopupWindow {
    LinearLayout wareLayout;
    public CommentMenuPopup(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    protected void initData() {
        // The row is looked up in whichever layout isCommentMenu chose, so both layouts need
        // layout_menu_ware for the listener to attach.
        wareLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu_ware);
        wareLayout.setOnClickListener(v -> onWareClick());
    }

    @Override
    protected int getLayoutId() {
        return isCommentMenu() ? R.layout.popup_comment_menu : R.layout.popup_comment_report;
    }

    @Override
    protected int getAnimationStyle() {
        return isCommentMenu() ? R.style.popup_menu_animation : R.style.bottom_popupwindow;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected abstract void onWareClick();

    protected abstract boolean isCommentMenu();

}
