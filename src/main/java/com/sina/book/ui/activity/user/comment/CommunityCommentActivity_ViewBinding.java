/*
 * Assigns CommunityCommentActivity's title bar, list and empty-view fields from the inflated
 * layout and routes back-icon taps to its onClick. unbind clears the fields and the listener, and
 * calling it twice throws.
 */
package com.sina.book.ui.activity.user.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class CommunityCommentActivity_ViewBinding<T extends CommunityCommentActivity> implements Unbinder {
    protected T target;
    private View titlebarIvLeftView;

    /**
     * Each lookup throws with the quoted field name if the id is missing or the view is not of the
     * expected class.
     */
    public CommunityCommentActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onClick'");
        target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        // Remembered so unbind can still reach the view after the activity's field has been
        // nulled.
        titlebarIvLeftView = view;
        // Debounced: rapid repeat taps produce one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", XRecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitlebarIvLeft = null;
        target.mTitlebarTvCenter = null;
        target.mTitlebarIvRight = null;
        target.mList = null;
        target.mEmptyLayout = null;
        // Without this the view's listener would keep a reference to the activity after unbind.
        titlebarIvLeftView.setOnClickListener(null);
        titlebarIvLeftView = null;
        this.target = null;
    }
}
