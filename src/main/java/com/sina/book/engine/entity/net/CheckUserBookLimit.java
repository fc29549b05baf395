/*
 * Response extending Common whose data section carries four strings: a book limited-free flag, a
 * user limited-free flag, a month-pack flag and a pay type.
 */
package com.sina.book.engine.entity.net;

public class CheckUserBookLimit extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * All the flags are Strings, so callers compare their text; this class converts nothing.
         */
        private String is_book_limit_free;
        private String is_user_limit_free;
        private String is_user_month_pack;
        private String paytype;

        public String getIs_book_limit_free() {
            return is_book_limit_free;
        }

        public String getIs_user_limit_free() {
            return is_user_limit_free;
        }

        public String getIs_user_month_pack() {
            return is_user_month_pack;
        }

        public String getPaytype() {
            return paytype;
        }
    }
}
