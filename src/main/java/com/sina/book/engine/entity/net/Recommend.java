/*
 * Single recommendation response: getData returns one DataBean with id, image, url and tip text
 * strings, each null when unset.
 */
package com.sina.book.engine.entity.net;

public class Recommend extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String img;
        private String url;
        private String tip_text;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getTip_text() {
            return tip_text;
        }
    }
}
