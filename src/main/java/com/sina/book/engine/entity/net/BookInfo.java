/*
 * Response extending Common that holds one book's details (id, title, author, cover, intro,
 * chapter count, pay type and owner name) and one nested chapter record.
 */
package com.sina.book.engine.entity.net;

public class BookInfo extends Common {

    /**
     * Null until filled, so callers of getBooks must check it before reading nested fields.
     */
    private BooksBean books;

    public BooksBean getBooks() {
        return books;
    }

    public static class BooksBean {

        private String bookId;
        private String title;
        private String author;
        private String img;
        private String intro;
        /**
         * An int that reads 0 when absent, unlike the String fields beside it, which read null.
         */
        private int chapterNum;
        /**
         * Kept as a raw String; this class does not interpret pay types.
         */
        private String paytype;
        private String owner_name;
        /**
         * A single chapter record, not a list; which chapter it holds is not fixed by this class.
         */
        private Chapter chapter;

        public String getBookId() {
            return bookId;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getImg() {
            return img;
        }

        public String getIntro() {
            return intro;
        }

        public int getChapterNum() {
            return chapterNum;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public Chapter getChapter() {
            return chapter;
        }

        public static class Chapter {

            private String chapter_id;
            private String chapter_name;
            /**
             * A String here but a boolean in DownloadChapter, so values moved between the two need
             * explicit conversion.
             */
            private String is_vip;
            /**
             * Sequence number as an int, reading 0 when absent.
             */
            private int s_num;

            public String getChapter_id() {
                return chapter_id;
            }

            public String getChapter_name() {
                return chapter_name;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public int getS_num() {
                return s_num;
            }
        }
    }
}
