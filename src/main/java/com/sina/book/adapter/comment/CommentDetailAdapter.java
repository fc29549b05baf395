/*
 * Binds the comment-detail list, made of one "全部评论" header row (view type 3) followed by comment
 * and reply rows. Subclasses provide the total reply count, the source type, the book info and the
 * click handlers. updateData and addItem merge new posts with the current data in the items list,
 * insert the shared replyHeader once there is more than one entry, and drop the entry with the
 * same id as the opened comment and type 1. They then sort with PostCommentBean.compare and
 * refresh the views.
 */
package com.sina.book.adapter.comment;

import android.content.Context;
import android.view.View;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.comment.BookInfoBean;
import com.sina.book.engine.entity.net.comment.PostCommentBean;
import com.sina.book.engine.entity.net.comment.PrevReplyBean;
import com.sina.book.engine.entity.net.comment.UserInfoBean;
import com.sina.book.utils.display.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 评论详情界面中的适配器
 */
public abstract class CommentDetailAdapter extends RcQuickAdapter<PostCommentBean> {
    /**
     * Reports whether the list is empty, along with the clear-mode flag the caller passed.
     */
    public abstract void setEmptyState(boolean isNoData, Boolean isClearMode);


    //回复的头部
    private PostCommentBean replyHeader = new PostCommentBean();
    //临时队列
    List<PostCommentBean> items = new ArrayList<>();

    /**
     * Id of the comment this screen opened. An entry with this id and type 1 is removed from the
     * list on every merge.
     */
    private String commentId = "";



    public CommentDetailAdapter(Context context, String commentId, ItemTypeProvider<PostCommentBean> itemTypeProvider) {
        super(context, itemTypeProvider);
        this.commentId = commentId;
    }

    /**
     * 用户操作
     */
    protected abstract void onItemLongClick(PostCommentBean postCommentBean);

    protected abstract void onItemClick(PostCommentBean postCommentBean);

    //总的回复评论的个数
    protected abstract int getTotalCount();

    //获取源 type
    protected abstract int getSourceType();

    protected abstract BookInfoBean getBookInfo();
    //点击书籍信息区域
    public abstract void onBookInfoClick();

    @Override
    protected void convert(BaseRcAdapterHelper helper, PostCommentBean item) {
        if (item != null) {

            // View type 3 is the section header and shows only the total reply count.
            if (helper.getItemViewType() == 3) {

                helper.getTextView(R.id.tv_title).setText("全部评论");
                helper.getTextView(R.id.tv_count).setText("("+ getTotalCount() + ")");

            } else if (helper.getItemViewType() != 3) {

                UserInfoBean.setView(helper.getView(R.id.layout_userinfo)
                        , item.getUser_info(), item.getCreate_at() + "");
                // The book card appears only for type 4 posts, only when the source type is 2 and
                // book info is present; every other row hides it, so recycled views do not keep a
                // stale card.
                if (getSourceType() == 2 && item.getType() == 4 && getBookInfo() != null) {
                    helper.getView(R.id.layout_bookinfo).setVisibility(View.VISIBLE);
                    helper.getView(R.id.layout_bookinfo).setOnClickListener(v -> onBookInfoClick());
                    ImageLoader.loadImage(context, getBookInfo().getCover(),helper.getImageView(R.id.iv_book_cover));
                    helper.getTextView(R.id.tv_reply_title).setText(getBookInfo().getBook_name());
                    helper.getTextView(R.id.tv_reply_subtitle).setText(getBookInfo().getCate_name() + "|作者：" + getBookInfo().getAuthor());
                } else {
                    helper.getView(R.id.layout_bookinfo).setVisibility(View.GONE);
                }

                // Type 4 posts get no floor label. For other posts the label appears only when the
                // floor id is non-empty; "".equals(null) is false, so the null check after it
                // still guards the null case.
                if(item.getType() != 4 && !"".equals(item.getFloor_id()) && item.getFloor_id()  != null){
                    helper.getTextView(R.id.tv_floor).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.tv_floor).setText(item.getFloor_id() + "楼");
                }else {
                    helper.getTextView(R.id.tv_floor).setVisibility(View.GONE);
                }

                PrevReplyBean.setPrevReply(helper.getTextView(R.id.tv_reply_content),
                        item.getPrev_reply(),
                        "2".equals(item.getMy_type()));
                helper.getTextView(R.id.tv_tag_top).setVisibility(
                        item.getIs_top() == 1 ? View.VISIBLE : View.GONE);
                helper.getTextView(R.id.tv_tag_god).setVisibility(
                        item.getIs_hot() == 1 ? View.VISIBLE : View.GONE);
                helper.getTextView(R.id.tv_content).setText(item.getContent());



                // Only type 4 posts show a reply count, and that count is the screen's total
                // rather than a per-post number.
                if(item.getType() == 4){
                    helper.getView(R.id.layout_reply).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.tv_reply).setText(getTotalCount() + "");
                }else {
                    helper.getView(R.id.layout_reply).setVisibility(View.GONE);
                }
                helper.getTextView(R.id.tv_mark).setText(item.getZan() + "");
                helper.getImageView(R.id.iv_mark).setImageLevel(item.getIs_zan());

                // Tapping like flips is_zan between 1 and 2 and moves zan down or up by one before
                // sending the action.
                helper.getView(R.id.layout_mark).setOnClickListener(v -> {
                    boolean zan = (item.getIs_zan() == 1);
                    item.setZan(zan ? (item.getZan() - 1) : (item.getZan() + 1));
                    item.setIs_zan(zan ? 2 : 1);
                    helper.getImageView(R.id.iv_mark).setImageLevel(item.getIs_zan());
                    helper.getTextView(R.id.tv_mark).setText(item.getZan() + "");
                    ModelFactory.getCommentActionModel().actionZan(item);
                });

                // Returning true consumes the long press, so the click handler does not also
                // fire when the finger lifts.
                helper.getItemView().setOnLongClickListener(v -> {
                    onItemLongClick(item);
                    return true;
                });
                helper.getItemView().setOnClickListener(v -> onItemClick(item));
            }

        }
    }


    /**
     * newData is placed ahead of the existing rows here, but the sort below sets the final order.
     */
    public void updateData(boolean isRefresh, boolean showEmpty, List<PostCommentBean> newData) {
        if (isRefresh) {
            clear();
        }

        items.clear();
        items.addAll(newData);
        items.addAll(data);

        // 无数据
        if (items.size() == 1) {
            setEmptyState(true, showEmpty);
        }

        // 有数据
        if (items.size() > 1) {
            // The header is added once; contains matches the same instance, which stays in data
            // from an earlier merge.
            if (!items.contains(replyHeader)) {
                items.add(replyHeader);
            }
            setEmptyState(false, showEmpty);
        }

        // 去掉与 commentId 相同且 type 为 1 的条目
        for (PostCommentBean bean : items) {
            if (commentId.equals(bean.getId()) && bean.getType() == 1) {
                items.remove(bean);
                break;
            }
        }

        Collections.sort(items, (h1, h2) -> PostCommentBean.compare(h1, h2));
        data.clear();
        data.addAll(items);

        notifyDataSetChanged();
    }


    /**
     * Runs the same merge, header, removal and sort steps as updateData with one post, and always
     * passes false as the clear-mode flag.
     */
    public void addItem(PostCommentBean postCommentBean) {
        items.clear();
        items.add(postCommentBean);
        items.addAll(data);

        // 无数据
        if (items.size() == 1) {
            setEmptyState(true, false);
        }

        // 有数据
        if (items.size() > 1) {
            if (!items.contains(replyHeader)) {
                items.add(replyHeader);
            }
            setEmptyState(false, false);
        }

        // 去掉与 commentId 相同且 type 为 1 的条目
        for (PostCommentBean bean : items) {
            if (commentId.equals(bean.getId()) && bean.getType() == 1) {
                items.remove(bean);
                break;
            }
        }

        Collections.sort(items, (h1, h2) -> PostCommentBean.compare(h1, h2));
        data.clear();
        data.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Returns the first type 4 post in the current data, or null if there is none.
     */
    public PostCommentBean getHeaderComment(){
        for (PostCommentBean postCommentBean : data){
            if (postCommentBean.getType() == 4){
                return postCommentBean;
            }
        }
        return null;
    }
}
