/*
 * Shows a monthly pack offer from packData and lets the user buy it or, when the balance is too
 * low, top up first. initViews fills in the optional end date, the price and the balance. It then
 * compares balance with price to decide which click action the buy button gets. Buying passes
 * packId to the month pack model and cancels the dialog; topping up starts PayActivity for a
 * result and leaves the dialog open.
 */
package com.sina.book.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.MonthPackDialogBean;
import com.sina.book.ui.activity.user.account.PayActivity;
import com.sina.book.utils.display.DateUtils2;

/**
 * 包月购买弹窗
 */
public class MonthPackBuyDialog extends Dialog {
    Context context;
    MonthPackDialogBean packData;
    String packId;
    int showDays;

    public MonthPackBuyDialog(Context context, String packId, int showDays, MonthPackDialogBean packData) {
        super(context, R.style.dialog);
        this.showDays = showDays;
        this.context = context;
        this.packId = packId;
        this.packData = packData;
        initViews();
    }

    private void initViews() {
        // 点击外部隐藏弹窗
        setCanceledOnTouchOutside(true);

        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_month_pack_buy, null);
        setContentView(rootView);

        TextView days = rootView.findViewById(R.id.tv_month_dialog_day);
        // A showDays of 0 hides both the date and its title; any other value shows the pack's end
        // time.
        if (showDays == 0) {
            days.setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_month_dialog_title).setVisibility(View.GONE);
        } else {
            // getEndTime is multiplied by 1000 before formatting, so it is treated as a count of
            // seconds.
            days.setText(DateUtils2.format(packData.getData().getEndTime() * 1000, "yyyy年MM月dd日"));
        }

        TextView price = rootView.findViewById(R.id.tv_month_dialog_price);
        price.setText(packData.getData().getPrice());

        TextView balance = rootView.findViewById(R.id.tv_month_dialog_balance);
        balance.setText("余额：" + packData.getData().getBalance() + "浪花");

        TextView cancel = rootView.findViewById(R.id.bt_month_dialog_cancel);
        TextView buy = rootView.findViewById(R.id.bt_month_dialog_buy);
        cancel.setOnClickListener(v -> cancel());

        // Both strings must parse as numbers, or Double.parseDouble throws. For example, a balance
        // of 30 and a price of 25 give 5, so the button buys directly; a balance of 10 gives -15
        // and switches to the top-up path.
        double amount = Double.parseDouble(packData.getData().getBalance()) - Double.parseDouble(packData.getData().getPrice());
        if (amount >= 0) {
            // This path casts context to BaseActivity, so the dialog must be built with one.
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击购买包月卡
                    ModelFactory.getMonthPackModel().buyMonthPack((BaseActivity) context, packId);
                    cancel();
                }
            });
        } else {
            balance.setTextColor(ContextCompat.getColor(context, R.color.color_ff5a5a));
            buy.setText("充值并购买");
            // This path does not cancel the dialog, so it stays up while PayActivity runs. The
            // context must be an Activity for startActivityForResult, which is called with request
            // code 0.
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去充值
                    Intent intent = new Intent(context, PayActivity.class);
                    ((Activity) context).startActivityForResult(intent, 0);
                }
            });
        }
    }
}
