/*
 * Response extending Common with one chapter record holding its id and two string flags, checked
 * and has_buy.
 */
package com.sina.book.engine.entity.net;

public class ChapterSinglePrice extends Common {

    private ChapterBean chapter;

    public ChapterBean getChapter() {
        return chapter;
    }

    public static class ChapterBean {

        private String c_id;
        /**
         * These flags are Strings, so callers compare text rather than booleans.
         */
        private String checked;
        private String has_buy;

        public String getC_id() {
            return c_id;
        }

        public String getChecked() {
            return checked;
        }

        public String getHas_buy() {
            return has_buy;
        }
    }
}
