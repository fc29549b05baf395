/*
 * Shows recharge records on top of ListAdapter's paged list, one row per RechargeDetail with its
 * time, amount and source as text.
 */
package com.sina.book.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.data.RechargeDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录：时间、金额、充值方式
 */
public class RechargeDetailAdapter extends ListAdapter<RechargeDetail> {
    private final Context mContext;

    public RechargeDetailAdapter(Context context) {
        super();
        // mContext is assigned after super(), which has already called createList; createList here
        // does not touch it.
        mContext = context;
    }

    @Override
    protected List<RechargeDetail> createList() {
        // A plain ArrayList, filled later through setList and addList.
        return new ArrayList<RechargeDetail>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_detail, parent, false);
        }
        // Each call rewrites all three texts, so reused rows carry nothing over from earlier
        // records.
        RechargeDetail detail = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_recharge_time)).setText(detail.getTime());
        ((TextView) convertView.findViewById(R.id.tv_recharge_amount)).setText(detail.getAmount());
        ((TextView) convertView.findViewById(R.id.tv_recharge_source)).setText(detail.getSource());
        return convertView;
    }
}
