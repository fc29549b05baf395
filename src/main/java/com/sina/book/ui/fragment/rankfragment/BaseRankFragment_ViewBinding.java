/*
 * Wires BaseRankFragment's annotated fields to the views in a given root, and forwards taps on the
 * week-rank layout to target.onClick through a debouncing listener. The constructor looks up each
 * required view by id and casts it. unbind reverses all of this: it nulls the fields, removes the
 * click listener and drops the target.
 */
package com.sina.book.ui.fragment.rankfragment;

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

public class BaseRankFragment_ViewBinding<T extends BaseRankFragment> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View clickView;

  public BaseRankFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recycler_view_left, "field 'mRecyclerViewLeft'", XRecyclerView.class);
    target.mRecyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recycler_view_right, "field 'mRecyclerViewRight'", XRecyclerView.class);
    target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
    target.mButtonBookstore = Utils.findRequiredViewAsType(source, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    View view;
    // Looked up once as a plain View, so the same instance becomes both the typed field and the
    // click source kept for unbinding.
    view = Utils.findRequiredView(source, R.id.layout_week_rank, "field 'mLayoutWeekRank' and method 'onClick'");
    target.mLayoutWeekRank = Utils.castView(view, R.id.layout_week_rank, "field 'mLayoutWeekRank'", RelativeLayout.class);
    clickView = view;
    // The debouncing listener stops rapid repeated taps from calling onClick several times in
    // quick succession.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvWeekRankArrow = Utils.findRequiredViewAsType(source, R.id.iv_week_rank_arrow, "field 'mIvWeekRankArrow'", ImageView.class);
    target.mTvWeekRank = Utils.findRequiredViewAsType(source, R.id.tv_week_rank, "field 'mTvWeekRank'", TextView.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerViewLeft = null;
    target.mRecyclerViewRight = null;
    target.mLayoutBookstore = null;
    target.mButtonBookstore = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
    target.mEmptyLayout = null;
    target.mLayoutWeekRank = null;
    target.mIvWeekRankArrow = null;
    target.mTvWeekRank = null;
    target.layoutParent = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
