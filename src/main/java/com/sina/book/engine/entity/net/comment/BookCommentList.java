/*
 * Comment page for a book: DataBean holds hot and regular CommentBean lists, their int counts, the
 * author id and last_post_id. count and hot_count are separate fields, so they need not equal the
 * sizes of the lists on one page.
 */
package com.sina.book.engine.entity.net.comment;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class BookCommentList extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String author_id;
        private String last_post_id;
        private List<CommentBean> hot;
        private List<CommentBean> list;
        private int count;
        private int hot_count;

        public String getAuthor_id() {
            return author_id;
        }

        public String getLast_post_id() {
            return last_post_id;
        }

        public List<CommentBean> getHot() {
            return hot;
        }

        public List<CommentBean> getList() {
            return list;
        }

        public int getCount() {
            return count;
        }

        public int getHot_count() {
            return hot_count;
        }
    }
}
