/*
 * Read-only holder with a time string, a tag count and a DataBean that holds two lists of
 * TagSearchBean entries.
 */
package com.sina.book.engine.entity.search.net;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class SearchTagBean extends Common {

    private String now_time;
    private int tag_count;
    private DataBean data;

    public String getNow_time() {
        return now_time;
    }

    public int getTag_count() {
        return tag_count;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both lists use TagSearchBean, so the same getters read entries from either list.
         */
        private List<TagSearchBean> tag_search;
        private List<TagSearchBean> book_list_search;

        public List<TagSearchBean> getTag_search() {
            return tag_search;
        }

        public List<TagSearchBean> getBook_list_search() {
            return book_list_search;
        }
    }
}
