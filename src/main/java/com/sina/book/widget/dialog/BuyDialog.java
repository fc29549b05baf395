/*
 * Purchase dialog inflated from dialog_buy. It shows a title, price and balance, and optionally a
 * struck-through original price with a discount rate, plus an auto-buy checkbox. Content is set
 * through setters that return the dialog, so calls can be chained. The buy button forwards to the
 * ButtonListener, which can read getCheckAuto() to see the box's state. A listener must be set
 * before the button is clicked, because onClick calls it without a null check.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;

public class BuyDialog extends Dialog implements View.OnClickListener {
    private TextView priceRealTextview;//真实的价格
    private TextView spareTextview;//剩余的阅读币数
    private TextView titleTextview;//书籍名称
    private TextView priceBidTextView; //竞价
    private TextView discountRateTextView; //折扣率
    private TextView extraInfoTextView; //赠送金币
    private TextView payMoneyTextView; //实际金币

    private Button buyButton;//附属的按键

    private CheckBox autoBuyCheckBox;//是否自动购买checkbox
    private ButtonListener buttonListener;
    private View rootView;

    private RelativeLayout layoutCheckAuto; //暂停自动购买（Layout）
    private LinearLayout layoutAutoBuy;     //自动购买（Layout）

    public BuyDialog(Context context) {
        super(context, R.style.dialog);
        init(context);
    }

    public BuyDialog(Context context, int style) {
        super(context, style);
        init(context);
    }

    protected BuyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * requestWindowFeature has to come before setContentView, or Android throws.
     */
    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_buy, null);

        setContentView(rootView);

        buyButton = (Button) rootView.findViewById(R.id.button_dialog_buy);
        titleTextview = (TextView) rootView.findViewById(R.id.textview_dialog_title);
        priceRealTextview = (TextView) rootView.findViewById(R.id.textview_dialog_price_real);
        spareTextview = (TextView) rootView.findViewById(R.id.textview_dialog_spare);
        priceBidTextView = (TextView) rootView.findViewById(R.id.textview_dialog_price_bid);
        discountRateTextView = (TextView) rootView.findViewById(R.id.textview_dialog_discount_rate);

        extraInfoTextView = (TextView) rootView.findViewById(R.id.textview_dialog_extra_info);
        payMoneyTextView = (TextView) rootView.findViewById(R.id.textview_dialog_pay);

        layoutCheckAuto = (RelativeLayout) rootView.findViewById(R.id.layout_check_auto);
        layoutAutoBuy = (LinearLayout) rootView.findViewById(R.id.layout_auto_buy);

        buyButton.setOnClickListener(this);
        autoBuyCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_dialog_autobuy);
        // Tapping anywhere in this row flips the checkbox, so the whole row acts as its touch
        // target.
        layoutCheckAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoBuyCheckBox.isChecked()) {
                    autoBuyCheckBox.setChecked(false);
                } else {
                    autoBuyCheckBox.setChecked(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the buy button is registered with this listener, so this always means a buy click.
        buttonListener.buttonOkClick(this);
    }

    public BuyDialog setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }


    public boolean getCheckAuto() {
        return autoBuyCheckBox.isChecked();
    }

    /**
     * @param title      title
     * @param price      section price
     * @param spareMoney left money
     * @return this dialog
     */
    public BuyDialog setContentText(String title, String price, String spareMoney) {
        titleTextview.setText(title);
        priceRealTextview.setText(price);
        spareTextview.setText("余额：" + spareMoney + "阅读币");
        return this;
    }

    /**
     * @param title         书名
     * @param buyPrice      购买价格
     * @param priceOriginal 原价
     * @param discountRate  折扣率
     * @param spareMoney    当前拥有金币（阅读币）
     * @param spareVoucher  当前拥有代金券
     * @param extraInfo     赠送的金币
     * @param pay           实际花费的金币
     * @return this dialog
     */
    public BuyDialog setContentText(String title,
                                    String buyPrice,
                                    String priceOriginal,
                                    String discountRate,
                                    String spareMoney,
                                    String spareVoucher,
                                    String extraInfo,
                                    String pay) {

        titleTextview.setText(title);
        priceRealTextview.setText(buyPrice);

        // An empty balance shows as "0" while the voucher count is shown as given. For example, ""
        // and "5" give 余额：0阅读币+5代金券. spareMoney and discountRate must not be null, since isEmpty()
        // is called on them.
        spareTextview.setText("余额：" + (spareMoney.isEmpty() ? "0" : spareMoney) + "阅读币+" + spareVoucher + "代金券");


        // An empty discount rate hides both the original price and the rate.
        if (!discountRate.isEmpty()) {
            priceBidTextView.setVisibility(View.VISIBLE);
            discountRateTextView.setVisibility(View.VISIBLE);

            // If building the span throws, for example on a null original price, the fallback sets
            // the plain text and strikes it through with a paint flag.
            try {
                SpannableStringBuilder ssb = new SpannableStringBuilder(priceOriginal);
                // The span covers the whole original price.
                ssb.setSpan(new StrikethroughSpan(), 0, priceOriginal.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                priceBidTextView.setText(ssb);
            } catch (Exception e) {
                priceBidTextView.setText(priceOriginal);
                priceBidTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            discountRateTextView.setText(discountRate);
        } else {
            priceBidTextView.setVisibility(View.GONE);
            discountRateTextView.setVisibility(View.GONE);
        }

        extraInfoTextView.setText(extraInfo);
        payMoneyTextView.setText(pay);
        return this;
    }


    /**
     * Takes a View visibility constant such as View.GONE for the auto-buy block.
     */
    public BuyDialog setAutoLayoutVisiable(int visiable) {
        layoutAutoBuy.setVisibility(visiable);
        return this;
    }

    public BuyDialog setButtonText(String text) {
        buyButton.setText(text);
        return this;
    }

    /**
     * Also fires on an outside touch, since init sets the dialog to cancel on outside touches.
     */
    public BuyDialog setCancalListener(DialogInterface.OnCancelListener cancelListener) {
        this.setOnCancelListener(cancelListener);
        return this;
    }
}
