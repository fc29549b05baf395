/*
 * Lists recharge records whose entries mark with a type which rows start a group. Type 0 maps to
 * view type 1, a row with a group header; any other type maps to view type 0, a plain row. Both
 * layouts show the same fields. The month-day comes from characters 5 to 10 of the time string,
 * the amount as "+", the number and the token string, plus the recharge source and the order id.
 * Group rows also show characters 0 to 4 of the time as the header. For a time laid out as
 * yyyy-MM-dd HH:mm:ss, these are the yyyy and MM-dd parts. Times shorter than 10 characters would
 * throw.
 */
package com.sina.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.entity.user.ConsumelogPay;

import java.util.List;

public class PayRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ConsumelogPay.ConsumelogBean.DataBean> dataList = null;
    /**
     * Captured in onCreateViewHolder and used in binding to read R.string.token. Binding always
     * follows creation, so it is set by then.
     */
    private Context context;

    public PayRecordAdapter(List<ConsumelogPay.ConsumelogBean.DataBean> dataList){
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Only view types 0 and 1 are handled, and getItemViewType never produces any other value.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_payrecord, parent, false);
            holder = new PayRecordViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_payrecord_group, parent, false);
            holder = new PayRecordGroupViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's own view type, which equals the value getItemViewType gave for
        // the position it was created for.
        switch (holder.getItemViewType()) {
            // Plain row: for an amount of 100 the light text reads "+100" followed by the token
            // string. The empty string before the order id turns it into text.
            case 0:
                ((PayRecordViewHolder)holder).leftLabel.setText(dataList.get(position).getTime().substring(5,10));
                ((PayRecordViewHolder)holder).lightText.setText("+"+dataList.get(position).getAmount()+context.getResources().getString(R.string.token));
                ((PayRecordViewHolder)holder).centerTitle.setText(dataList.get(position).getRecharge_source());
                ((PayRecordViewHolder)holder).centerNum.setText(dataList.get(position).getOrder_id()+"");
                ((PayRecordViewHolder)holder).labelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;

            // Group row: the same fields as a plain row, plus the first four characters of the
            // time as the group title.
            case 1:
                ((PayRecordGroupViewHolder)holder).groupTitle.setText(dataList.get(position).getTime().substring(0,4));
                ((PayRecordGroupViewHolder)holder).leftLabel.setText(dataList.get(position).getTime().substring(5,10));
                ((PayRecordGroupViewHolder)holder).lightText.setText("+"+dataList.get(position).getAmount()+context.getResources().getString(R.string.token));
                ((PayRecordGroupViewHolder)holder).centerTitle.setText(dataList.get(position).getRecharge_source());
                ((PayRecordGroupViewHolder)holder).centerNum.setText(dataList.get(position).getOrder_id()+"");
                ((PayRecordGroupViewHolder)holder).labelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose type is 0 gets view type 1 (group row); every other entry gets view type
        // 0.
        return !isRecordItem(position)?0:1;
    }

    /**
     * True exactly when the entry's type is 0.
     */
    private boolean isRecordItem(int position){
        return dataList.get(position).getType() == 0;
    }

    /**
     * Holds the plain row's four TextViews and its label layout from item_payrecord.
     */
    static class PayRecordViewHolder extends RecyclerView.ViewHolder{

        TextView leftLabel;

        TextView centerTitle;
        TextView centerNum;

        TextView lightText;

        RelativeLayout labelLayout;


        PayRecordViewHolder(View view) {
            super(view);
            leftLabel = (TextView)view.findViewById(R.id.label_tv_left);
            centerTitle = (TextView)view.findViewById(R.id.label_tv_center_title);
            centerNum = (TextView)view.findViewById(R.id.label_tv_center_num);
            lightText = (TextView)view.findViewById(R.id.label_tv_light);
            labelLayout = (RelativeLayout)view.findViewById(R.id.layout_label_tvstart_tvend);
        }
    }

    /**
     * Holds the same ids as the plain row, read from item_payrecord_group, plus the
     * tv_buybook_group title.
     */
    static class PayRecordGroupViewHolder extends RecyclerView.ViewHolder{

        TextView groupTitle;
        TextView leftLabel;

        TextView centerTitle;
        TextView centerNum;

        TextView lightText;

        RelativeLayout labelLayout;


        PayRecordGroupViewHolder(View view) {
            super(view);
            groupTitle = (TextView)view.findViewById(R.id.tv_buybook_group);
            leftLabel = (TextView)view.findViewById(R.id.label_tv_left);
            centerTitle = (TextView)view.findViewById(R.id.label_tv_center_title);
            centerNum = (TextView)view.findViewById(R.id.label_tv_center_num);
            lightText = (TextView)view.findViewById(R.id.label_tv_light);
            labelLayout = (RelativeLayout)view.findViewById(R.id.layout_label_tvstart_tvend);
        }
    }


}
