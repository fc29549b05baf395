/*
 * Builds a wrap-content popup menu with three rows that lead to creating a book list, the user's
 * own book lists and the user's collected book lists. Each row's click handler is wired in
 * initData against the inflated contentView. The base class takes the layout and the animation
 * from getLayoutId and getAnimationStyle. Every row first requires BaseApp.checkLogin(true) to
 * return true, and calls initViews() only after starting its activity. On a failed check nothing
 * else happens.
 */
package com.sina.book.widget.popup.booklist;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.ui.activity.bookstore.booklist.BooklistCreateActivity;
import com.sina.book.ui.activity.bookstore.booklist.MyBooklistActivity;
import com.sina.book.ui.activity.bookstore.booklist.MyCollectBooklistActivity;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.popup.BasePopupWindow;

public abstract class BooklistMenuPopup extends BasePopupWindow {
    LinearLayout createMenuLayout;
    LinearLayout myBooklistLayout;
    LinearLayout myCollectLayout;

    public BooklistMenuPopup(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    protected void initData() {
        createMenuLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu_create);
        // Creation is gated on the stored user_level string having more than one character. The
        // default "0", or a value like "9", is refused with a toast, while "10" or "25" passes. An
        // empty stored string also fails.
        createMenuLayout.setOnClickListener(v -> {
            if (BaseApp.checkLogin(true)) {
                if (PreferenceHelper.getInstance()
                        .getString("user_level", "0")
                        .length()>1) {
                    BooklistCreateActivity.start(context, 0, "", "");
                    initViews();
                } else {
                    ToastUtil.show("创建书单需普通等级到达10级");
                }
            }
        });

        myBooklistLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu_mine);
        myBooklistLayout.setOnClickListener(v -> {
            if (BaseApp.checkLogin(true)) {
                MyBooklistActivity.start(context);
                initViews();
            }
        });
        myCollectLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu_mycollect);
        myCollectLayout.setOnClickListener(v -> {
            if (BaseApp.checkLogin(true)) {
                MyCollectBooklistActivity.start(context);
                initViews();
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.popup_booklist_menu;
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
