/*
 * Connects AccountActivity's views to its fields and routes clicks on seven of them to the
 * activity's single onClick method. The constructor looks up every view in source. For each
 * clickable view it also stores the view in a private field and installs a
 * DebouncingOnClickListener that calls target.onClick with the clicked view. unbind first removes
 * these listeners through the stored views, then nulls the activity's fields and finally the
 * target.
 */
package com.sina.book.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.CommonLabel;

public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
  protected T target;

  /**
   * Set in the constructor and nulled in unbind. A non-null value means that view still has a
   * listener that refers to the activity.
   */
  private View ivLeftView;
  private View rechargeView;
  private View payRecordView;
  private View buyRecordView;
  private View photoView;
  private View replaceRecordView;
  private View freeTakeVoucherView;

  public AccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The binding keeps each view that gets a listener, so unbind can clear those listeners
    // later.
    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    target.titlebarTvCenter = Utils.castView(view, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_balance_account, "field 'tvBalanceAccount'");
    target.tvBalanceAccount = Utils.castView(view, R.id.tv_balance_account, "field 'tvBalanceAccount'", TextView.class);
    // The description names both the field and the method, so the exception for a missing view
    // says which bindings needed it.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    ivLeftView = view;
    // The listener keeps a reference to target until unbind removes it. DebouncingOnClickListener
    // suppresses rapid repeat clicks, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All seven listeners call the same onClick, so the activity must tell the clicked views
        // apart by p0, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_recharge, "field 'buttonRecharge' and method 'onClick'");
    target.buttonRecharge = Utils.castView(view, R.id.button_recharge, "field 'buttonRecharge'", Button.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_payrecord, "field 'labelPayrecord' and method 'onClick'");
    target.labelPayrecord = Utils.castView(view, R.id.label_payrecord, "field 'labelPayrecord'", CommonLabel.class);
    payRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_buyrecord, "field 'labelBuyrecord' and method 'onClick'");
    target.labelBuyrecord = Utils.castView(view, R.id.label_buyrecord, "field 'labelBuyrecord'", CommonLabel.class);
    buyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_balance_voucher is bound only as a field, so it gets no stored view and no listener.
    view = Utils.findRequiredView(source, R.id.tv_balance_voucher, "field 'tvBalanceVoucher'");
    target.tvBalanceVoucher = Utils.castView(view, R.id.tv_balance_voucher, "field 'tvBalanceVoucher'", TextView.class);
    // These three views only carry a click handler and have no field on the activity. The binding
    // therefore holds the only reference used to clear their listeners.
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onClick'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_replacerecord, "method 'onClick'");
    replaceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_take_voucher, "method 'onClick'");
    freeTakeVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, since target is null after the first call.
   * Removes each listener before dropping the field, so the views no longer reach the activity
   * through their click handlers.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvRight = null;
    target.titlebarTvCenter = null;
    target.tvBalanceAccount = null;
    // The listener is removed before the stored view is dropped. Once ivLeftView is null, the
    // listener could no longer be reached from here.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    target.titlebarIvLeft = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    target.buttonRecharge = null;
    payRecordView.setOnClickListener(null);
    payRecordView = null;
    target.labelPayrecord = null;
    buyRecordView.setOnClickListener(null);
    buyRecordView = null;
    target.labelBuyrecord = null;
    target.tvBalanceVoucher = null;
    // photoView, replaceRecordView and freeTakeVoucherView have no activity field. Clearing their
    // listener and stored reference is all unbind does for them.
    photoView.setOnClickListener(null);
    photoView = null;
    replaceRecordView.setOnClickListener(null);
    replaceRecordView = null;
    freeTakeVoucherView.setOnClickListener(null);
    freeTakeVoucherView = null;

    // If target were not cleared, a second unbind would pass the check and hit a
    // NullPointerException on the already nulled ivLeftView.
    this.target = null;
  }
}
