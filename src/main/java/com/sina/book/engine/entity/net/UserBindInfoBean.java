/*
 * Account binding response: getData returns a list of DataBean entries, each naming a vendor, an
 * oauth vendor, the current account and a phone number as strings. The list is returned as held,
 * so a missing list comes back as null.
 */
package com.sina.book.engine.entity.net;

import java.util.List;

public class UserBindInfoBean extends Common {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String vendor;
        private String oauth_vendor;
        private String current_account;
        private String tel;

        public String getVendor() {
            return vendor;
        }

        public String getOauth_vendor() {
            return oauth_vendor;
        }

        public String getCurrent_account() {
            return current_account;
        }

        public String getTel() {
            return tel;
        }
    }
}
