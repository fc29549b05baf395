/*
 * Wraps a list of book ids under data. The getter returns the stored list itself, without copying.
 */
package com.sina.book.engine.entity.api;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class ApiRejectBooks extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> book_down_ids;

        public List<String> getBook_down_ids() {
            return book_down_ids;
        }
    }
}
