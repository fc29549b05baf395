/*
 * First recharge step: lists the amounts the server offers. A header holds the confirm button and
 * a footer holds a text field for typing an amount. initViews wires the list, header, footer and
 * listeners, then calls loadData, which fetches the amount list through RechargeChooseParser.
 * onLoadResult casts any non-null result to RechargeBean and gives its amounts to the adapter. A
 * null result shows the error view, and onRetry repeats loadData.
 */
package com.sina.book.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.control.HttpCallback;
import com.sina.book.control.HttpResponse;
import com.sina.book.control.HttpTask;
import com.sina.book.control.RequestParams;
import com.sina.book.data.RechargeBean;
import com.sina.book.data.UrlBuilder;
import com.sina.book.parser.RechargeChooseParser;

/**
 * <pre>
 * desc   :  充值第一步选择充值额度
 * </pre>
 */
public class RechargeFirstActivity extends CustomTitleActivity implements HttpCallback{
    private ListView amountList;//充值选择列表
    private View loadingView;
    private View errorView;
    private View confirmButton;//确认按钮
    EditText amountEdit;//输入框
    RechargeAmountAdapter adapter;//充值金额数据适配器
    RechargeBean rechargeBean ;//充值金额列表对中的实体类


    @Override
    protected final void initViews() {
        setContentView(R.layout.act_recharge_first);
        LayoutInflater inflater = LayoutInflater.from(this);
        // 标题
        TextView titleMiddle = (TextView) inflater.inflate(R.layout.vw_title_textview,null);
        titleMiddle.setText(R.string.account_recharge);
        setTitleMiddle(titleMiddle);
        //返回键
        Button titleLeft = (Button) inflater.inflate(R.layout.vw_generic_title_back, null);
        setTitleLeft(titleLeft);
        //充值金额列表
        amountList = (ListView)findViewById(R.id.amount_select);
        View footer = getLayoutInflater().inflate(R.layout.vw_recharge_amout_edit, null);
        amountEdit = (EditText)footer.findViewById(R.id.amount_edit);
        // Focus changes on the typed-amount field go to an AmountFocusListener built with this
        // activity.
        amountEdit.setOnFocusChangeListener(new AmountFocusListener(this));
        // Header and footer views are added before setAdapter. On older Android versions, adding
        // them after setAdapter throws.
        amountList.addFooterView(footer);
        View header = getLayoutInflater().inflate(R.layout.vw_recharge_first_head, null);
        amountList.addHeaderView(header);
        adapter = new RechargeAmountAdapter(this);
        amountList.setAdapter(adapter);
        // The confirm button lives in the header, so it is looked up on the header view.
        confirmButton = header.findViewById(R.id.recharge_first_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        loadingView = findViewById(R.id.waitingLayout);
        errorView = findViewById(R.id.error_layout);
        loadData();

    }
    /** 加载充值金额列表数据 */
    private void loadData() {
        HttpTask httpTask = new HttpTask(new RechargeChooseParser(), (byte) 0);
        httpTask.setCallback(this);
        RequestParams params = new RequestParams();
        String nurl = UrlBuilder.buildUrl("http://books.example/interface/c/recharge_choose.php");
        params.put("url", nurl);
        params.put("httpmethod", "GET");
        httpTask.start(new RequestParams[] { params });
        // The loading view is shown and the error view hidden as soon as the request starts, which
        // clears any earlier error state.
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadResult(HttpResponse response) {
        loadingView.setVisibility(View.GONE);
        // Any non-null result is cast to RechargeBean. The amounts are kept in rechargeBean and
        // also handed to the adapter.
        if(response.result != null){
            rechargeBean = (RechargeBean) response.result;
            adapter.setAmountList(rechargeBean.getAmountList());
            adapter.notifyDataSetChanged();
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onRetry() {
        loadData();
    }

    @Override
    public final void goBack() {
        finish();
    }
}
