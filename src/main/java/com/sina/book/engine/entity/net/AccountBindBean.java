/*
 * Response extending Common whose data section holds a code, a message, a bind skey and a bind
 * uid, all as strings.
 */
package com.sina.book.engine.entity.net;

public class AccountBindBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This code and msg are separate from the status code and msg inherited from Common, and
         * this code is a String rather than an int.
         */
        private String code;
        private String msg;
        private String bind_skey;
        private String bind_uid;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getBind_skey() {
            return bind_skey;
        }

        public String getBind_uid() {
            return bind_uid;
        }
    }
}
