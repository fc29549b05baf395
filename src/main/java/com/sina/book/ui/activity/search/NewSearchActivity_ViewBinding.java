/*
 * Binds the search screen's views to fields of a NewSearchActivity with ButterKnife, and routes
 * clicks on many of those views to the activity's single onClick method. The constructor looks up
 * every view by id under the given root, casts it to its declared widget type and stores it on the
 * target. For each clickable view it also keeps a private reference and attaches a debouncing
 * listener. unbind() undoes all of this in a fixed order: target fields first, then listeners and
 * private references, then the target itself. A second unbind() call throws.
 */
package com.sina.book.ui.activity.search;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

/**
 * The bound type is generic, so a subclass of NewSearchActivity can be bound the same way, because
 * every assignment goes through T. The fields it writes are assigned directly, so they must be
 * visible from this package (not private) on the activity.
 */
public class NewSearchActivity_ViewBinding<T extends NewSearchActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind() clears it. A null value here is the only marker that
   * bindings were already released, and unbind() checks for it.
   */
  protected T target;

  /**
   * This field and the other private View fields keep their own reference to each view that got a
   * click listener. unbind() nulls the target's copies before it removes listeners, so by then
   * these fields are the only remaining path back to those views.
   */
  private View viewTitlebarIvLeft;

  private View viewTitlebarSearchRight;

  private View viewImgClearSearch;

  private View viewTextRefreshHot;

  private View viewLayoutRefreshHot;

  private View viewTextClearHistory;

  private View viewLayoutClearHistory;

  private View viewTvGirl2;

  private View viewTvGirl3;

  private View viewTvGirl5;

  private View viewTvGirl6;

  private View viewTvPublic2;

  private View viewTvPublic3;

  private View viewTvBoy6;

  private View viewTvBoy3;

  private View viewTvBoy2;

  private View viewTvBoy5;

  private View viewTvPriceFree;

  private View viewTvPriceDiscount;

  private View viewTvStatusUpdate;

  private View viewTvBoy1;

  private View viewTvBoy4;

  private View viewTvGirl1;

  private View viewTvGirl4;

  private View viewTvPublic1;

  private View viewTvStatusFinish;

  private View viewTvReset;

  private View viewTvDo;

  /**
   * Steps run in declaration order against source, the root to search under. If a lookup throws
   * partway through, the target fields and listeners set before that point stay in place, and the
   * binding object is never returned.
   */
  public NewSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This scratch variable is reused for every view that needs both a typed field and a click
    // listener: first the raw lookup result, then the listener target.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source, and the
    // description string goes into the message. For example, a layout without R.id.tv_reset would
    // fail at the tv_reset lookup with a message naming field 'mTvReset' and method 'onClick'.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onClick'");
    // castView checks the found view against the declared class (here ImageView) and throws
    // IllegalStateException naming the field if the layout used an incompatible widget, instead of
    // failing later at a ClassCastException inside the activity.
    target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
    // Stored so unbind() can detach the listener even after the target's own field has been
    // nulled.
    viewTitlebarIvLeft = view;
    // ButterKnife's DebouncingOnClickListener keeps a flag shared by all its instances and
    // re-enables it with a post to the main thread. A second tap arriving before that post runs is
    // dropped, even on a different bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each clickable view calls the same target.onClick with itself as the argument. Any
        // behaviour that differs per view has to come from inspecting that View, for example its
        // id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_search_right, "field 'mTitlebarSearchRight' and method 'onClick'");
    target.mTitlebarSearchRight = Utils.castView(view, R.id.titlebar_search_right, "field 'mTitlebarSearchRight'", ImageView.class);
    viewTitlebarSearchRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which does the lookup and the type
    // check in one call with the same exceptions. They get no private reference, because unbind()
    // has no listener to remove from them.
    target.mTitlebarEditCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_edit_center, "field 'mTitlebarEditCenter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear_search, "field 'mImgClearSearch' and method 'onClick'");
    target.mImgClearSearch = Utils.castView(view, R.id.img_clear_search, "field 'mImgClearSearch'", ImageView.class);
    viewImgClearSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title row, result list, result container and hot-refresh icon are only stored, not
    // wired. Touch handling on them, if any, is set up by the activity itself.
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
    target.mRecyclerResult = Utils.findRequiredViewAsType(source, R.id.recycler_result, "field 'mRecyclerResult'", XRecyclerView.class);
    target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", FrameLayout.class);
    target.mIvRefreshHot = Utils.findRequiredViewAsType(source, R.id.iv_refresh_hot, "field 'mIvRefreshHot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_refresh_hot, "field 'mTextRefreshHot' and method 'onClick'");
    target.mTextRefreshHot = Utils.castView(view, R.id.text_refresh_hot, "field 'mTextRefreshHot'", TextView.class);
    viewTextRefreshHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_refresh_hot, "field 'mLayoutRefreshHot' and method 'onClick'");
    target.mLayoutRefreshHot = Utils.castView(view, R.id.layout_refresh_hot, "field 'mLayoutRefreshHot'", LinearLayout.class);
    viewLayoutRefreshHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both the layout id and the inner TagView id are looked up independently under source. The
    // binding does not check that the tag view actually sits inside this layout.
    target.mLayoutHot = Utils.findRequiredViewAsType(source, R.id.layout_hot, "field 'mLayoutHot'", LinearLayout.class);
    target.mTagHot = Utils.findRequiredViewAsType(source, R.id.tag_hot, "field 'mTagHot'", TagView.class);
    view = Utils.findRequiredView(source, R.id.text_clear_history, "field 'mTextClearHistory' and method 'onClick'");
    target.mTextClearHistory = Utils.castView(view, R.id.text_clear_history, "field 'mTextClearHistory'", TextView.class);
    viewTextClearHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_history, "field 'mLayoutClearHistory' and method 'onClick'");
    target.mLayoutClearHistory = Utils.castView(view, R.id.layout_clear_history, "field 'mLayoutClearHistory'", LinearLayout.class);
    viewLayoutClearHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The history section mirrors the hot section: a container plus a TagView. The clear-history
    // text and its surrounding layout, bound just above, both feed the same onClick.
    target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'mLayoutHistory'", LinearLayout.class);
    target.mTagHistory = Utils.findRequiredViewAsType(source, R.id.tag_history, "field 'mTagHistory'", TagView.class);
    target.mLayoutHotOrHistory = Utils.findRequiredViewAsType(source, R.id.layout_hot_or_history, "field 'mLayoutHotOrHistory'", LinearLayout.class);
    // The no-network image and text, the refresh button and the error container are stored without
    // listeners. mBtnRefresh in particular gets no onClick here, despite being a Button.
    target.mImgNoNet = Utils.findRequiredViewAsType(source, R.id.img_no_net, "field 'mImgNoNet'", ImageView.class);
    target.mTextNoNet = Utils.findRequiredViewAsType(source, R.id.text_no_net, "field 'mTextNoNet'", TextView.class);
    target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", RelativeLayout.class);
    // The tv_girl, tv_public and tv_boy lookups run in the order written here, not in numeric
    // order. The order only matters for which missing id is reported first, since each lookup
    // throws before the next one runs.
    view = Utils.findRequiredView(source, R.id.tv_girl_2, "field 'mTvGirl2' and method 'onClick'");
    target.mTvGirl2 = Utils.castView(view, R.id.tv_girl_2, "field 'mTvGirl2'", TextView.class);
    viewTvGirl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_girl_3, "field 'mTvGirl3' and method 'onClick'");
    target.mTvGirl3 = Utils.castView(view, R.id.tv_girl_3, "field 'mTvGirl3'", TextView.class);
    viewTvGirl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_girl_5, "field 'mTvGirl5' and method 'onClick'");
    target.mTvGirl5 = Utils.castView(view, R.id.tv_girl_5, "field 'mTvGirl5'", TextView.class);
    viewTvGirl5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_girl_6, "field 'mTvGirl6' and method 'onClick'");
    target.mTvGirl6 = Utils.castView(view, R.id.tv_girl_6, "field 'mTvGirl6'", TextView.class);
    viewTvGirl6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_public_2, "field 'mTvPublic2' and method 'onClick'");
    target.mTvPublic2 = Utils.castView(view, R.id.tv_public_2, "field 'mTvPublic2'", TextView.class);
    viewTvPublic2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_public_3, "field 'mTvPublic3' and method 'onClick'");
    target.mTvPublic3 = Utils.castView(view, R.id.tv_public_3, "field 'mTvPublic3'", TextView.class);
    viewTvPublic3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boy_6, "field 'mTvBoy6' and method 'onClick'");
    target.mTvBoy6 = Utils.castView(view, R.id.tv_boy_6, "field 'mTvBoy6'", TextView.class);
    viewTvBoy6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boy_3, "field 'mTvBoy3' and method 'onClick'");
    target.mTvBoy3 = Utils.castView(view, R.id.tv_boy_3, "field 'mTvBoy3'", TextView.class);
    viewTvBoy3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boy_2, "field 'mTvBoy2' and method 'onClick'");
    target.mTvBoy2 = Utils.castView(view, R.id.tv_boy_2, "field 'mTvBoy2'", TextView.class);
    viewTvBoy2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boy_5, "field 'mTvBoy5' and method 'onClick'");
    target.mTvBoy5 = Utils.castView(view, R.id.tv_boy_5, "field 'mTvBoy5'", TextView.class);
    viewTvBoy5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The textView ids are bound as plain TextViews with no listener. Their field names copy the
    // raw layout ids unchanged.
    target.mTextView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'mTextView5'", TextView.class);
    // The price and status views below are wired the same way as the category views: typed field,
    // private reference, debounced click forwarded to onClick.
    view = Utils.findRequiredView(source, R.id.tv_price_free, "field 'mTvPriceFree' and method 'onClick'");
    target.mTvPriceFree = Utils.castView(view, R.id.tv_price_free, "field 'mTvPriceFree'", TextView.class);
    viewTvPriceFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_discount, "field 'mTvPriceDiscount' and method 'onClick'");
    target.mTvPriceDiscount = Utils.castView(view, R.id.tv_price_discount, "field 'mTvPriceDiscount'", TextView.class);
    viewTvPriceDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_status_update, "field 'mTvStatusUpdate' and method 'onClick'");
    target.mTvStatusUpdate = Utils.castView(view, R.id.tv_status_update, "field 'mTvStatusUpdate'", TextView.class);
    viewTvStatusUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'mTextView8'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_boy_1, "field 'mTvBoy1' and method 'onClick'");
    target.mTvBoy1 = Utils.castView(view, R.id.tv_boy_1, "field 'mTvBoy1'", TextView.class);
    viewTvBoy1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boy_4, "field 'mTvBoy4' and method 'onClick'");
    target.mTvBoy4 = Utils.castView(view, R.id.tv_boy_4, "field 'mTvBoy4'", TextView.class);
    viewTvBoy4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextView11 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'mTextView11'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_girl_1, "field 'mTvGirl1' and method 'onClick'");
    target.mTvGirl1 = Utils.castView(view, R.id.tv_girl_1, "field 'mTvGirl1'", TextView.class);
    viewTvGirl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_girl_4, "field 'mTvGirl4' and method 'onClick'");
    target.mTvGirl4 = Utils.castView(view, R.id.tv_girl_4, "field 'mTvGirl4'", TextView.class);
    viewTvGirl4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'mTextView14'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_public_1, "field 'mTvPublic1' and method 'onClick'");
    target.mTvPublic1 = Utils.castView(view, R.id.tv_public_1, "field 'mTvPublic1'", TextView.class);
    viewTvPublic1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_finish, "field 'mTvStatusFinish' and method 'onClick'");
    target.mTvStatusFinish = Utils.castView(view, R.id.tv_status_finish, "field 'mTvStatusFinish'", TextView.class);
    viewTvStatusFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Reset and do use the same onClick entry point as every other clickable view, so the activity
    // tells them apart only by the View it receives.
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do, "field 'mTvDo' and method 'onClick'");
    target.mTvDo = Utils.castView(view, R.id.tv_do, "field 'mTvDo'", TextView.class);
    viewTvDo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mLayoutParent is typed as the support DrawerLayout, so the root of the layout has to be that
    // class or the cast throws during binding.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", DrawerLayout.class);
    // This is the last assignment. The target holds every bound field only once the constructor
    // returns normally.
    target.mLayoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'mLayoutRight'", ConstraintLayout.class);
  }

  /**
   * Releases the activity's view references and detaches every listener set in the constructor.
   * The listeners capture target, so leaving them attached would keep the activity reachable from
   * the view tree.
   */
  @Override
  public void unbind() {
    // Reads the field into a local first, so the null check and all the field writes below act on
    // one consistent reference.
    T target = this.target;
    // Guards against double release. The first call ends by nulling this.target, so a second call
    // reaches this check with null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are nulled before listeners are removed, which is why the private View fields
    // are needed below. Views bound only by type, such as mTitlebarEditCenter, have nothing else
    // to undo.
    target.mTitlebarIvLeft = null;
    target.mTitlebarSearchRight = null;
    target.mTitlebarEditCenter = null;
    target.mImgClearSearch = null;
    target.mLayoutTitle = null;
    target.mRecyclerResult = null;
    target.mLayoutResult = null;
    target.mIvRefreshHot = null;
    target.mTextRefreshHot = null;
    target.mLayoutRefreshHot = null;
    target.mLayoutHot = null;
    target.mTagHot = null;
    target.mTextClearHistory = null;
    target.mLayoutClearHistory = null;
    target.mLayoutHistory = null;
    target.mTagHistory = null;
    target.mLayoutHotOrHistory = null;
    target.mImgNoNet = null;
    target.mTextNoNet = null;
    target.mBtnRefresh = null;
    target.mLayoutError = null;
    target.mTvGirl2 = null;
    target.mTvGirl3 = null;
    target.mTvGirl5 = null;
    target.mTvGirl6 = null;
    target.mTvPublic2 = null;
    target.mTvPublic3 = null;
    target.mTvBoy6 = null;
    target.mTvBoy3 = null;
    target.mTvBoy2 = null;
    target.mTvBoy5 = null;
    target.mTextView5 = null;
    target.mTvPriceFree = null;
    target.mTvPriceDiscount = null;
    target.mTextView3 = null;
    target.mTvStatusUpdate = null;
    target.mTextView8 = null;
    target.mTvBoy1 = null;
    target.mTvBoy4 = null;
    target.mTextView11 = null;
    target.mTvGirl1 = null;
    target.mTvGirl4 = null;
    target.mTextView14 = null;
    target.mTvPublic1 = null;
    target.mTvStatusFinish = null;
    target.mTvReset = null;
    target.mTvDo = null;
    target.mLayoutParent = null;
    target.mLayoutRight = null;

    // Each listener is removed before its reference is dropped. Reversing the two steps would
    // throw a NullPointerException on the now-null field.
    viewTitlebarIvLeft.setOnClickListener(null);
    viewTitlebarIvLeft = null;
    viewTitlebarSearchRight.setOnClickListener(null);
    viewTitlebarSearchRight = null;
    viewImgClearSearch.setOnClickListener(null);
    viewImgClearSearch = null;
    viewTextRefreshHot.setOnClickListener(null);
    viewTextRefreshHot = null;
    viewLayoutRefreshHot.setOnClickListener(null);
    viewLayoutRefreshHot = null;
    viewTextClearHistory.setOnClickListener(null);
    viewTextClearHistory = null;
    viewLayoutClearHistory.setOnClickListener(null);
    viewLayoutClearHistory = null;
    // The same detach-then-null pair is repeated for every view that received a
    // DebouncingOnClickListener in the constructor. A view added there with a listener needs a
    // matching pair here.
    viewTvGirl2.setOnClickListener(null);
    viewTvGirl2 = null;
    viewTvGirl3.setOnClickListener(null);
    viewTvGirl3 = null;
    viewTvGirl5.setOnClickListener(null);
    viewTvGirl5 = null;
    viewTvGirl6.setOnClickListener(null);
    viewTvGirl6 = null;
    viewTvPublic2.setOnClickListener(null);
    viewTvPublic2 = null;
    viewTvPublic3.setOnClickListener(null);
    viewTvPublic3 = null;
    viewTvBoy6.setOnClickListener(null);
    viewTvBoy6 = null;
    viewTvBoy3.setOnClickListener(null);
    viewTvBoy3 = null;
    viewTvBoy2.setOnClickListener(null);
    viewTvBoy2 = null;
    viewTvBoy5.setOnClickListener(null);
    viewTvBoy5 = null;
    viewTvPriceFree.setOnClickListener(null);
    viewTvPriceFree = null;
    viewTvPriceDiscount.setOnClickListener(null);
    viewTvPriceDiscount = null;
    viewTvStatusUpdate.setOnClickListener(null);
    viewTvStatusUpdate = null;
    viewTvBoy1.setOnClickListener(null);
    viewTvBoy1 = null;
    viewTvBoy4.setOnClickListener(null);
    viewTvBoy4 = null;
    viewTvGirl1.setOnClickListener(null);
    viewTvGirl1 = null;
    viewTvGirl4.setOnClickListener(null);
    viewTvGirl4 = null;
    viewTvPublic1.setOnClickListener(null);
    viewTvPublic1 = null;
    viewTvStatusFinish.setOnClickListener(null);
    viewTvStatusFinish = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    // This is the last listener removal. After it, no bound view holds a callback into the
    // activity through this object.
    viewTvDo.setOnClickListener(null);
    viewTvDo = null;

    // Clearing the target last marks the binding as released, so a later unbind() fails fast at
    // the null check instead of touching nulled fields.
    this.target = null;
  }
}
