/*
 * Shows the user's monthly packages as text lines. onSelected triggers one load once the view
 * exists, and the response rebuilds the adapter from each PaymentMonthMine. A failed request shows
 * the error view, whose retry button repeats the same load. Progress and error views are toggled
 * around every request.
 */
package com.sina.book.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sina.book.R;
import com.sina.book.control.HttpCallback;
import com.sina.book.control.HttpResponse;
import com.sina.book.control.HttpTask;
import com.sina.book.control.RequestParams;
import com.sina.book.data.ConstantData;
import com.sina.book.data.PaymentMonthMine;
import com.sina.book.data.PaymentMonthMineResult;
import com.sina.book.parser.PaymentMonthMineParser;

/**
 * 书库：我的包月，每项显示开通状态与起止时间
 */
public class MonthPayFragment extends BaseFragment implements HttpCallback {

    private ArrayAdapter<String> mAdapter;
    private View mProgressView;
    private View mErrorView;
    /**
     * Set when onSelected first starts a load; an onSelected before onCreateView leaves it false,
     * so a later one still loads.
     */
    private boolean mLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.act_sell_fast_child_list, container, false);
        ListView listView = (ListView) root.findViewById(R.id.sell_fast_child_list_books);
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        mProgressView = root.findViewById(R.id.progress_layout);
        mErrorView = root.findViewById(R.id.error_layout);
        root.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        return root;
    }

    @Override
    public void onSelected() {
        if (!mLoaded && mAdapter != null) {
            mLoaded = true;
            load();
        }
    }

    private void load() {
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
        HttpTask task = new HttpTask(new PaymentMonthMineParser());
        task.setCallback(this);
        RequestParams params = new RequestParams();
        params.put("url", ConstantData.addLoginInfoToUrl(ConstantData.URL_SUITE_MY));
        params.put("httpmethod", "GET");
        task.execute(params);
    }

    @Override
    public void onRequestFinished(HttpResponse response) {
        // Responses after detach are dropped; getString below also needs an attached fragment.
        if (getActivity() == null) {
            return;
        }
        mProgressView.setVisibility(View.GONE);
        // A non-200 status or an unexpected parse result type is treated as failure and offers
        // retry.
        if (response.statusCode != 200 || !(response.data instanceof PaymentMonthMineResult)) {
            mErrorView.setVisibility(View.VISIBLE);
            return;
        }
        // Clearing first keeps a retry or repeated load from duplicating lines.
        mAdapter.clear();
        for (PaymentMonthMine item : ((PaymentMonthMineResult) response.data).getItem()) {
            // Payment id 3 with an open flag other than Y becomes the month_pay string, 3, the
            // begin and end times, then 未开通; only an exact Y reads 已开通.
            mAdapter.add(String.format("%s %d：%s 至 %s %s", getString(R.string.month_pay), item.getPayId(),
                    item.getBeginTime(), item.getEndTime(), "Y".equals(item.getPayOpen()) ? "已开通" : "未开通"));
        }
        mAdapter.notifyDataSetChanged();
    }
}
