/*
 * Holds one page of the user's comments that others liked, as UserCommentBean items, with a
 * time-based cursor for the next page.
 */
package com.sina.book.engine.entity.net.comment;

import com.sina.book.engine.entity.net.Common;

import java.util.List;

public class CommentZanMy extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 赞过我的评论；last_time 为下一页游标，"-1" 表示没有更多
     */
    public static class DataBean {

        /**
         * Uses the same item type as CommentReplyMy and UserCommentList.
         */
        private List<UserCommentBean> list;
        private String last_time;

        public List<UserCommentBean> getList() {
            return list;
        }

        public String getLast_time() {
            return last_time;
        }
    }
}
