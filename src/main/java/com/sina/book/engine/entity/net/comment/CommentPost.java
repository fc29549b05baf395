/*
 * Wraps the result of posting a comment or reply: a filter flag, filter text and two
 * PostCommentBean items, all read-only through getters.
 */
package com.sina.book.engine.entity.net.comment;

import com.sina.book.engine.entity.net.Common;

public class CommentPost extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String filter_flag;
        private String filter_content;
        /**
         * post_info and reply_info share one type, so a caller tells them apart only by which
         * field it reads. Either one stays null unless it is filled.
         */
        private PostCommentBean post_info;
        private PostCommentBean reply_info;

        public String getFilter_flag() {
            return filter_flag;
        }

        public String getFilter_content() {
            return filter_content;
        }

        public PostCommentBean getPost_info() {
            return post_info;
        }

        public PostCommentBean getReply_info() {
            return reply_info;
        }
    }
}
