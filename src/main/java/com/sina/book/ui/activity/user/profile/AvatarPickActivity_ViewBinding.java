/*
 * Connects the avatar picker's layout to its activity by looking up ten views by ID in the source
 * view and storing each on the target. Four of them get click listeners that all call the
 * activity's onClick: the left title icon, the folder row, the menu text and the menu click area.
 * unbind nulls the ten fields, removes the four listeners and clears the target, and throws if it
 * is called a second time.
 */
package com.sina.book.ui.activity.user.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;

public class AvatarPickActivity_ViewBinding<T extends AvatarPickActivity> implements Unbinder {
    protected T target;
    /**
     * These four fields keep the clickable views so unbind can detach their listeners after the
     * activity's fields are nulled.
     */
    private View titlebarIvLeftView;
    private View layoutFoldersView;
    private View textMenuView;
    private View layoutMenuClickAreaView;

    public AvatarPickActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // Throws if titlebar_iv_left is missing from the layout; castView on the next line throws
        // if that view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
        target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        titlebarIvLeftView = view;
        // The listener is debounced, so a rapid second tap is dropped before it reaches onClick,
        // which branches on the view's ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
        // The avatar grid has ID recycler_avatar but is stored in the field recyclerView; the
        // folder list bound further down is a separate RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_avatar, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_folders, "field 'layoutFolders' and method 'onClick'");
        target.layoutFolders = Utils.castView(view, R.id.layout_folders, "field 'layoutFolders'", RelativeLayout.class);
        layoutFoldersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerViewFolders = Utils.findRequiredViewAsType(source, R.id.recycler_folders, "field 'recyclerViewFolders'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.text_menu, "field 'textMenu' and method 'onClick'");
        target.textMenu = Utils.castView(view, R.id.text_menu, "field 'textMenu'", TextView.class);
        textMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
        target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layoutMenu'", RelativeLayout.class);
        // layoutMenuClickArea is the clickable view for the menu, while layoutMenu itself is bound
        // without a listener.
        view = Utils.findRequiredView(source, R.id.layout_menu_click_area, "field 'layoutMenuClickArea' and method 'onClick'");
        target.layoutMenuClickArea = Utils.castView(view, R.id.layout_menu_click_area, "field 'layoutMenuClickArea'", RelativeLayout.class);
        layoutMenuClickAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so this rejects a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titlebarIvLeft = null;
        target.titlebarIvRight = null;
        target.titlebarTvCenter = null;
        target.recyclerView = null;
        target.layoutFolders = null;
        target.recyclerViewFolders = null;
        target.textMenu = null;
        target.imgMenu = null;
        target.layoutMenu = null;
        target.layoutMenuClickArea = null;
        titlebarIvLeftView.setOnClickListener(null);

        titlebarIvLeftView = null;
        layoutFoldersView.setOnClickListener(null);
        layoutFoldersView = null;
        textMenuView.setOnClickListener(null);
        textMenuView = null;
        layoutMenuClickAreaView.setOnClickListener(null);
        layoutMenuClickAreaView = null;
        // Clearing target last lets the check above detect any later call.
        this.target = null;
    }
}
