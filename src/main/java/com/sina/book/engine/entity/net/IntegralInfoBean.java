package com.sina.book.engine.entity.net;

public class IntegralInfoBean extends Common {

    public static class DataBean {

        private String integralSourceType;
        private String createTimeHours;
        private int amount;

        public String getIntegralSourceType() {
            return integralSourceType;
        }

        public String getCreateTimeHours() {
            return createTimeHours;
        }

        public int getAmount() {
            return amount;
        }
    }
}
