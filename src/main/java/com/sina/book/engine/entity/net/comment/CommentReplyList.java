/*
 * Holds one page of replies under a post. It has the post itself, the current user's own reply, a
 * total count, the reply list and a cursor for the next page.
 */
package com.sina.book.engine.entity.net.comment;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class CommentReplyList extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private BookInfoBean book_info;
        private int count;
        private PostCommentBean my_reply;
        private PostCommentBean post_info;
        /**
         * The cursor is kept as a String and is never parsed or checked in this class.
         */
        private String last_reply_id;
        /**
         * The list stays null unless it is filled, so iterating it without a null check would
         * throw a NullPointerException.
         */
        private List<PostCommentBean> list;

        public BookInfoBean getBook_info() {
            return book_info;
        }

        public int getCount() {
            return count;
        }

        public PostCommentBean getMy_reply() {
            return my_reply;
        }

        public PostCommentBean getPost_info() {
            return post_info;
        }

        public String getLast_reply_id() {
            return last_reply_id;
        }

        public List<PostCommentBean> getList() {
            return list;
        }
    }
}
