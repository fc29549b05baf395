/*
 * Holds one page of digest entries with a paging cursor and a next-page flag. Each entry carries
 * its own counts and like state. favCount and is_zan are the only fields with setters, so callers
 * can update an entry's like state in place.
 */
package com.sina.book.engine.entity.net.digest;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class DigestListBean extends Common {

    private List<DataBean> data;
    /**
     * The cursor and the flag sit at the top level next to data, not inside each entry.
     */
    private String last_eid;
    /**
     * Kept as a String, so callers test its text rather than a boolean.
     */
    private String is_next_page;

    public List<DataBean> getData() {
        return data;
    }

    public String getLast_eid() {
        return last_eid;
    }

    public String getIs_next_page() {
        return is_next_page;
    }

    public static class DataBean {

        private String id;
        private String book_checked;
        private String cover;
        private String title;
        private UserBean user;
        private int commentCount;
        private int favCount;
        /**
         * An int rather than a boolean. It is one of the entry's two mutable fields, and favCount
         * is the other.
         */
        private int is_zan;

        public String getId() {
            return id;
        }

        public String getBook_checked() {
            return book_checked;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public UserBean getUser() {
            return user;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getFavCount() {
            return favCount;
        }

        public void setFavCount(int favCount) {
            this.favCount = favCount;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        /**
         * Also used by DigestInfoBean.DataBean for its user field.
         */
        public static class UserBean {

            private String avatar;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
