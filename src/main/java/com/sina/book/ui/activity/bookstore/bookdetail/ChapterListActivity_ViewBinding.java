/*
 * Fills the ten view fields of a ChapterListActivity from a view hierarchy and clears them again.
 * The constructor looks up each view by resource id, requiring it to be present and of the
 * declared type, and keeps the activity as its target. unbind sets every field and the target to
 * null, so it can succeed once per binding, and it must come after the constructor.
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

public class ChapterListActivity_ViewBinding<T extends ChapterListActivity> implements Unbinder {

    protected T target;

    /**
     * Butter Knife's findRequiredViewAsType fails with an error naming the quoted field if the id
     * is missing or the view has a different type, so a layout without any one of these ids cannot
     * be bound.
     */
    public ChapterListActivity_ViewBinding(T target, View source) {
        this.target = target;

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
        // A null target means unbind already ran, and the second call is rejected with
        // IllegalStateException.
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

        // Dropping the target releases the activity and makes any later unbind fail at the check
        // above.
        this.target = null;
    }

}
