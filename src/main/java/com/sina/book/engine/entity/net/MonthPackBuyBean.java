/*
 * Response extending Common whose data section carries a single long endAt, which reads 0 when
 * absent.
 */
package com.sina.book.engine.entity.net;

public class MonthPackBuyBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long endAt;

        public long getEndAt() {
            return endAt;
        }
    }
}
