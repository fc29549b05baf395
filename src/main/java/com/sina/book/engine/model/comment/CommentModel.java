/*
 * Builds CommentBean rows that serve as group headers in comment lists.
 */
package com.sina.book.engine.model.comment;

import com.sina.book.engine.entity.net.comment.CommentBean;

public class CommentModel {

    /**
     * 评论列表的分组头：1 热门评论，2 新鲜评论
     */
    public static CommentBean commentBeanFactory(int type) {
        CommentBean bean = new CommentBean();
        bean.setCustom_type(2);
        // is_top is 1 only for type 1; any other type gives 0.
        bean.setIs_top(type == 1 ? 1 : 0);
        return bean;
    }
}
