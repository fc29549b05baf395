/*
 * Read-only holder: Common plus a DataBean with level and voucherData, both strings. This is the
 * same pair a UserException LevelDataBean row carries.
 */
package com.sina.book.engine.entity.user;

import com.sina.book.engine.entity.net.Common;

public class UserLevel extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String level;
        private String voucherData;

        public String getLevel() {
            return level;
        }

        public String getVoucherData() {
            return voucherData;
        }
    }
}
