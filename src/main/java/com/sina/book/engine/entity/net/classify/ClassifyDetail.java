/*
 * Category detail: DataBean holds a cate_list of BookDetailBean and a separate list of tag
 * strings. The two lists are independent of each other, and each may be null when unset.
 */
package com.sina.book.engine.entity.net.classify;

import com.sina.book.engine.book.BookDetailBean;
import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class ClassifyDetail extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BookDetailBean> cate_list;
        private List<String> tags;

        public List<BookDetailBean> getCate_list() {
            return cate_list;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
