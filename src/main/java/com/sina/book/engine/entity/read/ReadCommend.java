/*
 * Holds a book id, a chapter id, an integer count and the user's recommend status as a String, all
 * nested under data.
 */
package com.sina.book.engine.entity.read;

import com.sina.book.engine.entity.net.Common;

public class ReadCommend extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String book_id;
        private String chapter_id;
        private int num;
        /**
         * The status is a String, so callers compare its text.
         */
        private String user_recommend_status;

        public String getBook_id() {
            return book_id;
        }

        public String getChapter_id() {
            return chapter_id;
        }

        public int getNum() {
            return num;
        }

        public String getUser_recommend_status() {
            return user_recommend_status;
        }
    }
}
