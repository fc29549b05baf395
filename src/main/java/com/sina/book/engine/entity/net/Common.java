/*
 * Base class for the network responses in this document: it carries a status with an int code and
 * a message.
 */
package com.sina.book.engine.entity.net;

public class Common {

    private StatusBean status;

    public StatusBean getStatus() {
        return status;
    }

    public static class StatusBean {

        /**
         * Reads 0 when absent; getStatus itself returns null if no status was filled.
         */
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
