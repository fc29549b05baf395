/*
 * Binds the horizontal list of hot circles, with a cover, a title and a participant count on each
 * card. A tap opens that circle's comment screen. The item view's tag is read as the card's
 * position, so the first card gets 12dp of left padding and the last card 12dp of right padding.
 */
package com.sina.book.adapter.comment;

import android.content.Context;
import android.view.View;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.engine.entity.net.comment.CommentFriendsHot;
import com.sina.book.ui.activity.user.comment.CommunityCommentActivity;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.display.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 书社：热门圈子
 */
public class BookFriendsHotAdapter extends RcQuickAdapter<CommentFriendsHot.DataBean.ListBean> {

    public BookFriendsHotAdapter(Context context, List<CommentFriendsHot.DataBean.ListBean> data) {
        super(context, R.layout.item_book_friend_hot, data);
    }

    @Override
    protected void convert(BaseRcAdapterHelper helper, CommentFriendsHot.DataBean.ListBean item) {
        View view = helper.getItemView();
        // The tag is unboxed to int, so it must hold the Integer position before convert runs.
        int position = (int) view.getTag();
        // With a single card only the first branch runs, so that card gets left padding only.
        if (position == 0) {
            view.setPadding(DensityUtil.dp2px(12.0F), 0, 0, 0);
        } else if (position == getItemCount() - 1) {
            view.setPadding(0, 0, DensityUtil.dp2px(12.0F), 0);
        } else {
            view.setPadding(0, 0, 0, 0);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityCommentActivity.start(context, item.getQuanId()
                        , item.getQuanType(), item.getTitle());
            }
        });
        ImageLoader.loadRoundImage(context, item.getCover(), 4, helper.getImageView(R.id.im_hot_icon));
        helper.getTextView(R.id.tv_hot_title).setText(item.getTitle());
        // Counts of 10000 or more are shown in units of 万 with one decimal. For 12345, 1.2345
        // formats to "1.2", giving "1.2万人参与".
        if(item.getPostNum() / 10000L > 0){
            DecimalFormat format = new DecimalFormat("#.0");
            double count = (double)item.getPostNum();
            String numberString = format.format(count / 10000);
            // Whole values lose the trailing ".0": 20000 gives "2.0", which becomes "2万人参与". Below
            // 10000 the raw count is shown, for example "9999人参与".
            if (numberString.endsWith(".0")) {
                numberString = numberString.replace(".0", "");
            }
            helper.getTextView(R.id.tv_hot_people).setText(numberString + "万人参与");
        }else {
            helper.getTextView(R.id.tv_hot_people).setText(item.getPostNum() + "人参与");
        }
    }
}
