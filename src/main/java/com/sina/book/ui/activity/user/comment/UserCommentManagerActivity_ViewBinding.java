/*
 * Assigns UserCommentManagerActivity's eight view fields from the inflated layout. One shared
 * click listener is attached to the back icon and the three tab labels, forwarding to onClick.
 * unbind nulls the fields, removes the listener from those four views, and throws if called twice.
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

public class UserCommentManagerActivity_ViewBinding<T extends UserCommentManagerActivity> implements Unbinder {
    protected T target;
    /**
     * Slots in order: back icon, comment tab, reply tab, zan tab. The constructor fills all four,
     * so unbind's loop never meets a null.
     */
    private View[] clickViews = new View[4];

    public UserCommentManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // One debounced listener instance serves all four views; rapid repeat taps on them produce
        // one onClick.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        View view;
        // Each lookup throws with the quoted field name if the id is missing or the view has
        // another class.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onClick'");
        target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        clickViews[0] = view;
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_tab_comment, "field 'mTvTabComment' and method 'onClick'");
        target.mTvTabComment = Utils.castView(view, R.id.tv_tab_comment, "field 'mTvTabComment'", TextView.class);
        clickViews[1] = view;
        view = Utils.findRequiredView(source, R.id.tv_tab_reply, "field 'mTvTabReply' and method 'onClick'");
        target.mTvTabReply = Utils.castView(view, R.id.tv_tab_reply, "field 'mTvTabReply'", TextView.class);
        clickViews[2] = view;
        view = Utils.findRequiredView(source, R.id.tv_tab_zan, "field 'mTvTabZan' and method 'onClick'");
        target.mTvTabZan = Utils.castView(view, R.id.tv_tab_zan, "field 'mTvTabZan'", TextView.class);
        clickViews[3] = view;
        // Runs after all four slots are filled.
        for (View clickView : clickViews) {
            clickView.setOnClickListener(listener);
        }
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", XRecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitlebarIvLeft = null;
        target.mTitlebarTvCenter = null;
        target.mTitlebarIvRight = null;
        target.mTvTabComment = null;
        target.mTvTabReply = null;
        target.mTvTabZan = null;
        target.mList = null;
        target.mEmptyLayout = null;
        // Detaching each listener drops the shared listener's reference to the activity.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
        this.target = null;
    }
}
