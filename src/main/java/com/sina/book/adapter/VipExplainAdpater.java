/*
 * Shows VIP privilege descriptions as rows of title and content, one row per item set through
 * setItems.
 */
package com.sina.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.entity.user.UserVip;

import java.util.ArrayList;
import java.util.List;

/**
 * vip特权说明适配器
 */

public class VipExplainAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so the list shows nothing until setItems is called.
     */
    private List<UserVip.DataBean.VipDescBean> items = new ArrayList<>();

    static class VipTitleHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView contentView;

        VipTitleHolder(View itemView) {

            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_vip_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_vip_content);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent on each create and is only used for inflating.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_title, parent, false);
        return new VipTitleHolder(view);
    }

    /**
     * Title and content both come from the item at the same position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VipTitleHolder) holder).titleView.setText(items.get(position).getTitle());
        ((VipTitleHolder) holder).contentView.setText(items.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list by reference and redraws all rows; a null list would make getItemCount
     * throw.
     */
    public void setItems(List<UserVip.DataBean.VipDescBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
