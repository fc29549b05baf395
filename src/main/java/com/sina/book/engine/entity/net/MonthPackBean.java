/*
 * Response extending Common that lists month packs, each with an id, title, intro, cover, a price
 * string and an int day count.
 */
package com.sina.book.engine.entity.net;

import java.util.List;

public class MonthPackBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null or empty when nothing is returned; the class supplies no default.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 包月卡：days 为有效天数
         */
        public static class ListBean {

            private String pack_id;
            private String title;
            private String intro;
            private String cover;
            /**
             * Price is a String while days is an int, so only days can be used directly in
             * arithmetic.
             */
            private String price;
            /**
             * Reads 0 when absent.
             */
            private int days;

            public String getPack_id() {
                return pack_id;
            }

            public String getTitle() {
                return title;
            }

            public String getIntro() {
                return intro;
            }

            public String getCover() {
                return cover;
            }

            public String getPrice() {
                return price;
            }

            public int getDays() {
                return days;
            }
        }
    }
}
