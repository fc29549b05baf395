/*
 * Read-only payment log: Common plus a ConsumelogBean that wraps a list of DataBean entries with
 * time, amount, recharge_source, order_id and an int type.
 */
package com.sina.book.engine.entity.user;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class ConsumelogPay extends Common {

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
            private String amount;
            private String recharge_source;
            private String order_id;
            private int type;

            public String getTime() {
                return time;
            }

            public String getAmount() {
                return amount;
            }

            public String getRecharge_source() {
                return recharge_source;
            }

            public String getOrder_id() {
                return order_id;
            }

            public int getType() {
                return type;
            }

            /**
             * type is the only field with a setter, so a caller can retag an entry in place.
             */
            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
