/*
 * Holds the user's fan standing across books. It is a list of entries, each with a book id, name,
 * cover, integer fan level and fan value.
 */
package com.sina.book.engine.entity.net.user;

import com.sina.book.engine.entity.net.Common;

import java.util.List;

public class FansLevel extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 用户在一本书下的粉丝等级和粉丝值
         */
        public static class ListBean {

            private String book_id;
            private String book_name;
            private String cover;
            private int fans_level;
            /**
             * fans_value is a String while fans_level is an int, so the value is shown as text and
             * is never compared numerically in this class.
             */
            private String fans_value;

            public String getBook_id() {
                return book_id;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getCover() {
                return cover;
            }

            public int getFans_level() {
                return fans_level;
            }

            public String getFans_value() {
                return fans_value;
            }
        }
    }
}
