/*
 * Response extending Common whose data section holds a long end time plus price and balance
 * strings.
 */
package com.sina.book.engine.entity.net;

public class MonthPackDialogBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long endTime;
        /**
         * Price and balance are Strings, so comparing them, for example to see whether the balance
         * covers the price, needs parsing first.
         */
        private String price;
        private String balance;

        public long getEndTime() {
            return endTime;
        }

        public String getPrice() {
            return price;
        }

        public String getBalance() {
            return balance;
        }
    }
}
