/*
 * Read-only account holder: Common plus a DataBean with balance, voucher, integral, level, vip and
 * bind_tel as strings, and a VipCardBean with a name, an icon and an end_time held as a long.
 */
package com.sina.book.engine.entity.user;

import com.sina.book.engine.entity.net.Common;

public class UserAccount extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Balances are strings, so any arithmetic needs parsing first.
         */
        private String balance;
        private String voucher;
        private String integral;
        private String level;
        private String vip;
        private String bind_tel;
        private VipCardBean vip_card;

        public String getBalance() {
            return balance;
        }

        public String getVoucher() {
            return voucher;
        }

        public String getIntegral() {
            return integral;
        }

        public String getLevel() {
            return level;
        }

        public String getVip() {
            return vip;
        }

        public String getBind_tel() {
            return bind_tel;
        }

        public VipCardBean getVip_card() {
            return vip_card;
        }

        public static class VipCardBean {

            private String name;
            private String icon;
            /**
             * The only numeric field in this file. UserVip's VipCardBean keeps its end time as a
             * string instead.
             */
            private long end_time;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public long getEnd_time() {
                return end_time;
            }
        }
    }
}
