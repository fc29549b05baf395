/*
 * Upload response whose DataBean carries a single url string; getData and getUrl return null when
 * unset.
 */
package com.sina.book.engine.entity.net;

public class UploadBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
