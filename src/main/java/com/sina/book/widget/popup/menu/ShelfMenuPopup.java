/*
 * Shelf menu popup whose four entries each call their abstract handler and then onClose, so a
 * subclass only supplies the actions and the closing. Its views come from popup_shelf_menu through
 * BasePopupWindow's contentView. The popup wraps its content in both directions.
 */
package com.sina.book.widget.popup.menu;

import android.content.Context;
import android.view.ViewGroup;

import com.sina.book.R;
import com.sina.book.widget.popup.BasePopupWindow;

/**
 * 书架右上角菜单：导入本地书、编辑书架、阅读历史、云端同步。点选一项后回调并关闭（onClose）
 */
public abstract class ShelfMenuPopup extends BasePopupWindow {

    public ShelfMenuPopup(Context context, ViewGroup parent) {
        super(context, parent);
        // Called after super so the click listeners are attached to contentView once the base
        // class has set it up.
        initViews();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // Each handler runs before onClose, so the action starts while the menu is still up.
        contentView.findViewById(R.id.tv_menu_import).setOnClickListener(v -> {
            onImportClick();
            onClose();
        });
        contentView.findViewById(R.id.tv_menu_edit).setOnClickListener(v -> {
            onEditClick();
            onClose();
        });
        contentView.findViewById(R.id.tv_menu_history).setOnClickListener(v -> {
            onHistoryClick();
            onClose();
        });
        contentView.findViewById(R.id.tv_menu_cloud).setOnClickListener(v -> {
            onCloudSyncClick();
            onClose();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_shelf_menu;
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

    protected abstract void onImportClick();

    protected abstract void onEditClick();

    protected abstract void onHistoryClick();

    protected abstract void onCloudSyncClick();

    /** 关闭菜单 */
    protected abstract void onClose();
}
