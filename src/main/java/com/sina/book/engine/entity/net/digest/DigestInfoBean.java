/*
 * Holds the detail of one digest entry. This covers its ids, title, body, cover, share link,
 * comment and favourite counts, and the poster.
 */
package com.sina.book.engine.entity.net.digest;

import com.sina.book.engine.entity.net.Common;

public class DigestInfoBean extends Common {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String book_id;
        private String title;
        private String content;
        private String cover;
        private String share_url;
        private int commentCount;
        private int favCount;
        /**
         * Reuses DigestListBean's UserBean, so the detail and list screens read the poster's
         * avatar and username from one type.
         */
        private DigestListBean.DataBean.UserBean user;

        public String getId() {
            return id;
        }

        public String getBook_id() {
            return book_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
        }

        public String getShare_url() {
            return share_url;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getFavCount() {
            return favCount;
        }

        public DigestListBean.DataBean.UserBean getUser() {
            return user;
        }
    }
}
