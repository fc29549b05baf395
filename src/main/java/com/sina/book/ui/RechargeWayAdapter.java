/*
 * Lists the pay types with single choice, starting on the first. Each row click stores its
 * position and redraws, and PayConfirmListener reads the choice through getSelectedWay.
 */
package com.sina.book.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.sina.book.data.RechargeWay;

import java.util.ArrayList;

/**
 * 充值方式列表，单选；默认选中第一项
 */
public class RechargeWayAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<RechargeWay> mPayTypes;
    /**
     * Starts at 0, so a non-empty list has a choice before any click.
     */
    private int mSelected = 0;

    public RechargeWayAdapter(Context context, ArrayList payTypes) {
        mContext = context;
        // A null list becomes empty, which gives zero rows and a null from getSelectedWay.
        mPayTypes = payTypes == null ? new ArrayList<RechargeWay>() : payTypes;
    }

    /**
     * @return 选中的充值方式，列表为空时为 null
     */
    public RechargeWay getSelectedWay() {
        // The empty check stops get(0) from throwing when no pay types were supplied.
        return mPayTypes.isEmpty() ? null : mPayTypes.get(mSelected);
    }

    @Override
    public int getCount() {
        return mPayTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mPayTypes.get(position);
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
        text.setText(mPayTypes.get(position).getName());
        // Recycled rows need both the checked state and the listener rebound to this position.
        text.setChecked(position == mSelected);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
