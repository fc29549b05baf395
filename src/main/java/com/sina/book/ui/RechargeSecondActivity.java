/*
 * Second recharge step: shows the payment methods passed in through start, plus a confirm button.
 * start packs the amount and the pay-type list into the intent. initViews reads them back, with
 * the amount defaulting to 0, and hands the list to RechargeWayAdapter. The confirm button gets a
 * PayConfirmListener built with this activity.
 */
package com.sina.book.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.book.R;

import java.util.ArrayList;

/**
 * <pre>
 * desc   : 充值第二步选择充值方式
 * </pre>
 */
public class RechargeSecondActivity extends CustomTitleActivity {

    /**
     * putParcelableArrayListExtra needs every element of paytypes to be Parcelable. The raw
     * ArrayList type does not enforce this at compile time.
     */
    public static void start(Context context,int amount,ArrayList paytypes){
        Intent intent = new Intent(context,RechargeSecondActivity.class);
        intent.putExtra("amount",amount);
        intent.putParcelableArrayListExtra("paytypes",paytypes);
        context.startActivity(intent);
    }
    private ListView payList;//充值方式列表
    int amount;//充值金额
    private ArrayList payTypes;//充值方式数据
    private View confirmButton;//确认按钮
    RechargeWayAdapter adapter;//充值方式数据适配器


    @Override
    protected final void initViews() {
        setContentView(R.layout.act_recharge_second);
        if(getIntent() != null){
            amount = getIntent().getIntExtra("amount", 0);
            // payTypes stays null when the extra is missing, and that null is passed to the
            // adapter as-is.
            payTypes = getIntent().getParcelableArrayListExtra("paytypes");
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        //标题
        TextView titleMiddle = (TextView) inflater.inflate(R.layout.vw_title_textview,null);
        titleMiddle.setText(R.string.account_recharge);
        setTitleMiddle(titleMiddle);
        //返回键
        Button titleLeft = (Button) inflater.inflate(R.layout.vw_generic_title_back, null);
        setTitleLeft(titleLeft);

        //充值方式列表
        payList = (ListView)findViewById(R.id.way_select);
        adapter = new RechargeWayAdapter(this,payTypes);
        payList.setAdapter(adapter);
        //确认按钮
        confirmButton = findViewById(R.id.recharge_second_confirm);
        confirmButton.setOnClickListener(new PayConfirmListener(this));

    }

    @Override
    public final void goBack() {
        finish();
    }
}
