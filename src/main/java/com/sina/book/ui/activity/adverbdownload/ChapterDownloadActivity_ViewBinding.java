/*
 * Copies view references from the inflated layout into the activity's fields when constructed, and
 * clears them all in unbind. Butter Knife's Utils helper casts each view to its field's type; the
 * quoted field name appears only in the error raised for a missing id or a wrong type. Each
 * construction pairs with exactly one unbind: the target is kept until unbind and cleared after
 * it.
 */
package com.sina.book.ui.activity.adverbdownload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.CustomProgressBar;

/**
 * Binds ChapterDownloadActivity's views by id. Each lookup throws if its id is missing from the layout.
 */
public class ChapterDownloadActivity_ViewBinding<T extends ChapterDownloadActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    protected T target;

    /**
     * source is the view tree the ids are looked up in, so it must already be inflated.
     */
    public ChapterDownloadActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The cast is checked at runtime, so changing a layout element's type without changing the
        // field's type fails here rather than later.
        target.mButtonBookstore = Utils.findRequiredViewAsType(source, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
        target.mImageBookstore = Utils.findRequiredViewAsType(source, R.id.imageview_bookstore, "field 'mImageBookstore'", ImageView.class);
        target.mTextBookstore = Utils.findRequiredViewAsType(source, R.id.textview_bookstore, "field 'mTextBookstore'", TextView.class);
        target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
        // Only the reference is stored; the RecyclerView gets no adapter or layout manager here.
        target.mXrcDownload = Utils.findRequiredViewAsType(source, R.id.xrc_download, "field 'mXrcDownload'", RecyclerView.class);
        target.mBtBuywithdownload = Utils.findRequiredViewAsType(source, R.id.bt_buywithdownload, "field 'mBtBuywithdownload'", Button.class);
        target.mTvChooseNum = Utils.findRequiredViewAsType(source, R.id.tv_choose_num, "field 'mTvChooseNum'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'mLayoutPrice'", LinearLayout.class);
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        target.mTitlebarDownloadChoose = Utils.findRequiredViewAsType(source, R.id.titlebar_download_choose, "field 'mTitlebarDownloadChoose'", TextView.class);
        target.mTitlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        // CustomProgressBar is the app's own view class, so the layout must declare that type or a
        // subclass of it.
        target.mTitlebarPbDownload = Utils.findRequiredViewAsType(source, R.id.titlebar_pb_download, "field 'mTitlebarPbDownload'", CustomProgressBar.class);
        target.mTitlebarIvDownload = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_download, "field 'mTitlebarIvDownload'", ImageView.class);
        target.mLayoutDownload = Utils.findRequiredViewAsType(source, R.id.layout_download, "field 'mLayoutDownload'", RelativeLayout.class);
        target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
        target.mIvDownloadExplain = Utils.findRequiredViewAsType(source, R.id.iv_download_explain, "field 'mIvDownloadExplain'", ImageView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
        target.mLayoutNetNoconnetc = Utils.findRequiredViewAsType(source, R.id.layout_net_noconnetc, "field 'mLayoutNetNoconnetc'", LinearLayout.class);
        target.mTvWholeExp = Utils.findRequiredViewAsType(source, R.id.tv_wholeExp, "field 'mTvWholeExp'", TextView.class);
        target.mTvPriceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_priceDiscount, "field 'mTvPriceDiscount'", TextView.class);
        // This is the last lookup; if an earlier one throws, the fields after it stay unassigned.
        target.mContentlayout = Utils.findRequiredViewAsType(source, R.id.contentlayout, "field 'mContentlayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so that the null check and the clearing work on one reference.
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the views, and the context they hold, be released while the
        // activity object lives on; code using these fields afterwards sees null.
        target.mButtonBookstore = null;
        target.mImageBookstore = null;
        target.mTextBookstore = null;
        target.mLayoutBookstore = null;
        target.mXrcDownload = null;
        target.mBtBuywithdownload = null;
        target.mTvChooseNum = null;
        target.mTvPrice = null;
        target.mLayoutPrice = null;
        target.mTitlebarTvCenter = null;
        target.mTitlebarDownloadChoose = null;
        target.mTitlebarIvLeft = null;
        target.mTitlebarPbDownload = null;
        target.mTitlebarIvDownload = null;
        target.mLayoutDownload = null;
        target.mLayoutTitle = null;
        target.mIvDownloadExplain = null;
        target.mLayout = null;
        target.mLayoutNetNoconnetc = null;
        target.mTvWholeExp = null;
        target.mTvPriceDiscount = null;
        target.mContentlayout = null;

        // Cleared last; this is what makes any later unbind call throw.
        this.target = null;
    }
}
