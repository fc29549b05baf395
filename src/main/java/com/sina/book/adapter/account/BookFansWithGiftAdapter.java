/*
 * Shows one list that mixes fan-ranking rows (type 0) and gift rows (type 1). The bean's own
 * getType() picks both the layout, through the ItemTypeProvider handed to the base adapter, and
 * the branch in convert. Because of this, convert only looks up view ids that exist in the layout
 * that was inflated. On fan rows, the rank shown is the holder's adapter position, and positions 1
 * to 3 get a medal image instead of a number.
 */
package com.sina.book.adapter.account;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.engine.entity.net.fanswithgift.FansWithGiftListBean;
import com.sina.book.ui.view.bookdetail.FansLevelLayout;
import com.sina.book.utils.display.ImageLoader;

public class BookFansWithGiftAdapter extends RcQuickAdapter<FansWithGiftListBean> {

    public BookFansWithGiftAdapter(Context context) {
        super(context, new ItemTypeProvider<FansWithGiftListBean>() {
            @Override
            public int getLayoutId(int type) {
                // Any type other than 1 keeps the fans layout. convert has no case for types other
                // than 0 and 1, so it fills nothing for them.
                int layoutId = R.layout.item_fans_list;
                switch (type) {
                    case 0:
                        layoutId = R.layout.item_fans_list;
                        break;
                    case 1:
                        layoutId = R.layout.item_gift_list;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemType(int position, FansWithGiftListBean data) {
                // The type is read straight from the bean, so layout choice and binding branch
                // always agree for a given item.
                return data.getType();
            }
        });
    }

    @Override
    protected void convert(BaseRcAdapterHelper helper, FansWithGiftListBean data) {

        switch (data.getType()) {
            case 0:
                helper.getTextView(R.id.tv_user_nick).setText(data.getUsername());
                ImageLoader.loadAvatar(context, data.getUser_avatar(), helper.getImageView(R.id.iv_user_cover));
                ((FansLevelLayout) helper.getView(R.id.view_fans_level)).setLevel(data.getFans_level(),false);

                // This raw text is overwritten or hidden by every branch of the switch below.
                helper.getTextView(R.id.tv_sort).setText("" + helper.getPosition());
                // The rank comes from the adapter position, not from a field of the bean. Position
                // 0 falls to the default branch and shows "00".
                switch (helper.getPosition()) {
                    case 1:
                        // Each branch sets both visibilities, because a recycled holder may still
                        // show the number or the medal from the row it last held.
                        helper.getTextView(R.id.tv_sort).setVisibility(View.GONE);
                        helper.getImageView(R.id.iv_sort).setVisibility(View.VISIBLE);
                        helper.getImageView(R.id.iv_sort).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_fans_top1));
                        break;
                    case 2:
                        helper.getTextView(R.id.tv_sort).setVisibility(View.GONE);
                        helper.getImageView(R.id.iv_sort).setVisibility(View.VISIBLE);
                        helper.getImageView(R.id.iv_sort).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_fans_top2));
                        break;
                    case 3:
                        helper.getTextView(R.id.tv_sort).setVisibility(View.GONE);
                        helper.getImageView(R.id.iv_sort).setVisibility(View.VISIBLE);
                        helper.getImageView(R.id.iv_sort).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_fans_top3));
                        break;
                    default:
                        helper.getImageView(R.id.iv_sort).setVisibility(View.GONE);
                        helper.getTextView(R.id.tv_sort).setVisibility(View.VISIBLE);
                        // Single digits are zero-padded: position 7 shows "07", and position 12
                        // shows "12".
                        if (helper.getPosition() < 10) {
                            helper.getTextView(R.id.tv_sort).setText("0" + helper.getPosition());
                        } else {
                            helper.getTextView(R.id.tv_sort).setText("" + helper.getPosition());
                        }
                        break;
                }
                break;
            case 1:
                helper.getTextView(R.id.tv_user_nick).setText(data.getUsername());
                // The count is shown with a leading asterisk, so give_num 3 displays as "*3".
                helper.getTextView(R.id.tv_gift_num).setText("*" + data.getGive_num());
                // Glide shows the flower drawable until the gift icon loads, and also when the
                // load fails.
                Glide.with(context).load(data.getGift_icon_img_url()).placeholder(R.drawable.icon_fans_flower).into(helper.getImageView(R.id.iv_gift_icon));
                break;
        }

    }

    /**
     * Returns the same count as getItemCount, read from the base class's backing list.
     */
    public int getDataSize(){
        return data.size();
    }

}
