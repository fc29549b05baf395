/*
 * List response whose DataBean holds ListBean entries, each with a quan id and type as strings, a
 * title, a cover and a postNum. postNum is a long, unlike the int counts in the other responses,
 * so totals above the int range still fit.
 */
package com.sina.book.engine.entity.net.comment;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class CommentFriendsHot extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String quanId;
            private String quanType;
            private String title;
            private String cover;
            private long postNum;

            public String getQuanId() {
                return quanId;
            }

            public String getQuanType() {
                return quanType;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public long getPostNum() {
                return postNum;
            }
        }
    }
}
