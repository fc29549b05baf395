/*
 * Binds a comment list in which header rows (view type 2) sit over the hot and new sections and
 * comment rows (view type 1) show each comment with a like toggle. Subclasses supply the section
 * counts, the current user id and the empty-state display. updateData and addItem both merge
 * incoming comments into the adapter's data, re-sort the whole list with CommentBean.compare,
 * report the empty state and then refresh the views. The two static scratch lists are shared by
 * every instance, so these merges run on one list at a time.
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
import com.sina.book.engine.entity.net.comment.UserInfoBean;
import com.sina.book.ui.activity.user.comment.CommentDetailActivity;
import com.sina.book.utils.display.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 书评常用的适配器
 */
public abstract class BookCommentAdapter extends RcQuickAdapter<CommentBean> {
    /**
     * Receives whether the list holds nothing and, from updateData, the caller's showEmpty flag;
     * addItem always passes false for both.
     */
    protected abstract void setEmptyState(boolean isNoData, boolean isClearMode);
    /**
     * Shown in the hot-section header and used to hide that header when it is zero.
     */
    public abstract int getTopCount();

    public abstract int getNewCount();

    /**
     * Compared with each comment author's uid to mark the user's own comments.
     */
    public abstract String getCurrentUid();

    /**
     * Static scratch lists shared across all instances; previousItems only aliases data, and
     * mergedItems is copied back into data before each merge returns.
     */
    private static List<CommentBean> previousItems = new ArrayList<>();
    private static List<CommentBean> mergedItems = new ArrayList<>();


    protected BookCommentAdapter(Context context, ItemTypeProvider<CommentBean> itemTypeProvider) {
        super(context, itemTypeProvider);
    }

    @Override
    protected void convert(BaseRcAdapterHelper helper, CommentBean item) {
        if (item != null) {

            // View type 2 is a section header; the item's is_top value chooses between the hot and
            // the new section.
            if (helper.getItemViewType() == 2) {
                LogUtil.log("!!!!!!!", item.toString());
                if (item.getIs_top() == 1) {
                    helper.getTextView(R.id.tv_title).setText("热门评论");
                    helper.getTextView(R.id.tv_count).setText("(" + getTopCount() + ")");
                    // A header whose section count is zero is set to GONE, so an empty section
                    // shows no title.
                    if (getTopCount() != 0) {
                        helper.getItemView().setVisibility(View.VISIBLE);
                    } else {
                        helper.getItemView().setVisibility(View.GONE);
                    }
                } else {
                    helper.getTextView(R.id.tv_title).setText("新鲜评论");
                    helper.getTextView(R.id.tv_count).setText("(" + getNewCount() + ")");
                    if (getNewCount() != 0) {
                        helper.getItemView().setVisibility(View.VISIBLE);
                    } else {
                        helper.getItemView().setVisibility(View.GONE);
                    }
                }
            } else if (helper.getItemViewType() == 1) {
                // The ownership flag is true only when the author's uid matches the current uid
                // and is not empty, so two empty uids never count as a match.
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

                // The like toggle updates the bean and the views at once, then sends the action
                // through the comment action model.
                helper.getView(R.id.layout_mark).setOnClickListener((view) -> {
                    // is_zan 1 means liked: with zan 5 and is_zan 1 a tap gives 4 and 2; with
                    // is_zan 2 it gives 6 and 1. The icon level follows is_zan.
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
    }

    /**
     * isRefresh empties the list first; otherwise new comments are appended to what is shown, and
     * sorting restores the order.
     */
    public void updateData(boolean isRefresh, boolean showEmpty, List<CommentBean> newData) {
        if (isRefresh) {
            clear();
        }
        // mergedItems takes a copy of the current items here, which is why data can be cleared a
        // few lines later without losing them.
        previousItems = data;
        mergedItems.clear();
        mergedItems.addAll(previousItems);
        mergedItems.addAll(newData);
        Collections.sort(mergedItems, (bean1, bean2) -> CommentBean.compare(bean1, bean2));
        data.clear();
        data.addAll(mergedItems);


        // isNoData is true only when the merged list is empty, for example after a refresh that
        // returned nothing.
        setEmptyState(data.size() == 0, showEmpty);
        notifyDataSetChanged();
    }

    /**
     * Runs the same merge and sort as updateData with one comment, so the new entry lands at its
     * sorted place rather than at the end.
     */
    public void addItem(boolean isRefresh, CommentBean commentBean) {
        if (isRefresh) {
            clear();
        }
        previousItems = data;
        mergedItems.clear();
        mergedItems.addAll(previousItems);
        mergedItems.add(commentBean);
        Collections.sort(mergedItems, (bean1, bean2) -> CommentBean.compare(bean1, bean2));
        data.clear();
        data.addAll(mergedItems);

        // A list that just received an item is never empty, so the empty state is always cleared
        // here.
        setEmptyState(false, false);


        notifyDataSetChanged();
    }

    /**
     * Opens the detail screen with an empty post id and type 1, keyed by the comment's relation
     * id, own id and relation type.
     */
    protected void openDetail(CommentBean bean) {
        CommentDetailActivity.startWithType(context,
                bean.getRelation_id(), bean.getId(),
                "", 1, bean.getRelation_type());
    }
}
