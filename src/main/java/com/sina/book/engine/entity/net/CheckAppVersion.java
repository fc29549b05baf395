/*
 * Response extending Common that describes an app update: whether one exists, whether it is
 * forced, where to get it, its notes, an md5 value and whether to check that md5.
 */
package com.sina.book.engine.entity.net;

public class CheckAppVersion extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * update and force are Strings, not booleans, so callers must compare their text.
         */
        private String update;
        private String force;
        private String url;
        private String intro;
        private String md5;
        /**
         * The only primitive field in this section; it reads false when absent.
         */
        private boolean use_md5_check;

        public String getUpdate() {
            return update;
        }

        public String getForce() {
            return force;
        }

        public String getUrl() {
            return url;
        }

        public String getIntro() {
            return intro;
        }

        public String getMd5() {
            return md5;
        }

        public boolean isUse_md5_check() {
            return use_md5_check;
        }
    }
}
