/*
 * Adapter for purchase-log book rows, written directly on RecyclerView.Adapter rather than on the
 * quick-adapter base. Each row shows a month-day slice of its time string and the book title. Rows
 * whose bean gettype() is 0 use the group layout, which also shows the year. Both row kinds open
 * BuybookDetailActivity with the book id and title when the container or the right button is
 * tapped. The context those click handlers use is captured in onCreateViewHolder, so it comes from
 * the RecyclerView's parent.
 */
package com.sina.book.adapter.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.entity.user.ConsumelogBooks;
import com.sina.book.ui.activity.user.BuybookDetailActivity;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list by reference; it is not copied, so the caller's edits show after a
     * notify.
     */
    private List<ConsumelogBooks.ConsumelogBean.DataBean> items = null;
    /**
     * Set in onCreateViewHolder. It is only read inside click handlers, which exist only after a
     * holder has been created and bound.
     */
    private Context context = null;

    public GroupAdapter(List<ConsumelogBooks.ConsumelogBean.DataBean> items) {
        this.items = items;
    }

    /**
     * Holder for plain rows: date, title, arrow button and the clickable container.
     */
    static class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView leftText;
        TextView centerText;
        ImageView rightButton;
        LinearLayout layoutContainer;

        LabelViewHolder(final View itemView) {
            super(itemView);
            this.leftText = (TextView) itemView.findViewById(R.id.label_tv_left);
            this.centerText = (TextView) itemView.findViewById(R.id.label_tv_center);
            this.rightButton = (ImageView) itemView.findViewById(R.id.label_bt_right);
            this.layoutContainer = (LinearLayout) itemView.findViewById(R.id.layout_label_tvstart_tvend);
        }
    }

    /**
     * Holder for group rows: the same views as a plain row plus the year header text.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView groupText;
        TextView leftText;
        TextView centerText;
        ImageView rightButton;
        LinearLayout layoutContainer;

        GroupViewHolder(final View itemView) {
            super(itemView);
            this.groupText = (TextView) itemView.findViewById(R.id.tv_buybook_group);
            this.leftText = (TextView) itemView.findViewById(R.id.label_tv_left);
            this.centerText = (TextView) itemView.findViewById(R.id.label_tv_center);
            this.rightButton = (ImageView) itemView.findViewById(R.id.label_bt_right);
            this.layoutContainer = (LinearLayout) itemView.findViewById(R.id.layout_label_tvstart_tvend);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;

        // getItemViewType only yields 0 or 1, so one of these two branches always builds the
        // holder.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.label_tvstart_tvend, parent, false);
            viewHolder = new LabelViewHolder(view);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.item_buyrecord_group, parent, false);
            viewHolder = new GroupViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                LabelViewHolder labelViewHolder = (LabelViewHolder) holder;

                final ConsumelogBooks.ConsumelogBean.DataBean record = items.get(position);
                // For a time string shaped like yyyy-MM-dd…, characters 5 to 9 are the MM-dd part.
                // A string shorter than 10 characters throws StringIndexOutOfBoundsException.
                labelViewHolder.leftText.setText(record.getTime().substring(5, 10));
                labelViewHolder.centerText.setText(record.getTitle());
                // The listeners are rebuilt on every bind so they capture this position's record,
                // not the record a recycled holder showed before.
                labelViewHolder.layoutContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看书籍详情的动作
                        String book_id = record.getBook_id();
                        BuybookDetailActivity.start(context, book_id, record.getTitle());
                    }
                });
                labelViewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看书籍详情的动作
                        String book_id = record.getBook_id();
                        BuybookDetailActivity.start(context, book_id, record.getTitle());
                    }
                });
                break;

            case 1:

                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                final ConsumelogBooks.ConsumelogBean.DataBean trecord = items.get(position);
                // Characters 0 to 3 are the year, which heads the group.
                groupViewHolder.groupText.setText(trecord.getTime().substring(0, 4));
                groupViewHolder.leftText.setText(trecord.getTime().substring(5, 10));
                groupViewHolder.centerText.setText(trecord.getTitle());
                groupViewHolder.layoutContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看书籍详情的动作
                        String book_id = trecord.getBook_id();
                        BuybookDetailActivity.start(context, book_id, trecord.getTitle());
                    }
                });

                groupViewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看书籍详情的动作
                        String book_id = trecord.getBook_id();
                        BuybookDetailActivity.start(context, book_id, trecord.getTitle());

                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //根据itemType来准确加载ViewHolder
    @Override
    public int getItemViewType(int position) {
        // Mapping: bean gettype() 0 gives view type 1, the item_buyrecord_group layout. Any other
        // gettype(), for example 2, gives view type 0, the label_tvstart_tvend layout.
        if (!isLabelItem(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    //type 为 0 的条目使用分组布局
    private boolean isLabelItem(int position) {
        // Reads the bean for every call, so the type always reflects the list's current contents.
        return items.get(position).gettype() == 0;
    }

}
