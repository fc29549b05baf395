/*
 * Response extending Common whose data section carries a single bind skey string.
 */
package com.sina.book.engine.entity.net;

public class ChangePhoneNumBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String bind_skey;

        public String getBind_skey() {
            return bind_skey;
        }
    }
}
