/*
 * Read-only model of a book list where each book carries a chapter: the outer object wraps a
 * DataBean, and that DataBean holds a list of BooksBean entries. Every entry value is a String,
 * including the read time, the VIP flag and the charge mode, so callers must parse or compare the
 * text themselves. Nothing here converts or validates. Each getter returns the field as held, so
 * data, books and each field need a null check when the value was never set.
 */
package com.sina.book.engine.entity.net;

import java.util.List;

public class NetHistoryBook extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BooksBean> books;

        public List<BooksBean> getBooks() {
            return books;
        }

        public static class BooksBean {

            private String bookId;
            private String chapterId;
            private String chapterName;
            private String chapterReadTime;
            /**
             * Kept as text, not a boolean, so a check on it must compare strings.
             */
            private String chapterIsVip;
            private String intro;
            private String shortName;
            private String cover;
            private String chargeMode;

            public String getBookId() {
                return bookId;
            }

            public String getChapterId() {
                return chapterId;
            }

            public String getChapterName() {
                return chapterName;
            }

            public String getChapterReadTime() {
                return chapterReadTime;
            }

            public String getChapterIsVip() {
                return chapterIsVip;
            }

            public String getIntro() {
                return intro;
            }

            public String getShortName() {
                return shortName;
            }

            public String getCover() {
                return cover;
            }

            public String getChargeMode() {
                return chargeMode;
            }
        }
    }
}
