/*
 * Read-only holder for shelf recommendations: Common plus a DataBean with two lists of
 * RecommendBean, one under boy and one under girl. Each entry holds only a book id and a cover.
 */
package com.sina.book.engine.entity.shelf;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class ShelfRecommend extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each list is null if it was never set.
         */
        private List<RecommendBean> boy;
        private List<RecommendBean> girl;

        public List<RecommendBean> getBoy() {
            return boy;
        }

        public List<RecommendBean> getGirl() {
            return girl;
        }

        public static class RecommendBean {

            private String book_id;
            private String cover;

            public String getBook_id() {
                return book_id;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
