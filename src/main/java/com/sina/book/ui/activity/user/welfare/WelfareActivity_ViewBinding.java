/*
 * Binds the ten view fields of WelfareActivity by resource ID and clears them again. The
 * constructor assigns each field straight on the target, and unbind sets the same fields to null
 * and then drops the target. The two calls must come in that order and unbind may run only once.
 */
package com.sina.book.ui.activity.user.welfare;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class WelfareActivity_ViewBinding<T extends WelfareActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup goes through ButterKnife's required-view helper, which fails with an exception
     * that uses the quoted field description if the view is absent or of another type.
     */
    public WelfareActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
        target.mTitlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.rec, "field 'mRecyclerview'", XRecyclerView.class);
        target.mButtonBookstore = Utils.findRequiredViewAsType(source, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
        target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
        target.mImageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'mImageEmpty'", ImageView.class);
        target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitlebarIvLeft = null;
        target.mTitlebarTvCenter = null;
        target.mTitlebarIvRight = null;
        target.mTitlebarTvRight = null;
        target.mRecyclerview = null;
        target.mButtonBookstore = null;
        target.mLayoutBookstore = null;
        target.mImageEmpty = null;
        target.mTextEmpty = null;
        target.mEmptyLayout = null;

        // Dropping the target is what marks this binding as used up for the check above.
        this.target = null;
    }
}
