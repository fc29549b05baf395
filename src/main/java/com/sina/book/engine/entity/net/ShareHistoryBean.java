/*
 * Share history response holding a list of DataBean records and an int count. The count is a
 * separate field, so it need not equal the size of the list. Each record holds avatar, user name,
 * creation time, exchange type, receive status and exchange user id, all as strings.
 */
package com.sina.book.engine.entity.net;

import java.util.List;

public class ShareHistoryBean extends Common {

    private List<DataBean> data;
    private int count;

    public List<DataBean> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public static class DataBean {

        private String avatar;
        private String userName;
        private String createTime;
        private String exchange_type;
        private String receive_status;
        private String exchange_user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExchange_type() {
            return exchange_type;
        }

        public String getReceive_status() {
            return receive_status;
        }

        /**
         * Only setter in the record, so receive_status can be changed in place while every other
         * field stays read-only.
         */
        public void setReceive_status(String receive_status) {
            this.receive_status = receive_status;
        }

        public String getExchange_user_id() {
            return exchange_user_id;
        }
    }
}
