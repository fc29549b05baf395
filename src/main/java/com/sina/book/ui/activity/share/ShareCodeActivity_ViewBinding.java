/*
 * Wires the share-code screen's views into the fields of a ShareCodeActivity and sends clicks on
 * six of them to its single onViewClicked method. The constructor finds each view by id under the
 * given root, casts it to the declared widget type and stores it on the target. Views that also
 * take clicks are kept in private fields so that unbind can later detach their listeners. unbind
 * runs after the constructor, at most once, and clears every target field and listener the
 * constructor set.
 */
package com.sina.book.ui.activity.share;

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

/**
 * T lets this binding serve ShareCodeActivity or a subclass, since only fields and the click
 * method declared on that type are touched.
 */
public class ShareCodeActivity_ViewBinding<T extends ShareCodeActivity> implements Unbinder {
  /**
   * Held until unbind; a null value afterwards is how a second unbind call is detected.
   */
  protected T target;

  /**
   * These private view fields exist only so unbind can remove the click listeners; the target's
   * own fields for the same views are cleared separately.
   */
  private View viewTitlebarIvLeft;

  private View viewBtShareCopy;

  private View viewBtShareLogin;

  private View viewTvGetFreecard;

  private View viewBtAddCode;

  private View viewButtonBookstore;

  /**
   * Any id missing from source makes the Utils lookups throw, with the quoted description naming
   * the field or method involved, so the layout must contain every one of these ids.
   */
  public ShareCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
    // Found as a plain View first because this view is both stored in a field and given a click
    // listener, and the description covers both uses in the error message.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onViewClicked'");
    target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
    viewTitlebarIvLeft = view;
    // The debouncing listener collapses rapid repeat taps into one call, and every listener passes
    // the clicked view so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
    target.mTitlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    target.mTvShareCode = Utils.findRequiredViewAsType(source, R.id.tv_share_code, "field 'mTvShareCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_share_copy, "field 'mBtShareCopy' and method 'onViewClicked'");
    // castView throws if the view with this id is not a TextView or a subclass of it.
    target.mBtShareCopy = Utils.castView(view, R.id.bt_share_copy, "field 'mBtShareCopy'", TextView.class);
    viewBtShareCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share_login, "field 'mBtShareLogin' and method 'onViewClicked'");
    target.mBtShareLogin = Utils.castView(view, R.id.bt_share_login, "field 'mBtShareLogin'", TextView.class);
    viewBtShareLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_freecard, "field 'mTvGetFreecard' and method 'onViewClicked'");
    target.mTvGetFreecard = Utils.castView(view, R.id.tv_get_freecard, "field 'mTvGetFreecard'", TextView.class);
    viewTvGetFreecard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutInviteHistory = Utils.findRequiredViewAsType(source, R.id.layout_invite_history, "field 'mLayoutInviteHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_add_code, "field 'mBtAddCode' and method 'onViewClicked'");
    target.mBtAddCode = Utils.castView(view, R.id.bt_add_code, "field 'mBtAddCode'", TextView.class);
    viewBtAddCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvShareRule = Utils.findRequiredViewAsType(source, R.id.tv_share_rule, "field 'mTvShareRule'", TextView.class);
    target.mLayoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mLayoutHead'", LinearLayout.class);
    target.mImageBookstore = Utils.findRequiredViewAsType(source, R.id.image_bookstore, "field 'mImageBookstore'", ImageView.class);
    target.mTextBookstore = Utils.findRequiredViewAsType(source, R.id.text_bookstore, "field 'mTextBookstore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_bookstore, "field 'mButtonBookstore' and method 'onViewClicked'");
    // Unlike the other clickable views, this one is cast to Button.
    target.mButtonBookstore = Utils.castView(view, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
    viewButtonBookstore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
    target.mTvHadCard = Utils.findRequiredViewAsType(source, R.id.tv_had_card, "field 'mTvHadCard'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Copying the field to a local and then nulling it makes a second call fail at once with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.mTitlebarTvCenter = null;
    target.mTitlebarIvLeft = null;
    target.mTitlebarIvRight = null;
    target.mTitlebarTvRight = null;
    target.mLayoutTitle = null;
    target.mTvShareCode = null;
    target.mBtShareCopy = null;
    target.mBtShareLogin = null;
    target.mTvGetFreecard = null;
    target.mLayoutInviteHistory = null;
    target.mBtAddCode = null;
    target.mTvShareRule = null;
    target.mLayoutHead = null;
    target.mImageBookstore = null;
    target.mTextBookstore = null;
    target.mButtonBookstore = null;
    target.mLayoutBookstore = null;
    target.mTvHadCard = null;

    // Listeners are removed before the stored views are dropped, so the views no longer hold the
    // anonymous listeners, which themselves hold the target.
    viewTitlebarIvLeft.setOnClickListener(null);
    viewTitlebarIvLeft = null;
    viewBtShareCopy.setOnClickListener(null);
    viewBtShareCopy = null;
    viewBtShareLogin.setOnClickListener(null);
    viewBtShareLogin = null;
    viewTvGetFreecard.setOnClickListener(null);
    viewTvGetFreecard = null;
    viewBtAddCode.setOnClickListener(null);
    viewBtAddCode = null;
    viewButtonBookstore.setOnClickListener(null);
    viewButtonBookstore = null;
  }
}
