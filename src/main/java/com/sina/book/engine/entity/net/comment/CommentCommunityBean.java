/*
 * Comment page whose DataBean holds a list of CommentBean and the last_post_id cursor. getData
 * returns null when unset, and so do both DataBean getters.
 */
package com.sina.book.engine.entity.net.comment;

import com.sina.book.engine.entity.net.Common;

import java.util.List;

public class CommentCommunityBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 评论圈的帖子；last_post_id 为下一页游标，"-1" 表示没有更多
     */
    public static class DataBean {

        private List<CommentBean> list;
        private String last_post_id;

        public List<CommentBean> getList() {
            return list;
        }

        public String getLast_post_id() {
            return last_post_id;
        }
    }
}
