/*
 * Renders a level table: row 0 is a header and each later row shows items.get(position - 1). The
 * type of the first item picks the layout for the whole list. UserException ActDataBean entries
 * use a four-column daily-activity holder; anything else uses a three-column holder. In the
 * three-column holder, the header and cells depend on whether the items are UserException
 * LevelDataBean or UserVip LevelDataBean. setItems replaces the list and the limit flag together,
 * and getItemCount caps the table at eight rows while limiting is on.
 */
package com.sina.book.adapter.gridrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.entity.user.UserException;
import com.sina.book.engine.entity.user.UserVip;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用用户等级列表
 */
public class LevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Object> items = new ArrayList<>();
    /**
     * When true, at most the header plus seven items are shown.
     */
    boolean limitItems = true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // context is taken from the parent each time a holder is created.
        context = viewGroup.getContext();
        LayoutInflater mInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // Type 1 gets the three-column layout and type 0 the four-column one.
        if (viewType == 1) {
            View view = mInflater.inflate(R.layout.item_level_recycler, viewGroup, false);

            holder = new LevelThreeTextHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_level_recycler2, viewGroup, false);
            holder = new LevelFourTextHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        // Only the first item is checked, so a list is expected to hold a single element type.
        // getItemCount returns 0 for an empty list, so this is not reached when there are no
        // items.
        if (items.get(0) instanceof UserException.DataBean.ActDataBean) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The holder class follows getItemViewType: three-column holders are created only for type
        // 1.
        if (holder instanceof LevelThreeTextHolder) {
            // The header row gets a light grey background and column titles; data rows get white.
            if (position < 1) {
                ((LevelThreeTextHolder) holder).levelText.setBackgroundColor(Color.parseColor("#fafafa"));
                ((LevelThreeTextHolder) holder).valueText.setBackgroundColor(Color.parseColor("#fafafa"));
                ((LevelThreeTextHolder) holder).benefitText.setBackgroundColor(Color.parseColor("#fafafa"));
                // Header titles follow the first item's type: experience and voucher columns for
                // the UserException LevelDataBean, recharge and discount columns otherwise.
                if (items.get(0) instanceof UserException.DataBean.LevelDataBean) {
                    ((LevelThreeTextHolder) holder).levelText.setText("级别");
                    ((LevelThreeTextHolder) holder).valueText.setText("所需经验");
                    ((LevelThreeTextHolder) holder).benefitText.setText("奖励代金券");

                } else {
                    ((LevelThreeTextHolder) holder).levelText.setText("级别");
                    ((LevelThreeTextHolder) holder).valueText.setText("累计充值");
                    ((LevelThreeTextHolder) holder).benefitText.setText("折扣特权");
                }
            } else {
                ((LevelThreeTextHolder) holder).levelText.setBackgroundColor(Color.parseColor("#ffffff"));
                ((LevelThreeTextHolder) holder).valueText.setBackgroundColor(Color.parseColor("#ffffff"));
                ((LevelThreeTextHolder) holder).benefitText.setBackgroundColor(Color.parseColor("#ffffff"));
                // Data rows are offset by one because row 0 is the header. For VIP levels, the
                // suffixes 级, 元 and 折 are appended to the level, money and discount values.
                if (items.get(position - 1) instanceof UserException.DataBean.LevelDataBean) {
                    ((LevelThreeTextHolder) holder).levelText.setText(((UserException.DataBean.LevelDataBean) items.get(position - 1)).getLevel());
                    ((LevelThreeTextHolder) holder).valueText.setText(((UserException.DataBean.LevelDataBean) items.get(position - 1)).getExceptionData());
                    ((LevelThreeTextHolder) holder).benefitText.setText(((UserException.DataBean.LevelDataBean) items.get(position - 1)).getVoucherData());
                } else {
                    ((LevelThreeTextHolder) holder).levelText.setText(((UserVip.DataBean.LevelDataBean) items.get(position - 1)).getLevel() + "级");
                    ((LevelThreeTextHolder) holder).valueText.setText(((UserVip.DataBean.LevelDataBean) items.get(position - 1)).getMoney() + "元");
                    ((LevelThreeTextHolder) holder).benefitText.setText(((UserVip.DataBean.LevelDataBean) items.get(position - 1)).getDiscount() + "折");
                }
            }
        } else {
            // The four-column header names the action, the daily count limit, the experience per
            // action and the daily experience cap.
            if (position < 1) {
                ((LevelFourTextHolder) holder).titleText.setBackgroundColor(Color.parseColor("#fafafa"));
                ((LevelFourTextHolder) holder).countText.setBackgroundColor(Color.parseColor("#fafafa"));
                ((LevelFourTextHolder) holder).expText.setBackgroundColor(Color.parseColor("#fafafa"));
                ((LevelFourTextHolder) holder).maxExpText.setBackgroundColor(Color.parseColor("#fafafa"));
                ((LevelFourTextHolder) holder).titleText.setText("每日日常行为");
                ((LevelFourTextHolder) holder).countText.setText("单日获得上限次数");
                ((LevelFourTextHolder) holder).expText.setText("单次经验值");
                ((LevelFourTextHolder) holder).maxExpText.setText("单日经验上限");
            } else {
                ((LevelFourTextHolder) holder).titleText.setBackgroundColor(Color.parseColor("#ffffff"));
                ((LevelFourTextHolder) holder).countText.setBackgroundColor(Color.parseColor("#ffffff"));
                ((LevelFourTextHolder) holder).expText.setBackgroundColor(Color.parseColor("#ffffff"));
                ((LevelFourTextHolder) holder).maxExpText.setBackgroundColor(Color.parseColor("#ffffff"));
                ((LevelFourTextHolder) holder).titleText.setText(((UserException.DataBean.ActDataBean) items.get(position - 1)).getTitle());
                ((LevelFourTextHolder) holder).countText.setText(((UserException.DataBean.ActDataBean) items.get(position - 1)).getTimes());
                // When textExtra is null or empty, the experience value is shown; any other text
                // replaces it.
                String textExtra = ((UserException.DataBean.ActDataBean) items.get(position - 1)).getTextExtra();
                if (textExtra == null || textExtra.isEmpty()) {
                    ((LevelFourTextHolder) holder).expText.setText(((UserException.DataBean.ActDataBean) items.get(position - 1)).getExceptionData());
                } else {
                    ((LevelFourTextHolder) holder).expText.setText(textExtra);
                }
                ((LevelFourTextHolder) holder).maxExpText.setText(((UserException.DataBean.ActDataBean) items.get(position - 1)).getMaxExceptionData());
            }
        }
    }

    @Override
    public int getItemCount() {
        int itemCount;
        // Example: 10 items with limiting on give 8 rows (the header and items 0 to 6), and 5
        // items give 6. With limiting off, 10 items give 11. An empty list gives 0 in both modes,
        // so no header is drawn.
        if (limitItems && items.size() > 0) {
            if (items.size() < 8) {
                itemCount = items.size() + 1;
            } else {
                itemCount = 8;
            }
        } else {
            if (items.size() == 0) {
                itemCount = 0;
            } else {
                return items.size() + 1;
            }
        }
        return itemCount;
    }

    /**
     * Only the flag changes; the items stay as they are.
     */
    public void setLimitItems(boolean limit) {
        this.limitItems = limit;
        this.notifyDataSetChanged();
    }

    public void setItems(List<Object> items, boolean limit) {
        // Keeps the caller's list object itself, so later changes to that list show up after the
        // next notify.
        this.items = items;
        this.limitItems = limit;
        this.notifyDataSetChanged();
    }

    static class LevelThreeTextHolder extends RecyclerView.ViewHolder {
        TextView levelText;
        TextView valueText;
        TextView benefitText;

        /**
         * Looks up the first three column ids; the four-column holder uses the same ids plus a
         * fourth.
         */
        LevelThreeTextHolder(View view) {
            super(view);
            levelText = view.findViewById(R.id.tv_level_recycler1);
            valueText = view.findViewById(R.id.tv_level_recycler2);
            benefitText = view.findViewById(R.id.tv_level_recycler3);
        }
    }

    static class LevelFourTextHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView countText;
        TextView expText;
        TextView maxExpText;

        LevelFourTextHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_level_recycler1);
            countText = view.findViewById(R.id.tv_level_recycler2);
            expText = view.findViewById(R.id.tv_level_recycler3);
            maxExpText = view.findViewById(R.id.tv_level_recycler4);
        }
    }
}
