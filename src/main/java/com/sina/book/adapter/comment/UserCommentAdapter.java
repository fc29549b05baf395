/*
 * Binds the list of the user's own comments and replies, with a like toggle, a delete action and a
 * warning icon on each row. The body depends on my_type and relation_type: book comments show a
 * book card, excerpt comments show an excerpt card, and replies show the post they answered.
 * Subclasses handle the empty state, delete confirmation, warning taps and the signal that the
 * list is running low. The list is re-sorted with UserCommentBean.compare after every change.
 */
package com.sina.book.adapter.comment;

import android.content.Context;
import android.view.View;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.comment.UserCommentBean;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.activity.digest.DigestDetailActivity;
import com.sina.book.ui.activity.user.comment.CommentDetailActivity;
import com.sina.book.ui.widget.EllipsizingTextView;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.display.DateUtils2;

import java.util.Collections;
import java.util.List;

public abstract class UserCommentAdapter extends RcQuickAdapter<UserCommentBean> {

    /**
     * Called with isNoData and the caller's showEmpty flag; removeItem always passes false for the
     * second argument.
     */
    protected abstract void setEmptyState(boolean isNoData, boolean isClearMode);
    protected abstract void onDeleteClick(UserCommentBean commentBean);

    /**
     * Fired by removeItem when exactly three entries remain after a deletion.
     */
    protected abstract void onItemsLow();
    protected abstract void onWarnClick();

    public UserCommentAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseRcAdapterHelper helper, UserCommentBean item) {
        if (item != null) {
            ImageLoader.loadImage(context, item.getUser_info().getAvatar(),helper.getImageView(R.id.iv_cover));
            helper.getTextView(R.id.tv_name).setText(item.getUser_info().getUser_name());
            helper.getTextView(R.id.tv_timestamps).setText(DateUtils2.formatTimestamp(item.getCreate_at() + ""));
            helper.getTextView(R.id.tv_content).setText(item.getContent());

            helper.getTextView(R.id.tv_tag_top).setVisibility(
                    item.getIs_top() == 1 ? View.VISIBLE : View.GONE);
            helper.getTextView(R.id.tv_tag_god).setVisibility(
                    item.getIs_hot() == 1 ? View.VISIBLE : View.GONE);

            helper.getTextView(R.id.tv_mark).setText(item.getZan() + "");
            helper.getImageView(R.id.iv_mark).setImageLevel(item.getIs_zan());

            // Optimistic like toggle: with zan 7 and is_zan 1 a tap gives 6 and 2. The views
            // update before the action is sent.
            helper.getView(R.id.layout_mark).setOnClickListener((view) -> {
                boolean zan = (item.getIs_zan() == 1);
                item.setZan(zan ? (item.getZan() - 1) : (item.getZan() + 1));
                item.setIs_zan(zan ? 2 : 1);
                helper.getImageView(R.id.iv_mark).setImageLevel(item.getIs_zan());
                helper.getTextView(R.id.tv_mark).setText(item.getZan() + "");
                ModelFactory.getCommentActionModel().actionZan(item);
            });

            // my_type "1" is a comment on a book (relation_type 1) or an excerpt (relation_type
            // 3); any other my_type is shown as a reply with the quoted text.
            if("1".equals(item.getMy_type())){
                //是评论书籍或者是摘抄的
                if(1 == item.getRelation_type()){
                    helper.getTextView(R.id.tv_reply).setText(item.getNum() + "");
                    helper.getView(R.id.layout_reply).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.tv_comment_reply).setVisibility(View.GONE);
                    helper.getView(R.id.layout_comment_reply).setVisibility(View.VISIBLE);
                    helper.getView(R.id.layout_comment_reply_digest).setVisibility(View.GONE);
                    // Book rows read cover, name, category and author from book_info, so it must
                    // be non-null when relation_type is 1.
                    ImageLoader.loadImage(context, item.getBook_info().getCover(),helper.getImageView(R.id.iv_book_cover));
                    helper.getTextView(R.id.tv_reply_title).setText(item.getBook_info().getBook_name());
                    helper.getTextView(R.id.tv_reply_subtitle).setText(item.getBook_info().getCate_name() + "|作者："+item.getBook_info().getAuthor());
                    helper.getView(R.id.layout_book).setOnClickListener((v) -> {
                        BookDetailActivity.start(context, item.getRelation_id());
                    });

                }else if(3 == item.getRelation_type()){
                    helper.getTextView(R.id.tv_reply).setText(item.getNum() + "");
                    helper.getView(R.id.layout_reply).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.tv_comment_reply).setVisibility(View.GONE);
                    helper.getView(R.id.layout_comment_reply).setVisibility(View.GONE);
                    helper.getView(R.id.layout_comment_reply_digest).setVisibility(View.VISIBLE);
                    // The excerpt cover falls back to icon_digest_fail, and its title is capped at
                    // two lines.
                    ImageLoader.loadImage(context, item.getExcerpt_info().getCover(), R.drawable.icon_digest_fail,  helper.getImageView(R.id.im_reply_digest));
                    ((EllipsizingTextView)helper.getTextView(R.id.tv_comment_reply_digest)).setMaxLines(2);
                    helper.getTextView(R.id.tv_comment_reply_digest).setText(item.getExcerpt_info().getTitle());
                    helper.getView(R.id.layout_book).setOnClickListener((v) -> {
                        DigestDetailActivity.start(context, item.getRelation_id());
                    });
                }
            }else {
               // 除了书评和摘抄 评论的
                helper.getView(R.id.layout_reply).setVisibility(View.GONE);
                helper.getTextView(R.id.tv_comment_reply).setVisibility(View.VISIBLE);
                helper.getView(R.id.layout_comment_reply).setVisibility(View.GONE);
                helper.getView(R.id.layout_comment_reply_digest).setVisibility(View.GONE);
                // A reply to a reply quotes prev_reply; without one it quotes the top post, and
                // then pub_post must be non-null.
                if(item.getPrev_reply() != null){
                    helper.getTextView(R.id.tv_comment_reply).setText(item.getPrev_reply().getUser_info().getUser_name() + ":" + item.getPrev_reply().getContent());
                }else {
                    helper.getTextView(R.id.tv_comment_reply).setText(item.getPub_post().getUser_info().getUser_name() + ":" + item.getPub_post().getContent());
                }

            }

            helper.getItemView().setOnClickListener(v -> openDetail(item));

            helper.getImageView(R.id.iv_detele).setOnClickListener(v -> {
                onDeleteClick(item);
            });

            helper.getImageView(R.id.iv_warn).setOnClickListener(v -> {
                onWarnClick();
            });

            // The warning icon appears only when is_down is the string "1".
            if("1".equals(item.getIs_down())){
                helper.getImageView(R.id.iv_warn).setVisibility(View.VISIBLE);
            }else {
                helper.getImageView(R.id.iv_warn).setVisibility(View.GONE);
            }

        }
    }

    /**
     * 删除评论
     */
    public void removeItem(UserCommentBean bean) {
        // The item is removed from the list at once, before the delete request goes through the
        // comment action model.
        data.remove(bean);
        ModelFactory.getCommentActionModel().actionDelete(bean);
        // The check is for exactly three, so onItemsLow fires only on the deletion that brings the
        // count to three, not below it.
        if (data.size() == 3) {
            onItemsLow();
        }

        if(data.size() == 0){
            setEmptyState(true , false);
        }

        Collections.sort(data ,(bean1, bean2) -> UserCommentBean.compare(bean1, bean2));

        notifyDataSetChanged();
    }

    /**
     * Empty state is only updated when a page brings no new items. Refreshing to nothing gives
     * isNoData true, while an empty later page with rows still shown gives false.
     */
    public void updateData(boolean isRefresh, boolean showEmpty, List<UserCommentBean> newData) {
        if (isRefresh) {
            data.clear();
        }

        data.addAll(newData);

        if(newData.size() == 0){
            setEmptyState(data.size() == 0 , showEmpty);
        }

        Collections.sort(data, (bean1, bean2) -> UserCommentBean.compare(bean1, bean2));
        notifyDataSetChanged();
    }

    protected void openDetail(UserCommentBean bean) {
        // Own comments (my_type "1") pass id and then post_id. Replies pass them in the reverse
        // order. Both use type 2.
        if("1".equals(bean.getMy_type())){
            CommentDetailActivity.startWithType(context,
                    bean.getRelation_id(),
                    bean.getId(),
                    bean.getPost_id(),
                    2,
                    bean.getRelation_type());
        }else {
            CommentDetailActivity.startWithType(context,
                    bean.getRelation_id(),
                    bean.getPost_id(),
                    bean.getId(),
                    2,
                    bean.getRelation_type());
        }
    }
}
