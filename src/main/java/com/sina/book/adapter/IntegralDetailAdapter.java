/*
 * Shows a points history as a flat list that mixes two row kinds. Each ListItemTypeBean's type
 * becomes the view type. Type 1 inflates a group header that shows getTypeInfo, and any other type
 * inflates an item row that shows the entry's source type, hour and amount. Binding picks the
 * layout by holder class, which matches the type because each class is created for exactly one
 * type branch.
 */
package com.sina.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.entity.custom.ListItemTypeBean;
import com.sina.book.engine.entity.net.IntegralInfoBean;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ListItemTypeBean<IntegralInfoBean.DataBean>> dataList = new ArrayList<>();

    /**
     * Stores the given list in place of the default empty one. A null argument would make
     * getItemCount fail.
     */
    public IntegralDetailAdapter(Context context, List<ListItemTypeBean<IntegralInfoBean.DataBean>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * 按类型来判断返回的item
     */
    @Override
    public int getItemViewType(int position) {
        // Passes the bean's type straight through, so the values used in onCreateViewHolder must
        // match what the data producer sets.
        return dataList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Only type 1 gets the group layout; 0, 2 or any other value falls to the item layout.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_integral_group_recycler, parent, false);
            viewHolder = new IntegralGroupViewHolder(view);

        } else {
            View view = inflater.inflate(R.layout.item_integral_recycler, parent, false);
            viewHolder = new IntegralItemViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Dispatch is by holder class, not by position type, so a header holder always receives the
     * header fields.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        /**
         * 根据position获得对应的类型和数据
         * 渲染对应的ViewHolder
         */
        if (holder instanceof IntegralGroupViewHolder) {
            ((IntegralGroupViewHolder) holder).timeView.setText(dataList.get(position).getTypeInfo());
        } else {
            ((IntegralItemViewHolder) holder).nameView.setText(dataList.get(position).getT().getIntegralSourceType());
            ((IntegralItemViewHolder) holder).timeView.setText(dataList.get(position).getT().getCreateTimeHours());
            ((IntegralItemViewHolder) holder).numView.setText("" + dataList.get(position).getT().getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class IntegralGroupViewHolder extends RecyclerView.ViewHolder {

        TextView timeView;

        IntegralGroupViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tv_integral_time);
        }
    }


    class IntegralItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView timeView;
        TextView numView;

        IntegralItemViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_integral_item_name);
            timeView = (TextView) view.findViewById(R.id.tv_integral_item_time);
            numView = (TextView) view.findViewById(R.id.tv_integral_item_num);
        }

    }
}
