/*
 * Carries two int counters under a nested data object. Both are read through getters only, and
 * both stay 0 unless they are set by reflection.
 */
package com.sina.book.engine.entity.net.comment;

import com.sina.book.engine.entity.net.Common;

public class CommentNewCount extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int zan_count;
        private int reply_count;

        public int getZan_count() {
            return zan_count;
        }

        public int getReply_count() {
            return reply_count;
        }
    }
}
