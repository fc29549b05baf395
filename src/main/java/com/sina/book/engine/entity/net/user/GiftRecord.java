/*
 * Holds the user's gift purchase records as a list of entries. Each entry has a month, amount,
 * time, count, book and gift icon, and type is the only field with a setter.
 */
package com.sina.book.engine.entity.net.user;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class GiftRecord extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BuyGiftsBean> buy_gifts;

        public List<BuyGiftsBean> getBuy_gifts() {
            return buy_gifts;
        }

        public static class BuyGiftsBean {

            /**
             * The only mutable field, so a caller can change an entry's type after it is filled,
             * while every other field stays as received.
             */
            private int type;
            private String buy_ym;
            /**
             * sum_amount, give_num and created_at are all Strings, so any arithmetic or date
             * handling happens outside this class.
             */
            private String sum_amount;
            private String created_at;
            private String give_num;
            private String book_name;
            private String gift_icon_img_url;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getBuy_ym() {
                return buy_ym;
            }

            public String getSum_amount() {
                return sum_amount;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getGive_num() {
                return give_num;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getGift_icon_img_url() {
                return gift_icon_img_url;
            }
        }
    }
}
