/*
 * Response extending Common with a list of points records, each with a source type, a date string,
 * an hour string and an int amount.
 */
package com.sina.book.engine.entity.net;

import java.util.List;

public class IntegralInfoBean extends Common {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Date and time come as two separate strings, so grouping by day uses createTimeDate
         * alone.
         */
        private String integralSourceType;
        private String createTimeDate;
        private String createTimeHours;
        /**
         * A plain int that reads 0 when absent.
         */
        private int amount;

        public String getIntegralSourceType() {
            return integralSourceType;
        }

        /**
         * 明细按这一天分组
         */
        public String getCreateTimeDate() {
            return createTimeDate;
        }

        public String getCreateTimeHours() {
            return createTimeHours;
        }

        public int getAmount() {
            return amount;
        }
    }
}
