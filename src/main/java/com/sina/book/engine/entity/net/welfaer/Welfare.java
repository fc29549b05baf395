/*
 * Holds one welfare item: a title, a cover, a position type, and the server's current time
 * alongside the voucher end time. All of these are Strings.
 */
package com.sina.book.engine.entity.net.welfaer;

import com.sina.book.engine.entity.net.Common;

public class Welfare extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String cover;
        private String position_type;
        /**
         * Both times are Strings, so any parsing or comparison between them is left to callers.
         */
        private String now_time;
        private String vocher_end_time;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getPosition_type() {
            return position_type;
        }

        public String getNow_time() {
            return now_time;
        }

        public String getVocher_end_time() {
            return vocher_end_time;
        }
    }
}
