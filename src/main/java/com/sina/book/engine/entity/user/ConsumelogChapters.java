/*
 * Read-only chapter consumption log: Common plus a ConsumelogBean that wraps a list of DataBean
 * entries. Each entry names a book and a chapter with price, voucher_price, is_vip and order_num.
 * Every field is a string, including the prices and flags, and there are no setters.
 */
package com.sina.book.engine.entity.user;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class ConsumelogChapters extends Common {

    private ConsumelogBean consumelog;

    public ConsumelogBean getConsumelog() {
        return consumelog;
    }

    public static class ConsumelogBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String time;
            private String title;
            /**
             * A string, so totals need parsing first; the voucher amount is kept separately in
             * voucher_price.
             */
            private String price;
            private String voucher_price;
            private String book_id;
            private String charpter_id;
            private String is_vip;
            private String order_num;

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getVoucher_price() {
                return voucher_price;
            }

            public String getBook_id() {
                return book_id;
            }

            public String getCharpter_id() {
                return charpter_id;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public String getOrder_num() {
                return order_num;
            }
        }
    }
}
