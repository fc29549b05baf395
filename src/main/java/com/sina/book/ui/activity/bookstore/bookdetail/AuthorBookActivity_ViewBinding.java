/*
 * Connects an AuthorBookActivity to its layout in the ButterKnife manner. The constructor looks up
 * ten required views by id in source, casts each to its field's type and writes it into the
 * activity. No click handlers are bound here, because the activity sets its own listeners in code.
 * unbind nulls the same ten fields and then drops the target.
 */
package com.sina.book.ui.activity.bookstore.bookdetail;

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

public class AuthorBookActivity_ViewBinding<T extends AuthorBookActivity> implements Unbinder {
    protected T target;

    public AuthorBookActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source, and the description string names the
        // field in that error.
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        target.mTitlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
        target.mTitlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", XRecyclerView.class);
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        target.mButtonBookstore = Utils.findRequiredViewAsType(source, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
        target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice: the target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitlebarTvCenter = null;
        target.mTitlebarIvLeft = null;
        target.mTitlebarIvRight = null;
        target.mTitlebarTvRight = null;
        target.mList = null;
        target.mIvEmpty = null;
        target.mTvEmpty = null;
        target.mEmptyLayout = null;
        target.mButtonBookstore = null;
        target.mLayoutBookstore = null;

        // Clearing the target is what makes a later unbind call fail the check above.
        this.target = null;
    }
}
