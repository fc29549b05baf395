/*
 * Holds one page of replies sent to the current user, as UserCommentBean items, together with the
 * cursor for loading the next page.
 */
package com.sina.book.engine.entity.net.comment;

import com.sina.book.engine.entity.net.Common;

import java.util.List;

public class CommentReplyMy extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 回复我的；last_reply_id 为下一页游标，"-1" 表示没有更多
     */
    public static class DataBean {

        /**
         * The items can be ordered newest first with UserCommentBean.compare.
         */
        private List<UserCommentBean> list;
        private String last_reply_id;

        public List<UserCommentBean> getList() {
            return list;
        }

        public String getLast_reply_id() {
            return last_reply_id;
        }
    }
}
