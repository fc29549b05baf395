/*
 * Connects ClassifyDetailActivity's annotated fields to views in its inflated layout. The
 * constructor looks up each id in source and stores the cast view into the matching field of
 * target; unbind clears those fields and the held target. Fields the activity fills itself, such
 * as headerFilterView and adapter, are not handled here.
 */
package com.sina.book.ui.activity.bookstore;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.MultiFilterView;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class ClassifyDetailActivity_ViewBinding<T extends ClassifyDetailActivity> implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks this binding as spent.
   */
  protected T target;

  public ClassifyDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, with the quoted field name in the message. A layout change that drops or
    // retypes a view therefore fails here at bind time rather than later in use.
    target.mMultiFilterView = Utils.findRequiredViewAsType(source, R.id.multiFilterView, "field 'mMultiFilterView'", MultiFilterView.class);
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    target.mTitlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
    target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
    target.mTitlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
    target.mTitlebarLayoutParent = Utils.findRequiredViewAsType(source, R.id.titlebar_layout_parent, "field 'mTitlebarLayoutParent'", LinearLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", XRecyclerView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'mTvButton'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mImageBookstore = Utils.findRequiredViewAsType(source, R.id.image_bookstore, "field 'mImageBookstore'", ImageView.class);
    target.mTextBookstore = Utils.findRequiredViewAsType(source, R.id.text_bookstore, "field 'mTextBookstore'", TextView.class);
    target.mButtonBookstore = Utils.findRequiredViewAsType(source, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
    target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
    target.mTvUserOptions = Utils.findRequiredViewAsType(source, R.id.tv_user_options, "field 'mTvUserOptions'", TextView.class);
    target.mLayoutOptionChoose = Utils.findRequiredViewAsType(source, R.id.layout_option_choose, "field 'mLayoutOptionChoose'", LinearLayout.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    target.mLayoutMulitFilter = Utils.findRequiredViewAsType(source, R.id.layout_mulit_filter, "field 'mLayoutMulitFilter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the views be collected with the layout; any later access to these
    // fields in the activity sees null.
    target.mMultiFilterView = null;
    target.mTitlebarTvCenter = null;
    target.mTitlebarIvLeft = null;
    target.mTitlebarIvRight = null;
    target.mTitlebarTvRight = null;
    target.mTitlebarLayoutParent = null;
    target.mList = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
    target.mTvButton = null;
    target.mEmptyLayout = null;
    target.mImageBookstore = null;
    target.mTextBookstore = null;
    target.mButtonBookstore = null;
    target.mLayoutBookstore = null;
    target.mTvUserOptions = null;
    target.mLayoutOptionChoose = null;
    target.mLayoutTitle = null;
    target.mLayoutMulitFilter = null;

    // Clearing target last makes this instance unusable, which the check above enforces on the
    // next call.
    this.target = null;
  }
}
