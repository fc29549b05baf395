/*
 * Shows a fixed strip of seven sign-in days in a RecyclerView. The caller sets the current day and
 * the signed state through setDay and setSign. onBindViewHolder uses them to decide which cells
 * get a check mark, the arrow or orange text. Cells 3 and 7 show a reward picture instead of a
 * number. The context captured in onCreateViewHolder is reused while binding to look up the
 * highlight color.
 */
package com.sina.book.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.book.R;

public class SignDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int day = 0;//当天签到的日期
    private boolean isSign = false;//判断是否是已签到状态

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_gv_signday, parent, false);
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: day 4, unsigned, gives 3, so cells 1 to 3 are checked and cell 4 gets the arrow
        // and an orange number; once signed, cell 4 is checked too and uses the default color.
        int loginDayCount = isSign? day: day - 1;//真实的日期，如果是签到状态，就是day，如果是未签到状态，就是day - 1
        if(position == 2 || position == 6) {//第3天和第7天显示图片
            ((MyViewHolder)holder).imageDay.setVisibility(View.VISIBLE);
            ((MyViewHolder)holder).imageDay.setImageResource(position == 2? R.drawable.sign_day3: R.drawable.sign_day7);
        }else {
            ((MyViewHolder)holder).imageDay.setVisibility(View.GONE);
            ((MyViewHolder)holder).tvDay.setText("" + (position + 1));
            if(!isSign && position + 1 == day){//如果是未签到状态，那么当天的日期为橘色
                ((MyViewHolder)holder).tvDay.setTextColor(ContextCompat.getColor(context, R.color.color_ff9600));
            }else {
                ((MyViewHolder)holder).tvDay.setTextColor(((MyViewHolder)holder).defaultDayColors);
            }
        }
        ((MyViewHolder)holder).imageArrow.setVisibility(position + 1 == day? View.VISIBLE: View.INVISIBLE);//显示下方的箭头
        ((MyViewHolder)holder).imageCheck.setVisibility(position + 1 > loginDayCount? View.INVISIBLE: View.VISIBLE);//在loginDayCount前面的会显示相应的状态
    }

    @Override
    public int getItemCount() {
        // The strip always has seven cells, whatever day is set.
        return 7;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.image_arrow)
        ImageView imageArrow;
        @BindView(R.id.image_check)
        ImageView imageCheck;
        @BindView(R.id.image_day)
        ImageView imageDay;
        /**
         * Text colors from the layout, saved at creation so that a recycled holder turned orange
         * can be reset.
         */
        ColorStateList defaultDayColors;

        MyViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            defaultDayColors = tvDay.getTextColors();
        }
    }
}
