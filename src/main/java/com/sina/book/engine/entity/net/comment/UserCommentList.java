/*
 * Holds one page of comments and replies the current user posted, as UserCommentBean items, with
 * the last_my_id cursor for the next page.
 */
package com.sina.book.engine.entity.net.comment;

import com.sina.book.engine.entity.net.Common;

import java.util.List;

public class UserCommentList extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 我发表的评论和回复；last_my_id 为下一页游标，"-1" 表示没有更多
     */
    public static class DataBean {

        /**
         * The list stays null unless it is filled.
         */
        private List<UserCommentBean> list;
        private String last_my_id;

        public List<UserCommentBean> getList() {
            return list;
        }

        public String getLast_my_id() {
            return last_my_id;
        }
    }
}
