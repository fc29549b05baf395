/*
 * Connects BookCommentDetailActivity's annotated fields to views in the inflated layout and routes
 * two of them to onViewClicked. The constructor finds each required view by id in source and
 * assigns it to the target. The back icon and the reply layout get debouncing click listeners and
 * are kept so unbind can detach them. unbind nulls every field and listener and clears target; a
 * second call throws.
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

public class BookCommentDetailActivity_ViewBinding<T extends BookCommentDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the back icon.
     */
    private View leftIconView;

    /**
     * Kept only so unbind can remove the click listener from the reply layout.
     */
    private View replyView;

    public BookCommentDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredView throws if the id is absent from source; the description
        // string only names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onViewClicked'");
        target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        leftIconView = view;
        // The DebouncingOnClickListener ignores a click that arrives while another debounced click
        // is still being handled, so a double tap on back calls onViewClicked once.
        leftIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
        target.mTitlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", XRecyclerView.class);
        target.mTvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'mTvCommentReply'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_comment_reply, "field 'mLayoutCommentReply' and method 'onViewClicked'");
        target.mLayoutCommentReply = Utils.castView(view, R.id.layout_comment_reply, "field 'mLayoutCommentReply'", LinearLayout.class);
        replyView = view;
        replyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
        target.mEmptyLayout2 = Utils.findRequiredViewAsType(source, R.id.empty_layout_2, "field 'mEmptyLayout2'", LinearLayout.class);
        target.mButtonNetError = Utils.findRequiredViewAsType(source, R.id.button_net_error, "field 'mButtonNetError'", Button.class);
        target.mLayoutNetError = Utils.findRequiredViewAsType(source, R.id.layout_net_error, "field 'mLayoutNetError'", RelativeLayout.class);
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it twice fails here instead of
        // touching the cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitlebarIvLeft = null;
        target.mTitlebarTvCenter = null;
        target.mTitlebarIvRight = null;
        target.mTitlebarTvRight = null;
        target.mList = null;
        target.mTvCommentReply = null;
        target.mLayoutCommentReply = null;
        target.mLayoutParent = null;
        target.mEmptyLayout2 = null;
        target.mButtonNetError = null;
        target.mLayoutNetError = null;
        target.mIvEmpty = null;
        target.mTvEmpty = null;

        // Listeners are removed before the references are dropped so the views no longer call back
        // into the target after unbinding.
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        replyView.setOnClickListener(null);
        replyView = null;

        this.target = null;
    }
}
