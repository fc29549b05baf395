/*
 * Wires BookDetailActivity's annotated view fields and its click handler by looking up each view
 * by id in the given source view, and unbind undoes that wiring. The back, share, read and add
 * views each get a debouncing listener that forwards to onViewClicked. These four views are also
 * kept in fields so unbind can detach their listeners. Every lookup is required, so a missing id
 * or a wrong view type fails at binding time, with the quoted field description in the error.
 */
package com.sina.book.ui.activity.bookstore.bookdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.bookdetail.BookDetailHeader;
import com.sina.book.ui.view.bookdetail.BookIntroLayout;
import com.sina.book.ui.view.bookdetail.BookVoteLayout;
import com.sina.book.ui.view.bookdetail.CanListenerScroolView;
import com.sina.book.ui.view.bookdetail.CatalogLayout;
import com.sina.book.ui.view.modulelayout.CommentModuleLayout;
import com.sina.book.ui.view.modulelayout.GridBooksModuleLayout;
import com.sina.book.ui.view.modulelayout.OneBookModuleLayout;
import com.sina.book.ui.view.modulelayout.OneBookWithPopModuleLayout;

public class BookDetailActivity_ViewBinding<T extends BookDetailActivity> implements Unbinder {
  /**
   * Held until unbind sets it to null, which also marks the bindings as cleared.
   */
  protected T target;

  /**
   * This and the three view fields below are the clickable views, kept only so unbind can remove
   * their listeners.
   */
  private View viewTitlebarIvLeft;

  private View viewTitlebarIvRight;

  private View viewTvRead;

  private View viewTvAdd;

  /**
   * Each lookup throws if the id is absent from source, so the layout must contain every view
   * bound here.
   */
  public BookDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBookdetailheader = Utils.findRequiredViewAsType(source, R.id.bookdetailheader, "field 'mBookdetailheader'", BookDetailHeader.class);
    target.mBookintrolayout = Utils.findRequiredViewAsType(source, R.id.bookintrolayout, "field 'mBookintrolayout'", BookIntroLayout.class);
    target.mCataloglayout = Utils.findRequiredViewAsType(source, R.id.cataloglayout, "field 'mCataloglayout'", CatalogLayout.class);
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    // Found and cast in two steps because the same view feeds both the field and the click
    // listener; the description names both for the error text.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onViewClicked'");
    target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
    viewTitlebarIvLeft = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on add or share
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight' and method 'onViewClicked'");
    target.mTitlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
    viewTitlebarIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'mTvRead' and method 'onViewClicked'");
    target.mTvRead = Utils.castView(view, R.id.tv_read, "field 'mTvRead'", TextView.class);
    viewTvRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitlebarLayoutParent = Utils.findRequiredViewAsType(source, R.id.titlebar_layout_parent, "field 'mTitlebarLayoutParent'", RelativeLayout.class);
    target.mTvOwnerInfo = Utils.findRequiredViewAsType(source, R.id.tv_owner_info, "field 'mTvOwnerInfo'", TextView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", CanListenerScroolView.class);
    // Looked up without a cast because the field is a plain View.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.commentmodulelayout = Utils.findRequiredViewAsType(source, R.id.commentmodulelayout, "field 'commentmodulelayout'", CommentModuleLayout.class);
    target.advertisementlayout = Utils.findRequiredViewAsType(source, R.id.advertisementlayout, "field 'advertisementlayout'", FrameLayout.class);
    target.authorotherlayout = Utils.findRequiredViewAsType(source, R.id.authorotherlayout, "field 'authorotherlayout'", OneBookModuleLayout.class);
    target.likeotherlayout = Utils.findRequiredViewAsType(source, R.id.likeotherlayout, "field 'likeotherlayout'", GridBooksModuleLayout.class);
    target.bestcatelayout = Utils.findRequiredViewAsType(source, R.id.bestcatelayout, "field 'bestcatelayout'", OneBookWithPopModuleLayout.class);
    target.layoutAddBook = Utils.findRequiredViewAsType(source, R.id.layout_add_book, "field 'layoutAddBook'", LinearLayout.class);
    target.layoutNoNet = Utils.findRequiredViewAsType(source, R.id.layout_no_net, "field 'layoutNoNet'", LinearLayout.class);
    target.mTvLoadNet = Utils.findRequiredViewAsType(source, R.id.tv_load_net, "field 'mTvLoadNet'", TextView.class);
    target.mTvLoadRetry = Utils.findRequiredViewAsType(source, R.id.tv_load_retry, "field 'mTvLoadRetry'", TextView.class);
    target.ownerinfolayout = Utils.findRequiredViewAsType(source, R.id.ownerinfolayout, "field 'ownerinfolayout'", LinearLayout.class);
    target.mVotelayout = Utils.findRequiredViewAsType(source, R.id.votelayout, "field 'mVotelayout'", BookVoteLayout.class);
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the last step clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBookdetailheader = null;
    target.mBookintrolayout = null;
    target.mCataloglayout = null;
    target.mTitlebarTvCenter = null;
    target.mTitlebarIvLeft = null;
    target.mTitlebarIvRight = null;
    target.mTvRead = null;
    target.mTvAdd = null;
    target.mTitlebarLayoutParent = null;
    target.mTvOwnerInfo = null;
    target.mScrollview = null;
    target.mViewBg = null;
    target.commentmodulelayout = null;
    target.advertisementlayout = null;
    target.authorotherlayout = null;
    target.likeotherlayout = null;
    target.bestcatelayout = null;
    target.layoutAddBook = null;
    target.layoutNoNet = null;
    target.mTvLoadNet = null;
    target.mTvLoadRetry = null;
    target.ownerinfolayout = null;
    target.mVotelayout = null;
    target.mLayoutParent = null;

    // Each stored view has its listener set to null before its reference is dropped.
    viewTitlebarIvLeft.setOnClickListener(null);
    viewTitlebarIvLeft = null;
    viewTitlebarIvRight.setOnClickListener(null);
    viewTitlebarIvRight = null;
    viewTvRead.setOnClickListener(null);
    viewTvRead = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;

    // Clearing target makes any further unbind call fail the check above.
    this.target = null;
  }
}
