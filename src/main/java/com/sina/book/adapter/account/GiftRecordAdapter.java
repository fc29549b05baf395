/*
 * Lists gift purchase records, using the grouped layout (which has a month header) for type 1 rows
 * and the plain layout otherwise. convert fills the shared fields on both layouts and writes the
 * header only on grouped rows. mergeGifts appends a new batch after the current rows and passes
 * the combined list to UserAccountModel.setGroup. Only then does the list become the adapter data
 * and get redrawn, so any change setGroup makes to the beans is already in place when the rows
 * rebind.
 */
package com.sina.book.adapter.account;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.engine.entity.net.user.GiftRecord;
import com.sina.book.engine.model.UserAccountModel;
import com.sina.book.utils.display.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class GiftRecordAdapter extends RcQuickAdapter<GiftRecord.DataBean.BuyGiftsBean> {

    public GiftRecordAdapter(Context context) {
        super(context, new ItemTypeProvider<GiftRecord.DataBean.BuyGiftsBean>() {
            @Override
            public int getLayoutId(int type) {
                // Types other than 1 fall back to the plain layout.
                int layoutId = R.layout.item_gift_no_group;
                switch (type) {
                    case 0:
                        layoutId = R.layout.item_gift_no_group;
                        break;
                    case 1:
                        layoutId = R.layout.item_gift_group;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemType(int position, GiftRecord.DataBean.BuyGiftsBean data) {
                return data.getType();
            }
        });

    }

    @Override
    protected void convert(BaseRcAdapterHelper helper, GiftRecord.DataBean.BuyGiftsBean data) {

        // The group date is only written when getItemViewType() returns 1. Other rows leave tv_gift_group_date
        // untouched.
        if (helper.getItemViewType() == 1) {
            helper.getTextView(R.id.tv_gift_group_date).setText(data.getBuy_ym());
        }
        // The price text is the sum amount followed by the unit " 浪花".
        helper.getTextView(R.id.tv_gift_price).setText(data.getSum_amount() + " 浪花");
        // created_at is rendered as month-day and hour:minute by DateUtils2.
        helper.getTextView(R.id.tv_gift_time).setText(DateUtils2.formatDate(data.getCreated_at(), "MM-dd HH:mm"));
        helper.getTextView(R.id.tv_gift_num).setText("*" + data.getGive_num());
        helper.getTextView(R.id.tv_book_name).setText(data.getBook_name());

        Glide.with(context).load(data.getGift_icon_img_url()).placeholder(R.drawable.icon_fans_flower).into(helper.getImageView(R.id.iv_gift_cover));
    }

    public void mergeGifts(List<GiftRecord.DataBean.BuyGiftsBean> receiveZhouGift) {
        // Old rows come first and new rows after them, so setGroup sees the whole list in display
        // order.
        List<GiftRecord.DataBean.BuyGiftsBean> tmpZhouList=new ArrayList<>();//临时
        tmpZhouList.addAll(data);
        tmpZhouList.addAll(receiveZhouGift);
        UserAccountModel.setGroup(tmpZhouList);
        // data is final in the base class, so its contents are replaced in place rather than the
        // reference being reassigned.
        data.clear();
        data.addAll(tmpZhouList);
        this.notifyDataSetChanged();
    }

    /**
     * Same count as getItemCount.
     */
    public int getDataSize(){
        return data.size();
    }
}
