/*
 * Holds the list of gifts on offer. Each gift has an id, a name, an integer price and an icon URL,
 * all read-only through getters.
 */
package com.sina.book.engine.entity.net.fanswithgift;

import com.sina.book.engine.entity.net.Common;

import java.util.List;

public class GiftList extends Common {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The id is a String, so ids are compared as text.
         */
        private String gift_id;
        private String gift_name;
        /**
         * The price is an int and defaults to 0 when it is not set.
         */
        private int gift_price;
        private String gift_icon_img_url;

        public String getGift_id() {
            return gift_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public int getGift_price() {
            return gift_price;
        }

        public String getGift_icon_img_url() {
            return gift_icon_img_url;
        }
    }
}
