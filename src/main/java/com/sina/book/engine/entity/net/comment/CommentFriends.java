/*
 * List of DataBean entries, each pairing a book_id string with an int count. getData returns the
 * list as held, which may be null.
 */
package com.sina.book.engine.entity.net.comment;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class CommentFriends extends Common {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String book_id;
        private int count;

        public String getBook_id() {
            return book_id;
        }

        public int getCount() {
            return count;
        }
    }
}
