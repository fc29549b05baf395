/*
 * Assigns ten fields of CommentDetailActivity from the inflated layout by id, each cast to the
 * type the field expects. It keeps the reply bar's view so unbind can remove its listener. The
 * title-bar icons are looked up here, but only the reply bar gets a click listener. unbind nulls
 * every field and the listener and must be called once.
 */
package com.sina.book.ui.activity.user.comment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

/**
 * Binds CommentDetailActivity's views; a tap on the reply bar goes to onViewClicked(View).
 */
public class CommentDetailActivity_ViewBinding<T extends CommentDetailActivity> implements Unbinder {
    /**
     * Null after unbind, and that null is what the guard in unbind tests for.
     */
    protected T target;

    /**
     * Held separately because unbind clears the activity's field before it detaches the listener.
     */
    private View viewLayoutCommentReply;

    public CommentDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different class. The
        // text argument names the field for that error.
        target.mTitlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", XRecyclerView.class);
        target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
        target.mButtonNetError = Utils.findRequiredViewAsType(source, R.id.button_net_error, "field 'mButtonNetError'", Button.class);
        target.mLayoutNetError = Utils.findRequiredViewAsType(source, R.id.layout_net_error, "field 'mLayoutNetError'", RelativeLayout.class);
        target.mEmptyLayout2 = Utils.findRequiredViewAsType(source, R.id.empty_layout2, "field 'mEmptyLayout2'", LinearLayout.class);
        target.mTvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'mTvCommentReply'", TextView.class);
        // Looked up as a plain View first so the same instance can be cast into the field and also
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.layout_comment_reply, "field 'mLayoutCommentReply' and method 'onViewClicked'");
        target.mLayoutCommentReply = Utils.castView(view, R.id.layout_comment_reply, "field 'mLayoutCommentReply'", LinearLayout.class);
        viewLayoutCommentReply = view;
        // Taps arriving in quick succession are debounced into a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Stops a second unbind from working on an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitlebarIvLeft = null;
        target.mTitlebarTvCenter = null;
        target.mTitlebarIvRight = null;
        target.mList = null;
        target.mLayoutParent = null;
        target.mButtonNetError = null;
        target.mLayoutNetError = null;
        target.mEmptyLayout2 = null;
        target.mTvCommentReply = null;
        target.mLayoutCommentReply = null;
        // Detaching the listener means the view no longer keeps the activity reachable.
        viewLayoutCommentReply.setOnClickListener(null);
        viewLayoutCommentReply = null;

        this.target = null;
    }
}
