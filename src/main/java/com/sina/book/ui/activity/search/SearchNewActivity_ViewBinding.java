/*
 * Fills SearchNewActivity's seventeen view fields by id and attaches debouncing click listeners to
 * seven views, and onClick tells those seven apart by view id. Four of the clickable views are
 * also fields. The other three, titlebar_search_right, layout_clear_history and
 * layout_refresh_hot, are looked up only to attach their listeners. unbind nulls every field,
 * removes all seven listeners and drops the target, and calling it again throws
 * IllegalStateException.
 */
package com.sina.book.ui.activity.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

/**
 * Binds SearchNewActivity's views and routes the listed clicks to its single onClick(View).
 */
public class SearchNewActivity_ViewBinding<T extends SearchNewActivity> implements Unbinder {
    protected T target;

    /**
     * Each clickable view is held here so that unbind can detach its listener; for the three views
     * that are not fields, this is the only reference the binding keeps.
     */
    private View viewTitlebarIvLeft;
    private View viewImgClearSearch;
    private View viewTextClearHistory;
    private View viewTextRefreshHot;
    private View viewTitlebarSearchRight;
    private View viewLayoutClearHistory;
    private View viewLayoutRefreshHot;

    public SearchNewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Any id missing from source makes the lookup throw, with the quoted field name in the
        // message.
        target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
        target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        viewTitlebarIvLeft = view;
        // The debouncing listener ignores a click that arrives before the previous click has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleEditCenter = Utils.findRequiredViewAsType(source, R.id.title_edit_center, "field 'titleEditCenter'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear_search, "field 'imgClearSearch' and method 'onClick'");
        target.imgClearSearch = Utils.castView(view, R.id.img_clear_search, "field 'imgClearSearch'", ImageView.class);
        viewImgClearSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutHotAndHistory = Utils.findRequiredViewAsType(source, R.id.layout_hot_and_history, "field 'layoutHotAndHistory'", LinearLayout.class);
        target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layoutHistory'", LinearLayout.class);
        target.tagHistory = Utils.findRequiredViewAsType(source, R.id.tag_history, "field 'tagHistory'", TagView.class);
        view = Utils.findRequiredView(source, R.id.text_clear_history, "field 'textClearHistory' and method 'onClick'");
        target.textClearHistory = Utils.castView(view, R.id.text_clear_history, "field 'textClearHistory'", TextView.class);
        viewTextClearHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutHot = Utils.findRequiredViewAsType(source, R.id.layout_hot, "field 'layoutHot'", LinearLayout.class);
        target.tagHot = Utils.findRequiredViewAsType(source, R.id.tag_hot, "field 'tagHot'", TagView.class);
        // The refresh icon gets no listener here; refresh taps reach onClick through
        // text_refresh_hot and layout_refresh_hot instead.
        target.mIvRefreshHot = Utils.findRequiredViewAsType(source, R.id.iv_refresh_hot, "field 'mIvRefreshHot'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.text_refresh_hot, "field 'txtRefreshHot' and method 'onClick'");
        target.txtRefreshHot = Utils.castView(view, R.id.text_refresh_hot, "field 'txtRefreshHot'", TextView.class);
        viewTextRefreshHot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", RelativeLayout.class);
        // btnRefresh is bound only as a field; this binding attaches no click listener to it.
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        target.layoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layoutResult'", FrameLayout.class);
        target.recyclerResult = Utils.findRequiredViewAsType(source, R.id.recycler_result, "field 'recyclerResult'", XRecyclerView.class);
        // ivSearchRight is only a field; taps on the search action come through the separate
        // titlebar_search_right view below.
        target.ivSearchRight = Utils.findRequiredViewAsType(source, R.id.iv_search_right, "field 'ivSearchRight'", ImageView.class);
        // The description names only the method, because this view is needed only for its
        // listener.
        view = Utils.findRequiredView(source, R.id.titlebar_search_right, "method 'onClick'");
        viewTitlebarSearchRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Clear-history taps can come from either layout_clear_history or text_clear_history, and
        // onClick receives whichever one was tapped, with its own id.
        view = Utils.findRequiredView(source, R.id.layout_clear_history, "method 'onClick'");
        viewLayoutClearHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // In the same way, refresh taps can come from either layout_refresh_hot or
        // text_refresh_hot.
        view = Utils.findRequiredView(source, R.id.layout_refresh_hot, "method 'onClick'");
        viewLayoutRefreshHot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutTitle = null;
        target.titlebarIvLeft = null;
        target.titleEditCenter = null;
        target.imgClearSearch = null;
        target.layoutHotAndHistory = null;
        target.layoutHistory = null;
        target.tagHistory = null;
        target.textClearHistory = null;
        target.layoutHot = null;
        target.tagHot = null;
        target.mIvRefreshHot = null;
        target.txtRefreshHot = null;
        target.layoutError = null;
        target.btnRefresh = null;
        target.layoutResult = null;
        target.recyclerResult = null;
        target.ivSearchRight = null;
        // Every listener is detached before its reference is dropped, so no view is left calling
        // into a target that has been released.
        viewTitlebarIvLeft.setOnClickListener(null);
        viewTitlebarIvLeft = null;
        viewImgClearSearch.setOnClickListener(null);
        viewImgClearSearch = null;
        viewTextClearHistory.setOnClickListener(null);
        viewTextClearHistory = null;
        viewTextRefreshHot.setOnClickListener(null);
        viewTextRefreshHot = null;
        viewTitlebarSearchRight.setOnClickListener(null);
        viewTitlebarSearchRight = null;
        viewLayoutClearHistory.setOnClickListener(null);
        viewLayoutClearHistory = null;
        viewLayoutRefreshHot.setOnClickListener(null);
        viewLayoutRefreshHot = null;

        this.target = null;
    }
}
