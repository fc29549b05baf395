/*
 * Extends CommentBean with the context of one of the user's comments: the post id, the book or
 * excerpt it belongs to, the quoted earlier reply and the original post. compare sorts these
 * newest first.
 */
package com.sina.book.engine.entity.net.comment;

public class UserCommentBean extends CommentBean {

    private String my_type;
    private String post_id;
    private String is_down;
    private BookInfoBean book_info;
    private ExcerptInfoBean excerpt_info;
    private PrevReplyBean prev_reply;
    /**
     * Also a PrevReplyBean, so it can be bound with PrevReplyBean.setPrevReply in the same way as
     * prev_reply.
     */
    private PrevReplyBean pub_post;

    /**
     * 按时间倒序
     */
    public static int compare(UserCommentBean bean1, UserCommentBean bean2) {
        // The arguments are swapped so that later create_at values come first. For example, times
        // 200 and 100 give Long.compare(100, 200) = -1, which puts the item at 200 ahead.
        return Long.compare(bean2.getCreate_at(), bean1.getCreate_at());
    }

    public String getMy_type() {
        return my_type;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getIs_down() {
        return is_down;
    }

    public BookInfoBean getBook_info() {
        return book_info;
    }

    public ExcerptInfoBean getExcerpt_info() {
        return excerpt_info;
    }

    public PrevReplyBean getPrev_reply() {
        return prev_reply;
    }

    public PrevReplyBean getPub_post() {
        return pub_post;
    }

    /**
     * Cover and title of the excerpt that an item belongs to, held next to book_info.
     */
    public static class ExcerptInfoBean {

        private String cover;
        private String title;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
