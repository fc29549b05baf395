package com.sina.book.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sina.book.R;
import com.sina.book.ui.view.CommonLabel;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder keeps each view that gets a listener, so unbind can clear those listeners
    // later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    target.titlebarIvRight = finder.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    target.titlebarTvCenter = finder.castView(view, R.id.titlebar_tv_center, "field 'titlebarTvCenter'");
    view = finder.findRequiredView(source, R.id.tv_balance_account, "field 'tvBalanceAccount'");
    target.tvBalanceAccount = finder.castView(view, R.id.tv_balance_account, "field 'tvBalanceAccount'");
    view = finder.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
    target.titlebarIvLeft = finder.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    unbinder.ivLeftView = view;
    // Debouncing drops a further click that arrives before the first has been handled, so a quick
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_recharge, "field 'buttonRecharge' and method 'onClick'");
    target.buttonRecharge = finder.castView(view, R.id.button_recharge, "field 'buttonRecharge'");
    unbinder.rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_payrecord, "field 'labelPayrecord' and method 'onClick'");
    target.labelPayrecord = finder.castView(view, R.id.label_payrecord, "field 'labelPayrecord'");
    unbinder.payRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_buyrecord, "field 'labelBuyrecord' and method 'onClick'");
    target.labelBuyrecord = finder.castView(view, R.id.label_buyrecord, "field 'labelBuyrecord'");
    unbinder.buyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance_voucher, "field 'tvBalanceVoucher'");
    target.tvBalanceVoucher = finder.castView(view, R.id.tv_balance_voucher, "field 'tvBalanceVoucher'");
    // These three views only carry a click handler and have no field on the activity. The unbinder
    // therefore holds the only reference used to clear their listeners.
    view = finder.findRequiredView(source, R.id.tv_photo, "method 'onClick'");
    unbinder.photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_replacerecord, "method 'onClick'");
    unbinder.replaceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.free_take_voucher, "method 'onClick'");
    unbinder.freeTakeVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AccountActivity> implements Unbinder {
    private T target;

    View freeTakeVoucherView;

    View replaceRecordView;

    View photoView;

    View ivLeftView;

    View rechargeView;

    View payRecordView;

    View buyRecordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, since target is null after the first call.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Removes each listener before dropping the field, so the views no longer reach the activity
     * through their click handlers.
     */
    protected void unbind(T target) {
      target.titlebarIvRight = null;
      target.titlebarTvCenter = null;
      target.tvBalanceAccount = null;
      ivLeftView.setOnClickListener(null);
      target.titlebarIvLeft = null;
      rechargeView.setOnClickListener(null);
      target.buttonRecharge = null;
      payRecordView.setOnClickListener(null);
      target.labelPayrecord = null;
      buyRecordView.setOnClickListener(null);
      target.labelBuyrecord = null;
      target.tvBalanceVoucher = null;
      photoView.setOnClickListener(null);
      replaceRecordView.setOnClickListener(null);
      freeTakeVoucherView.setOnClickListener(null);
    }
  }
}
