/*
 * Response whose DataBean holds one int count, which reads 0 both when unset and when the count is
 * zero.
 */
package com.sina.book.engine.entity.net.comment;

import com.sina.book.engine.entity.net.Common;

public class CommentBoolInfoList extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int count;

        public int getCount() {
            return count;
        }
    }
}
