/*
 * Binds the comment list on the digest detail screen. Only view type 3 rows are filled in; each
 * shows the author, tags, content, reply count and a like toggle, and a tap opens the comment
 * detail. updateData merges new comments into data through static scratch lists shared by all
 * instances, then sorts them with CommentBean.compare. When nothing remains, it leaves one entry
 * whose type is 4.
 */
package com.sina.book.adapter.comment;

import android.content.Context;
import android.view.View;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.comment.CommentBean;
import com.sina.book.engine.entity.net.comment.CommentDigestBean;
import com.sina.book.engine.entity.net.comment.UserInfoBean;
import com.sina.book.ui.activity.user.comment.CommentDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 摘抄详情 评论列表Adapter
 */

public abstract class DigestCommentAdapter extends RcQuickAdapter<CommentDigestBean> {

    /**
     * Static scratch lists: previousItems aliases data and mergedItems is copied into data before
     * updateData returns.
     */
    private static List<CommentDigestBean> previousItems = new ArrayList<>();
    private static List<CommentDigestBean> mergedItems = new ArrayList<>();

    public abstract String getCurrentUid();

    protected DigestCommentAdapter(Context context, ItemTypeProvider<CommentDigestBean> itemTypeProvider) {
        super(context, itemTypeProvider);
    }

    @Override
    protected void convert(BaseRcAdapterHelper helper, CommentDigestBean item) {
        // Rows of any view type other than 3 are left exactly as inflated.
        if (item == null) return;

        if (helper.getItemViewType() == 3) {
                // The ownership flag needs a non-empty author uid that equals getCurrentUid().
                UserInfoBean.setView(
                        helper.getView(R.id.layout_userinfo),
                        item.getUser_info(),
                        item.getCreate_at() + "",
                        item.getUser_info().getUid().equals(getCurrentUid())
                                && !item.getUser_info().getUid().equals(""));
                helper.getTextView(R.id.tv_tag_top).setVisibility(
                        item.getIs_top() == 1 ? View.VISIBLE : View.GONE);
                helper.getTextView(R.id.tv_tag_god).setVisibility(
                        item.getIs_hot() == 1 ? View.VISIBLE : View.GONE);
                helper.getTextView(R.id.tv_content).setText(item.getContent());

                helper.getTextView(R.id.tv_reply).setText(item.getNum() + "");
                helper.getTextView(R.id.tv_mark).setText(item.getZan() + "");
                helper.getImageView(R.id.iv_mark).setImageLevel(item.getIs_zan());

                helper.getView(R.id.layout_mark).setOnClickListener((view) -> {
                    // is_zan 1 means liked. A tap on a liked comment with zan 3 gives zan 2 and
                    // is_zan 2; a tap on an unliked one adds one and sets is_zan to 1.
                    boolean zan = (item.getIs_zan() == 1);
                    item.setZan(zan ? (item.getZan() - 1) : (item.getZan() + 1));
                    item.setIs_zan(zan ? 2 : 1);
                    helper.getImageView(R.id.iv_mark).setImageLevel(item.getIs_zan());
                    helper.getTextView(R.id.tv_mark).setText(item.getZan() + "");
                    ModelFactory.getCommentActionModel().actionZan(item);
                });

                helper.getItemView().setOnClickListener(v -> openDetail(item));
        }
    }

    public void updateData(boolean isRefresh, List<CommentDigestBean> newData) {
        if (isRefresh) {
            clear();
        }
        previousItems = data;
        mergedItems.clear();
        // The current rows are copied before data is cleared below, so they survive the merge.
        mergedItems.addAll(previousItems);
        mergedItems.addAll(newData);
        Collections.sort(mergedItems, (bean1, bean2) -> CommentBean.compare(bean1, bean2));
        data.clear();
        data.addAll(mergedItems);

        // An empty result still leaves one row: an anonymous bean whose getType returns 4, which
        // the item type provider can route to its own row type.
        if(data.size() == 0){
            data.add(new CommentDigestBean(){

                @Override
                public int getType() {
                    return 4;
                }
            });

        }

        notifyDataSetChanged();
    }

    /**
     * Opens the detail screen with an empty post id and type 1.
     */
    protected void openDetail(CommentDigestBean bean) {
        CommentDetailActivity.startWithType(context,
                bean.getRelation_id(), bean.getId(),
                "", 1, bean.getRelation_type());
    }
}
