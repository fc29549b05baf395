/*
 * Carries, under data, a list of per-book entries, each pairing a book id with the chapter ids
 * listed against it.
 */
package com.sina.book.engine.entity.api;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class ApiRejectChapters extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BookRejectChaptersBean> book_reject_chapters;

        public List<BookRejectChaptersBean> getBook_reject_chapters() {
            return book_reject_chapters;
        }

        /**
         * Both values stay null when absent, since neither has a default.
         */
        public static class BookRejectChaptersBean {

            private String book_id;
            private List<String> reject_chapter_ids;

            public String getBook_id() {
                return book_id;
            }

            public List<String> getReject_chapter_ids() {
                return reject_chapter_ids;
            }
        }
    }
}
