/*
 * Booklist page response: DataBean holds a list of BooklistInfo and an is_more flag. BooklistMine
 * and BooklistMyCollect reuse this same DataBean type, so changing it changes all three responses.
 */
package com.sina.book.engine.entity.net.booklist;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class BooklistStore extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BooklistInfo> list;
        private boolean is_more;

        public List<BooklistInfo> getList() {
            return list;
        }

        public boolean isIs_more() {
            return is_more;
        }
    }
}
