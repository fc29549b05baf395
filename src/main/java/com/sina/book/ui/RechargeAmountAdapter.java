/*
 * Holds the amount list and the index of the checked row. Each row click stores its position and
 * redraws, and getSelectedAmount maps that index back to an amount, which ConfirmClickListener
 * reads.
 */
package com.sina.book.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值金额列表，单选；点击一行即选中该金额
 */
public class RechargeAmountAdapter extends BaseAdapter {

    private Context mContext;
    private List<Integer> mAmountList = new ArrayList<Integer>();
    /**
     * -1 means nothing is selected; setAmountList and clearSelection both return to it.
     */
    private int mSelected = -1;

    public RechargeAmountAdapter(Context context) {
        mContext = context;
    }

    public void setAmountList(List<Integer> amountList) {
        // Resetting the index stops an old position from pointing past the end of a shorter new
        // list.
        mAmountList = amountList;
        mSelected = -1;
    }

    /**
     * @return 选中的金额，未选时为 0
     */
    public int getSelectedAmount() {
        return mSelected < 0 ? 0 : mAmountList.get(mSelected);
    }

    public void clearSelection() {
        mSelected = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAmountList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAmountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice,
                    parent, false);
        }
        CheckedTextView text = (CheckedTextView) convertView;
        text.setText(mAmountList.get(position) + "阅读币");
        // Rows are recycled, so the checked state and the listener are reset on every bind.
        text.setChecked(position == mSelected);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, clicking row 2 of [10, 50, 100] makes getSelectedAmount return 100.
                mSelected = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
