/*
 * Response extending Common that holds a list of entries, each with a title, an image value and a
 * url.
 */
package com.sina.book.engine.entity.net;

import java.util.List;

public class ActivitesList extends Common {
    /**
     * May be null or empty; the class supplies no default list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
