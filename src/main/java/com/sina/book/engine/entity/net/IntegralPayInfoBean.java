/*
 * Response extending Common whose data section gives an item title, its points cost and the user's
 * current points.
 */
package com.sina.book.engine.entity.net;

public class IntegralPayInfoBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 兑换确认：商品名、所需积分、用户现有积分
     */
    public static class DataBean {

        private String title;
        /**
         * Both points values are Strings, so comparing them needs numeric parsing; comparing the
         * text would rank "900" above "1000".
         */
        private String integral;
        private String user_integral;

        public String getTitle() {
            return title;
        }

        public String getIntegral() {
            return integral;
        }

        public String getUser_integral() {
            return user_integral;
        }
    }
}
